package cn.com.welvinor.ifocus.modules.bigdata.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.IBasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.BigDataModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.IBigDataModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.IUserRequireNumModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.UserRequireNumModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryBanner;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.UserRequireNum;
import cn.com.welvinor.ifocus.modules.bigdata.view.IBigData2ActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;

import java.util.List;

/**
 * 大数据首页 二级 的下 Presenter 用户通过model请求数据
 */
public class Big2DataPresenter extends BasePresenter implements IBasePresenter {
    //大数据  二级 的下的 view接口
    private IBigData2ActivityView bigData2ActivityView;
    //大数据  二级 的下 的model接口
    private IBigDataModel bigDataModel = new BigDataModel();
    //轮播图实体类
    private List<IndustryBanner> banners;
    //首页的接口
    private IMainPageModel mainPageModel = new MainPageModel();
    //获取可用需求的数量的model接口
    private IUserRequireNumModel userRequireNumModel = new UserRequireNumModel();

    public Big2DataPresenter(IBigData2ActivityView bigData2ActivityView) {
        super(bigData2ActivityView);
        this.bigData2ActivityView = bigData2ActivityView;
    }

    /**
     * 获取根据二级 行业 id 获取供应商数量 数据
     */
    public void getIndustryNum() {
        // The id is read once, when the call starts, so a later change in the view does not affect
        // a request that is already running.
        int secondIndustryid = bigData2ActivityView.getsecondIndustryID();
        // The progress indicator is hidden in onFinished, so every started request must reach
        // onFinished or the indicator stays on screen.
        bigData2ActivityView.showWaitingProgress();
        bigDataModel.RequestIndustryNum(secondIndustryid, new ModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer industryNum) {
                bigData2ActivityView.setIndustryNum(industryNum);
            }

            @Override
            public void onFailed(String message) {
                bigData2ActivityView.toastViewMessage(message);
            }

            @Override
            public void onFinished() {
                bigData2ActivityView.hideWaitingProgress();
            }
        });
    }

    /**
     * 获取当前用户还可以使用的查询需求的次数
     */
    public void getQueryUserRequireNum() {
        userRequireNumModel.queryUserRequireNum(new ModelListener<UserRequireNum, String>() {
            @Override
            public void onSuccess(UserRequireNum userRequireNum) {
                // Only the creatable count is shown. A null result would throw here, and failures
                // are silently ignored.
                bigData2ActivityView.setQueryUserRequireNum(userRequireNum.getCanCreateRequireNum());
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取服务埋头中，是否有新消息
     */
    public void getServerNewReplyCounts() {
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                bigData2ActivityView.setServerNewReplyCounts(unreadMessageCount);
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
                bigData2ActivityView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void initPage() {
        // These three requests are independent and are fired without waiting for each other, so
        // their results can arrive in any order.
        getQueryUserRequireNum();
        //获取服务埋头中，是否有新消息
        getServerNewReplyCounts();
        //获取我发布的需求是否有新消息数量
        getPublishedDemandNewReplyCounts();
    }

    @Override
    public void finishPage() {

    }
}
