package cn.com.welvinor.ifocus.modules.personcenter.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.personcenter.model.IMyPersonInfoModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.MyPersonInfoModel;

import java.io.File;

/**
 * 可更换头像界面（个人中心、我的资料）的Presenter基类：上传选中的头像并保存为用户头像
 */
public abstract class HeadPicPresenter extends BasePresenter {
    private IBaseActivityView view;
    //我的资料的接口（上传并保存头像）
    protected IMyPersonInfoModel myPersonInfoModel = new MyPersonInfoModel();

    public HeadPicPresenter(IBaseActivityView view) {
        super(view);
        this.view = view;
    }

    /**
     * 上传头像，成功后保存为用户头像
     */
    protected void uploadHeadPic(File imageFile) {
        getProgressWaitingLevelController().addOneLevel();
        myPersonInfoModel.uploadHeadPic(imageFile, new SimpleModelListener<String, String>() {
            @Override
            public void onSuccess(String imageUrl) {
                myPersonInfoModel.setHeadImageUrl(imageUrl);
                commitHeadPic();
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }

    /**
     * 保存上传好的头像地址
     */
    private void commitHeadPic() {
        getProgressWaitingLevelController().addOneLevel();
        myPersonInfoModel.commitHeadPic(myPersonInfoModel.getHeadImageUrl(), new SimpleModelListener<String, String>() {
            @Override
            public void onSuccess(String msg) {
                view.toastViewMessage(msg);
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }
}
