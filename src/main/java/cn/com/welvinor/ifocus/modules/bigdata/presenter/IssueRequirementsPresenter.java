package cn.com.welvinor.ifocus.modules.bigdata.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.IIssueRequirementsModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.IssueRequirementsModel;
import cn.com.welvinor.ifocus.modules.bigdata.view.IIssueRequirementsActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;

import com.dh.foundation.utils.StringUtils;

import java.util.ArrayList;

/**
 * 发布需求的Presenter
 */
public class IssueRequirementsPresenter extends BasePresenter {
    //view接口
    private IIssueRequirementsActivityView iIssueRequirementsActivityView;
    //model接口（任务发布需求）
    private IIssueRequirementsModel requirementsModel = new IssueRequirementsModel();
    //首页的接口
    private IMainPageModel mainPageModel = new MainPageModel();

    public IssueRequirementsPresenter(IIssueRequirementsActivityView iIssueRequirementsActivityView) {
        super(iIssueRequirementsActivityView);
        this.iIssueRequirementsActivityView = iIssueRequirementsActivityView;

    }

    /**
     * 点击发布，向服务器发布需求、
     */
    public void publishDemand() {
        //是否为发现地点
        boolean checkedFindSelected = iIssueRequirementsActivityView.isCheckedFindSelectedPlace();
        //获取编辑的的需求内容
        String demandContent = iIssueRequirementsActivityView.getDemandContent();
        // An empty description stops the request before any progress level is added, so nothing
        // needs to be undone on this early return.
        if (StringUtils.isEmpty(demandContent)) {
            iIssueRequirementsActivityView.toastViewMessage("请简单描述您要发布的需求");
            return;
        }
        //所选城市
        String selectedCity = iIssueRequirementsActivityView.getSelectedCity();
        //所选三级行业
        ArrayList<Integer> criteriaId = iIssueRequirementsActivityView.getCriteriaId();
        //二级行业
        int secondIndustryid = iIssueRequirementsActivityView.getsecondIndustryID();
        //一级行业
        int firstIndustryid = iIssueRequirementsActivityView.getfirstIndustryID();
        // This uses a level counter rather than a plain show/hide. Every addOneLevel must be
        // matched by the reduceOneLevel in onFinished, or the waiting state never clears.
        getProgressWaitingLevelController().addOneLevel();

        //请求发布需求
        requirementsModel.IssueRequirements(selectedCity, demandContent, firstIndustryid, checkedFindSelected ? 1 : 0, secondIndustryid, criteriaId, new ModelListener<IIssueRequirementsModel.IdContainer, String>() {
            @Override
            public void onSuccess(IIssueRequirementsModel.IdContainer idContainer) {
                iIssueRequirementsActivityView.toastViewMessage("发布需求成功!");
                iIssueRequirementsActivityView.startIssueSucceedActivity();
            }

            @Override
            public void onFailed(String message) {
                iIssueRequirementsActivityView.toastViewMessage(message);

            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();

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
                iIssueRequirementsActivityView.setServerNewReplyCounts(unreadMessageCount);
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
                iIssueRequirementsActivityView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
            }

            @Override
            public void onFinished() {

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
        // Cancels any publish request still in flight when the page closes. The reply-count
        // requests from mainPageModel are not cancelled here.
        requirementsModel.cancelAllRequest();
    }
}
