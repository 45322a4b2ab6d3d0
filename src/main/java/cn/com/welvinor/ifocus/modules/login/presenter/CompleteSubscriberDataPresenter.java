/*
 * Drives the profile-completion screen. A picked image is shown at once through displayHeadPic and
 * sent separately through uploadUserHeadPic, whose success stores the returned address on the
 * model. complete reads that address later, so a commit made before the upload finishes goes
 * without it. Each request raises the progress level and lowers it in onFinished. A successful
 * commit writes the nickname, the head address and the cleared first-login flag to
 * SharedPreferenceManager before the view moves on.
 */
package cn.com.welvinor.ifocus.modules.login.presenter;

import android.graphics.Bitmap;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.login.model.CompleteSubscriberDataModel;
import cn.com.welvinor.ifocus.modules.login.model.ICompleteSubscriberDataModel;
import cn.com.welvinor.ifocus.modules.login.view.ICompleteSubscriberDataActivityView;

import com.dh.foundation.utils.StringUtils;

import java.io.File;

/**
 * 完善用户资料界面presenter：更换头像（先显示再上传），提交昵称及头像
 */
public class CompleteSubscriberDataPresenter extends BasePresenter {

    /**
     * Holds the uploaded head address between uploadUserHeadPic and complete, so the same model
     * instance must serve both calls.
     */
    private ICompleteSubscriberDataModel completeSubscriberDataModel = new CompleteSubscriberDataModel();
    private ICompleteSubscriberDataActivityView completeSubscriberDataActivityView;
    private SharedPreferenceManager manager = SharedPreferenceManager.getInstance();

    public CompleteSubscriberDataPresenter(ICompleteSubscriberDataActivityView completeSubscriberDataActivityView) {
        super(completeSubscriberDataActivityView);
        this.completeSubscriberDataActivityView = completeSubscriberDataActivityView;
    }

    @Override
    public void initPage() {

    }

    @Override
    public void finishPage() {
        // Cancels a pending upload or commit when the page closes.
        completeSubscriberDataModel.cancelAllRequest();
    }

    public void showHeadChangeDialog() {
        completeSubscriberDataActivityView.showChangeHeadPicDialog();
    }

    /**
     * 显示本地选取的头像
     */
    public void displayHeadPic(Bitmap bitmap) {
        completeSubscriberDataActivityView.setHeadImagePic(bitmap);
    }

    /**
     * 上传头像，成功后记下头像地址，提交时一并发送
     */
    public void uploadUserHeadPic(File imageFile) {
        getProgressWaitingLevelController().addOneLevel();
        completeSubscriberDataModel.uploadHeadPic(imageFile, new ModelListener<String, String>() {
            @Override
            public void onSuccess(String imageUrl) {
                // The address is stored only on success; a failed upload leaves the model's
                // current address untouched.
                completeSubscriberDataModel.setHeadImageUrl(imageUrl);
            }

            @Override
            public void onFailed(String error) {
                completeSubscriberDataActivityView.toastViewMessage(error);
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }

    /**
     * 提交昵称及已上传的头像地址，昵称为空时不提交
     */
    public void complete() {
        final String nickName = completeSubscriberDataActivityView.getNickName();
        if (StringUtils.isEmpty(nickName)) {
            completeSubscriberDataActivityView.toastViewMessage("请输入昵称");
            return;
        }
        // Null when no upload has succeeded yet, which the model treats as keeping the current
        // head image.
        final String headImageUrl = completeSubscriberDataModel.getHeadImageUrl();
        getProgressWaitingLevelController().addOneLevel();
        completeSubscriberDataModel.commitInfo(nickName, headImageUrl, new ModelListener<String, String>() {
            @Override
            public void onSuccess(String msg) {
                manager.setNickName(nickName);
                // Overwrite the cached head address only when one was sent, so a null does not
                // erase a stored one.
                if (headImageUrl != null) {
                    manager.setHeadPicUrl(headImageUrl);
                }
                // Cleared locally so the stored flag matches the profile just completed.
                manager.setIsFirstLogin(false);
                completeSubscriberDataActivityView.commitinfo();
            }

            @Override
            public void onFailed(String error) {
                completeSubscriberDataActivityView.toastViewMessage(error);
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }
}
