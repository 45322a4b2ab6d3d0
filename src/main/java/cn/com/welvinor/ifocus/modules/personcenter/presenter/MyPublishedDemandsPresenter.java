package cn.com.welvinor.ifocus.modules.personcenter.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.personcenter.view.IMyPublishedDemandsActivityView;

/**
 * 我的发布的Presenter：新消息数量（需求列表由IRSNetListView加载，关闭需求见CloseDemandPresenter）
 */
public class MyPublishedDemandsPresenter extends BasePresenter {
    //view接口
    private IMyPublishedDemandsActivityView myPublishedDemandsActivityView;
    //首页的接口
    private IMainPageModel mainPageModel = new MainPageModel();

    public MyPublishedDemandsPresenter(IMyPublishedDemandsActivityView myPublishedDemandsActivityView) {
        super(myPublishedDemandsActivityView);
        this.myPublishedDemandsActivityView = myPublishedDemandsActivityView;
    }

    /**
     * 获取服务埋头中，是否有新消息
     */
    public void getServerNewReplyCounts() {
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                myPublishedDemandsActivityView.setServerNewReplyCounts(unreadMessageCount);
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
                myPublishedDemandsActivityView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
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
