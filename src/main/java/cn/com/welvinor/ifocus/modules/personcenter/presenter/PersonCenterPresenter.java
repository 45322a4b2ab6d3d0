package cn.com.welvinor.ifocus.modules.personcenter.presenter;

import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.IPersonCenterModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.PersonCenterModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.MyPersonInfoReturnBean;
import cn.com.welvinor.ifocus.modules.personcenter.view.IPersonCenterActivityView;
import cn.com.welvinor.ifocus.utils.BitmapUtils;

import java.io.File;

/**
 * 个人中心的Presenter：姓名、头像、新消息数量，以及更换头像
 */
public class PersonCenterPresenter extends HeadPicPresenter {
    //view接口
    private IPersonCenterActivityView personCenterActivityView;
    //个人中心的接口（姓名、头像）
    private IPersonCenterModel personCenterModel = new PersonCenterModel();
    //首页的接口（新消息数量）
    private IMainPageModel mainPageModel = new MainPageModel();

    public PersonCenterPresenter(IPersonCenterActivityView personCenterActivityView) {
        super(personCenterActivityView);
        this.personCenterActivityView = personCenterActivityView;
    }

    /**
     * 获取用户资料，显示姓名和头像
     */
    public void getInfo() {
        personCenterModel.requestData(new SimpleModelListener<MyPersonInfoReturnBean, String>() {
            @Override
            public void onSuccess(MyPersonInfoReturnBean myPersonInfoReturnBean) {
                personCenterActivityView.setUserName(personCenterModel.getUserName());
                personCenterActivityView.setHeadPic(personCenterModel.getHeadPicUrl());
            }
        });
    }

    /**
     * 显示选中的头像，上传后保存为用户头像
     */
    public void uploadUserHeadPic(File imageFile) {
        personCenterActivityView.setHeadImagePic(BitmapUtils.getHeadPicBitmap(imageFile));
        uploadHeadPic(imageFile);
    }

    /**
     * 获取服务埋头中，是否有新消息
     */
    public void getServerNewReplyCounts() {
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                personCenterActivityView.setServerNewReplyCounts(unreadMessageCount);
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
                personCenterActivityView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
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
        personCenterModel.cancelAllRequest();
        myPersonInfoModel.cancelAllRequest();
    }
}
