package cn.com.welvinor.ifocus.modules.personcenter.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.personcenter.view.ISettingsActivityView;

/**
 * 设置的Presenter：新消息数量
 */
public class SettingsPresenter extends BasePresenter {
    //view接口
    private ISettingsActivityView settingsActivityView;
    //首页的接口
    private IMainPageModel mainPageModel = new MainPageModel();

    public SettingsPresenter(ISettingsActivityView settingsActivityView) {
        super(settingsActivityView);
        this.settingsActivityView = settingsActivityView;
    }

    /**
     * 获取服务埋头中，是否有新消息
     */
    public void getServerNewReplyCounts() {
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                settingsActivityView.setServerNewReplyCounts(unreadMessageCount);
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
                settingsActivityView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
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

    }
}
