/*
 * Fetches the same userManage/getUserInfo profile as MyPersonInfoModel and writes the same eight
 * fields into SharedPreferenceManager before notifying the listener. Afterwards it exposes only
 * the name and the head picture URL. Both getters read beanReturnData, so requestData must succeed
 * before either is called.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.MyPersonInfoReturnBean;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class PersonCenterModel extends BaseModel implements IPersonCenterModel {

    /**
     * Package-private; the value returned by getInstance() is read when the model is constructed.
     */
    SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
    private final String resource = "userManage/getUserInfo";
    /**
     * Null until the first successful requestData; each success replaces it.
     */
    private MyPersonInfoReturnBean beanReturnData;

    @Override
    public void requestData(final ModelListener<MyPersonInfoReturnBean, String> listener) {
        post(resource, new BaseRequestParams(), new IRSHttpUtils.RequestCallback<ReturnData<MyPersonInfoReturnBean>>() {
            @Override
            public void onSuccessfully(ReturnData<MyPersonInfoReturnBean> myPersonInfoReturnBeanReturnData) {
                beanReturnData = myPersonInfoReturnBeanReturnData.getData();

                // The store is updated before listener.onSuccess runs, so the listener sees the
                // new values there.
                manager.setNickName(beanReturnData.getName());
                manager.setHeadPicUrl(beanReturnData.getHeadUrl());
                manager.setCompanyName(beanReturnData.getCompanyName());
                manager.setPosition(beanReturnData.getPosition());
                manager.setweixin(beanReturnData.getWeixin());
                manager.setPhone(beanReturnData.getPhone());
                manager.setcompanyAddress(beanReturnData.getCompanyAddress());
                manager.setemail(beanReturnData.getEmail());

                listener.onSuccess(beanReturnData);
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                listener.onFailed(failedResponse.getFailedMessage());
            }

            @Override
            public void onFinish() {
                listener.onFinished();
            }
        });
    }

    /**
     * Throws NullPointerException if called before a successful requestData; getHeadPicUrl has the
     * same precondition.
     */
    @Override
    public String getUserName() {
        return beanReturnData.getName();
    }

    @Override
    public String getHeadPicUrl() {
        return beanReturnData.getHeadUrl();
    }
}
