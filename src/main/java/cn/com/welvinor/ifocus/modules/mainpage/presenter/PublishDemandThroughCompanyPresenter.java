/*
 * Drives the screen that sends one chosen demand to a company: initPage sets the title, fetches
 * two reply counters and loads the selectable demands into the view. publishDemand reads the
 * company, the chosen demand and the similar-company options from the view and passes them to the
 * model. The demand load and the publish each hold one progress waiting level until their
 * onFinished; the counters hold none.
 */
package cn.com.welvinor.ifocus.modules.mainpage.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.IPublishDemandThroughCompanyModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.PublishDemandThroughCompanyModel;
import cn.com.welvinor.ifocus.modules.mainpage.view.IPublishDemandThroughCompanyActivityView;

import java.util.List;

public class PublishDemandThroughCompanyPresenter extends BasePresenter {

    /**
     * Supplies the demand list and sends the publish request.
     */
    private IPublishDemandThroughCompanyModel model = new PublishDemandThroughCompanyModel();

    /**
     * Used only for the two reply counters.
     */
    private IMainPageModel mainPageModel = new MainPageModel();

    private IPublishDemandThroughCompanyActivityView view;

    public PublishDemandThroughCompanyPresenter(IPublishDemandThroughCompanyActivityView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void initPage() {
        view.setActionBarTitle("发布内容");

        getPublishedDemandNewReplyCounts();
        getServerNewReplyCounts();

        // Only the demand load shows progress; the counter requests above start first and run
        // without any waiting level.
        getProgressWaitingLevelController().addOneLevel();
        model.getDemands(new SimpleModelListener<List<DemandBean>, RequestFailedResponse>() {
            @Override
            public void onSuccess(List<DemandBean> result) {
                // Appends beans one by one in list order; an empty list adds nothing, and nothing
                // clears earlier entries first, so each initPage call appends again.
                for (DemandBean demandBean : result) {
                    view.addDemand(demandBean);
                }
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });

    }

    @Override
    public void finishPage() {

    }

    /**
     * All inputs come from the view at call time with no checks here, so whatever the view
     * returns, including null, goes to the model unchanged.
     */
    public void publishDemand() {
        String companyName = view.getCompanyName();
        String companyId = view.getCompanyId();
        view.getSelectedDemandID();
        boolean sendTOSimilarCompany = view.isSendTOSimilarCompany();
        // Passed along with the send flag as read from the view.
        int similarCompanyCount = view.getSimilarCompanyCount();

        DemandBean selectedDemand = view.getSelectedDemand();

        // Lowered in onFinished, so the progress indicator covers the whole publish request.
        getProgressWaitingLevelController().addOneLevel();

        model.publishDemand(companyId, companyName, selectedDemand, sendTOSimilarCompany, similarCompanyCount, new SimpleModelListener<String, String>() {
            @Override
            public void onSuccess(String result) {

                // On success the result string is not used; the view just moves to the completion
                // screen.
                view.startCompleteActivity();
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }


    public void getServerNewReplyCounts() {
        // Empty onFinished matches the absence of any waiting level for this request.
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer result) {
                view.setServerNewReplyCounts(result);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void getPublishedDemandNewReplyCounts() {
        mainPageModel.getPublishDemandsNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer result) {
                view.setPublishedDemandsNewReplyCounts(result);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
