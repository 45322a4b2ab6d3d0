/*
 * Closes published demands and loads the companies linked to a demand, serving two screens through
 * one model. The first constructor binds the close-demand form, which RequestCloseDemand,
 * RequestSupplierlist and initPage use. The second binds the published-demands list, which
 * CloseDemand uses. Each constructor leaves the other view null, so methods for the other screen
 * must not be called. Both close paths call the same model method; they differ in where the
 * company id comes from and how the result is shown.
 */
package cn.com.welvinor.ifocus.modules.personcenter.presenter;

import cn.com.welvinor.ifocus.base.IBasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.personcenter.model.CloseDemandModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.ICloseDemandModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.CompanyList;
import cn.com.welvinor.ifocus.modules.personcenter.view.ICloseDemandActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.view.IMyPublishedDemandsActivityView;

public class CloseDemandPresenter implements IBasePresenter {

    private ICloseDemandModel closeDemandModel;
    private ICloseDemandActivityView closeDemandActivityView;
    private IMyPublishedDemandsActivityView myPublishedDemandsActivityView;


    public CloseDemandPresenter(ICloseDemandActivityView closeDemandActivityView){
        this.closeDemandModel = new CloseDemandModel();
        this.closeDemandActivityView = closeDemandActivityView;
    }
    public CloseDemandPresenter(IMyPublishedDemandsActivityView myPublishedDemandsActivityView){
        this.closeDemandModel = new CloseDemandModel();
        this.myPublishedDemandsActivityView = myPublishedDemandsActivityView;
    }
    /**
     * Reads both ids from the form; -1 from getCompanyId means no reason was chosen, so a toast
     * asks for one and no request is made. Example: company id 3 and require id 12 send
     * RequestCloseDemand(3, 12, ...); on success the result is toasted and the published demands
     * screen is opened.
     */
    public void RequestCloseDemand(){

        int requireCompanyId = closeDemandActivityView.getCompanyId();
        int requireId = closeDemandActivityView.getRequireId();

        if (requireCompanyId == -1){
            closeDemandActivityView.toastViewMessage("请选择关闭理由");
        }else {
            // Progress is shown only on the request path, and onFinished hides it.
            closeDemandActivityView.showWaitingProgress();
            closeDemandModel.RequestCloseDemand(requireCompanyId, requireId, new ModelListener<String, String>() {
                @Override
                public void onSuccess(String s) {
                    closeDemandActivityView.toastViewMessage(s);
                    closeDemandActivityView.startMyPublishedDemandsActivity();
                }

                @Override
                public void onFailed(String s) {
                    closeDemandActivityView.toastViewMessage(s);
                }

                @Override
                public void onFinished() {
                    closeDemandActivityView.hideWaitingProgress();
                }
            });
        }

    }

    /**
     * Closes from the list screen with a fixed company id of 0 and no progress indicator; success
     * toasts and refreshes the list, while failure only toasts.
     */
    public void CloseDemand(int requireId ){

         int requireCompanyId = 0;

        closeDemandModel.RequestCloseDemand(requireCompanyId, requireId, new ModelListener<String, String>() {
                    @Override
                    public void onSuccess(String s) {
                        myPublishedDemandsActivityView.toastViewMessage(s);
                        myPublishedDemandsActivityView.refreshData();
                    }

                    @Override
                    public void onFailed(String s) {
                        myPublishedDemandsActivityView.toastViewMessage(s);
                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }
    /**
     * Loads the companies for the form's demand into the view; onFailed is empty, and onFinished
     * hides the progress shown here.
     */
    public void RequestSupplierlist(){
        int requireId = closeDemandActivityView.getRequireId();
        closeDemandActivityView.showWaitingProgress();
        closeDemandModel.RequestQueryRequireCompany(requireId, new ModelListener<CompanyList, String>() {
            @Override
            public void onSuccess(CompanyList companyList) {
                closeDemandActivityView.setCloseDemandList(companyList.getRequireCompanyList());
            }

            @Override
            public void onFailed(String s) {

            }

            @Override
            public void onFinished() {
                closeDemandActivityView.hideWaitingProgress();
            }
        });

    }


    @Override
    public void initPage() {
        // Sets the form's action bar title, which reads "submit demand feedback"; this needs the
        // close-demand form constructor.
        closeDemandActivityView.setActionBarTitle("提交需求反馈");

    }

    @Override
    public void finishPage() {
        // Cancels outstanding close and company-list requests; this works with either constructor,
        // since it touches only the model.
        closeDemandModel.cancelAllRequest();
    }
}
