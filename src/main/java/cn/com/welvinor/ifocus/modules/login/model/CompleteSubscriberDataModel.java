/*
 * Model for finishing a user profile. It hands the head picture upload to a separate upload model,
 * and it posts the nickname and head address to the user-info endpoint, passing the success
 * message, the failure message and the finish signal to the caller's listener. It also keeps the
 * uploaded head address so the presenter can store it and read it back. Cancelling stops both its
 * own posts and those of the upload model.
 */
package cn.com.welvinor.ifocus.modules.login.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.IUploadPicModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.base.UploadPicModel;
import cn.com.welvinor.ifocus.modules.login.model.requestparams.CompleteSubscriberDataRequestParams;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

import java.io.File;

/**
 * 完善用户资料业务处理类
 */
public class CompleteSubscriberDataModel extends BaseModel implements ICompleteSubscriberDataModel {
    private final String resource = "userManage/updateUserInfo";

    /**
     * A separate instance, so its requests are tracked in its own list and not in this model's tag
     * list.
     */
    private IUploadPicModel uploadPicModel = new UploadPicModel();

    /**
     * 已上传头像的地址，上传成功前为null
     */
    private String headImageUrl;

    @Override
    public void uploadHeadPic(File imageFile, ModelListener<String, String> modelListener) {
        // The listener receives whatever the upload model reports; this method does not store the
        // address, so callers use setHeadImageUrl for that.
        uploadPicModel.uploadPic(imageFile, modelListener);
    }

    @Override
    public void commitInfo(String nickName, String headImageUrl, final ModelListener<String, String> modelListener) {
        CompleteSubscriberDataRequestParams params = new CompleteSubscriberDataRequestParams();
        params.setName(nickName);
        // Uses the argument, not the stored headImageUrl field.
        params.setHeadUrl(headImageUrl);

        post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
            @Override
            public void onSuccessfully(ReturnData<String> stringReturnData) {
                // Reports the server's message, not the data payload.
                modelListener.onSuccess(stringReturnData.getResMsg());
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                modelListener.onFailed(failedResponse.getFailedMessage());
            }

            @Override
            public void onFinish() {
                modelListener.onFinished();
            }
        });
    }

    @Override
    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    @Override
    public String getHeadImageUrl() {
        return headImageUrl;
    }

    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
        // Both tag lists are cancelled, so a pending head upload stops together with the profile
        // post.
        uploadPicModel.cancelAllRequest();
    }
}
