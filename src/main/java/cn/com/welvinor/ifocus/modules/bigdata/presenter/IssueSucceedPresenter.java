package cn.com.welvinor.ifocus.modules.bigdata.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.view.IIssueSucceedActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;

/**
 * 发布需求成功的Presenter
 */
public class IssueSucceedPresenter extends BasePresenter {
    //view接口
    private IIssueSucceedActivityView iIssueSucceedActivityView;
    //首页的接口
    private IMainPageModel mainPageModel = new MainPageModel();


    public IssueSucceedPresenter(IIssueSucceedActivityView iIssueSucceedActivityView) {
        super(iIssueSucceedActivityView);
        this.iIssueSucceedActivityView = iIssueSucceedActivityView;
    }

    /**
     * 获取服务埋头中，是否有新消息
     */
    public void getServerNewReplyCounts() {
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                iIssueSucceedActivityView.setServerNewReplyCounts(unreadMessageCount);
            }

            @Override
            public void onFinished() {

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
                iIssueSucceedActivityView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The two requests are independent, so their order does not matter.
     */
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
