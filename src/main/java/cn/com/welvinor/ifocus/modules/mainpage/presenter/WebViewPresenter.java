/*
 * Gives the web view screen its reply counters and the count of requirements the user may still
 * create, each pushed into the IWebViewActivityView from the constructor. initPage fetches only
 * the two counters, which use no waiting level. getQueryUserRequireNum runs only when called and
 * holds one progress waiting level until its onFinished, toasting the message on failure.
 */
package cn.com.welvinor.ifocus.modules.mainpage.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.IBasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.IUserRequireNumModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.UserRequireNumModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.UserRequireNum;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.view.IWebViewActivityView;

/**
 * Extends BasePresenter for the progress waiting controller while also declaring IBasePresenter.
 */
public class WebViewPresenter extends BasePresenter implements IBasePresenter{


    /**
     * Used only by getQueryUserRequireNum.
     */
    private IUserRequireNumModel userRequireNumModel = new UserRequireNumModel();
    private IMainPageModel mainPageModel = new MainPageModel();

    private IWebViewActivityView webViewActivityView;

    public WebViewPresenter(IWebViewActivityView view) {
        super(view);
        this.webViewActivityView = view;
    }

    public void getQueryUserRequireNum() {
        // Lowered in onFinished, so the indicator stays up while the query is open, and returns to
        // its earlier level once onFinished runs for this request.
        getProgressWaitingLevelController().addOneLevel();
        userRequireNumModel.queryUserRequireNum(new ModelListener<UserRequireNum, String>() {
            @Override
            public void onSuccess(UserRequireNum result) {
                // Only the count of requirements the user can still create is passed on; the rest
                // of the result is ignored.
                webViewActivityView.setQueryUserRequireNum(result.getCanCreateRequireNum());
            }

            @Override
            public void onFailed(String message) {
                webViewActivityView.toastViewMessage(message);
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }

    public void getServerNewReplyCounts() {
        // Raises no waiting level, so its onFinished has nothing to undo.
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer result) {
                webViewActivityView.setServerNewReplyCounts(result);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void getPublishedDemandNewReplyCounts() {
        mainPageModel.getPublishDemandsNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer result) {
                webViewActivityView.setPublishedDemandsNewReplyCounts(result);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void initPage() {
        getServerNewReplyCounts();
        getPublishedDemandNewReplyCounts();
    }

    @Override
    public void finishPage() {

    }
}
