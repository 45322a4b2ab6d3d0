/*
 * Loads the user profile from userManage/getUserInfo, caches it, copies its fields into
 * SharedPreferenceManager, and also handles changing the head picture. Every field getter from
 * getHeadPic to getCompanyAddress reads infoReturnBean, which is null until requestData has
 * succeeded once, so that call must complete first. For the head picture, uploadHeadPic passes a
 * file to an UploadPicModel, and commitHeadPic posts an image URL to userManage/updateUserInfo.
 * setHeadImageUrl and getHeadImageUrl keep a URL string inside this instance.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.IUploadPicModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.base.UploadPicModel;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.login.model.requestparams.CompleteSubscriberDataRequestParams;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.MyPersonInfoReturnBean;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

import java.io.File;

public class MyPersonInfoModel extends BaseModel implements IMyPersonInfoModel {
    private final String resource = "userManage/getUserInfo";
    /**
     * This is the same update endpoint AmendPersonInfoModel uses; commitHeadPic sets only headUrl
     * on the params.
     */
    private final String headpic = "userManage/updateUserInfo";
    /**
     * Holds the last successful profile payload; it is replaced on each successful requestData.
     */
    private MyPersonInfoReturnBean infoReturnBean;
    /**
     * Package-private; the value returned by getInstance() is taken once, when the model is
     * constructed.
     */
    SharedPreferenceManager manager = SharedPreferenceManager.getInstance();

    /**
     * Each model instance creates and keeps its own UploadPicModel.
     */
    private IUploadPicModel uploadPicModel = new UploadPicModel();

    @Override
    public void requestData(final ModelListener<MyPersonInfoReturnBean, String> listener) {
        // No fields are set on the BaseRequestParams, so only what BaseRequestParams carries by
        // itself is sent.
        post(resource, new BaseRequestParams(), new IRSHttpUtils.RequestCallback<ReturnData<MyPersonInfoReturnBean>>() {
            @Override
            public void onSuccessfully(ReturnData<MyPersonInfoReturnBean> myPersonInfoReturnBeanReturnData) {
                // Caching the payload lets the getters answer later without another network call.
                infoReturnBean = myPersonInfoReturnBeanReturnData.getData();

                // All eight fields are written to the preference store before the listener is
                // notified, so code that reads the store inside onSuccess already sees the new
                // values.
                manager.setNickName(infoReturnBean.getName());
                manager.setHeadPicUrl(infoReturnBean.getHeadUrl());
                manager.setCompanyName(infoReturnBean.getCompanyName());
                manager.setPosition(infoReturnBean.getPosition());
                manager.setweixin(infoReturnBean.getWeixin());
                manager.setPhone(infoReturnBean.getPhone());
                manager.setcompanyAddress(infoReturnBean.getCompanyAddress());
                manager.setemail(infoReturnBean.getEmail());

                listener.onSuccess(infoReturnBean);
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
     * Builds a new params object with only headUrl set. On success the listener receives the
     * result message text.
     */
    @Override
    public void commitHeadPic(String imageUrl, final ModelListener<String, String> listener) {

        CompleteSubscriberDataRequestParams params = new CompleteSubscriberDataRequestParams();
        params.setHeadUrl(imageUrl);

        post(headpic, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
            @Override
            public void onSuccessfully(ReturnData<String> returnData) {
                listener.onSuccess(returnData.getResMsg());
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
     * Pure delegation: how the upload reports success and failure is up to
     * UploadPicModel.uploadPic.
     */
    @Override
    public void uploadHeadPic(File imageFile, ModelListener<String, String> modelListener) {
        uploadPicModel.uploadPic(imageFile, modelListener);
    }

    @Override
    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    @Override
    public String getHeadImageUrl() {
        return headImageUrl;
    }

    /**
     * Throws NullPointerException if called before requestData has succeeded, because
     * infoReturnBean is still null. The same applies to every getter below.
     */
    @Override
    public String getHeadPic() {
        return infoReturnBean.getHeadUrl();
    }

    @Override
    public String getUserName() {
        return infoReturnBean.getName();
    }

    @Override
    public String getCompanyName() {
        return infoReturnBean.getCompanyName();
    }

    @Override
    public String getPosition() {
        return infoReturnBean.getPosition();
    }

    @Override
    public String getPhone() {
        return infoReturnBean.getPhone();
    }

    @Override
    public String getWechatid() {
        return infoReturnBean.getWeixin();
    }

    @Override
    public String getEmail() {
        return infoReturnBean.getEmail();
    }

    @Override
    public String getCompanyAddress() {
        return infoReturnBean.getCompanyAddress();
    }


    /**
     * Changed only through setHeadImageUrl and null until then. It is never synced with the head
     * URL inside infoReturnBean.
     */
    private String headImageUrl;





}
