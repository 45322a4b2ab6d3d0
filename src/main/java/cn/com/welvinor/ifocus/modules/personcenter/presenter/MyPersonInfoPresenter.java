package cn.com.welvinor.ifocus.modules.personcenter.presenter;

import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.MyPersonInfoReturnBean;
import cn.com.welvinor.ifocus.modules.personcenter.view.IMyPersonInfoActivityView;
import cn.com.welvinor.ifocus.utils.BitmapUtils;

import java.io.File;

/**
 * 我的资料的Presenter：显示全部资料、新消息数量，以及更换头像
 */
public class MyPersonInfoPresenter extends HeadPicPresenter {
    //view接口
    private IMyPersonInfoActivityView myPersonInfoActivityView;
    //首页的接口（新消息数量）
    private IMainPageModel mainPageModel = new MainPageModel();

    public MyPersonInfoPresenter(IMyPersonInfoActivityView myPersonInfoActivityView) {
        super(myPersonInfoActivityView);
        this.myPersonInfoActivityView = myPersonInfoActivityView;
    }

    /**
     * 获取用户资料并逐项显示
     */
    public void getInfo() {
        getProgressWaitingLevelController().addOneLevel();
        myPersonInfoModel.requestData(new SimpleModelListener<MyPersonInfoReturnBean, String>() {
            @Override
            public void onSuccess(MyPersonInfoReturnBean myPersonInfoReturnBean) {
                myPersonInfoActivityView.setImagePic(myPersonInfoModel.getHeadPic());
                myPersonInfoActivityView.setUserName(myPersonInfoModel.getUserName());
                myPersonInfoActivityView.setCompanyName(myPersonInfoModel.getCompanyName());
                myPersonInfoActivityView.setPosition(myPersonInfoModel.getPosition());
                myPersonInfoActivityView.setPhone(myPersonInfoModel.getPhone());
                myPersonInfoActivityView.setWechatid(myPersonInfoModel.getWechatid());
                myPersonInfoActivityView.setEmail(myPersonInfoModel.getEmail());
                myPersonInfoActivityView.setCompanyAddress(myPersonInfoModel.getCompanyAddress());
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }

    /**
     * 显示选中的头像，上传后保存为用户头像
     */
    public void uploadUserHeadPic(File imageFile) {
        myPersonInfoActivityView.setHeadImagePic(BitmapUtils.getHeadPicBitmap(imageFile));
        uploadHeadPic(imageFile);
    }

    /**
     * 获取服务埋头中，是否有新消息
     */
    public void getServerNewReplyCounts() {
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                myPersonInfoActivityView.setServerNewReplyCounts(unreadMessageCount);
            }
        });
    }

    /**
     * 获取我发布的需求是否有新消息数量
     */
    public void getPublishedDemandNewReplyCounts() {
        mainPageModel.getPublishDemandsNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                myPersonInfoActivityView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
            }
        });
    }

    @Override
    public void initPage() {
        //获取我发布的需求是否有新消息数量
        getPublishedDemandNewReplyCounts();
        //获取服务埋头中，是否有新消息
        getServerNewReplyCounts();
    }

    @Override
    public void finishPage() {
        myPersonInfoModel.cancelAllRequest();
    }
}
