/*
 * Loads the main page's industry list and three counters and pushes each result into the
 * IMainActivityView given to the constructor. Every load started by initPage raises the inherited
 * swipe waiting level before its request and lowers it in the listener's onFinished, so the
 * pull-to-refresh indicator tracks how many of these requests are still open. Only the industry
 * request toggles the network error view. The user-requirement query runs outside that counting,
 * and finishPage cancels requests through the main page model.
 */
package cn.com.welvinor.ifocus.modules.mainpage.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.IUserRequireNumModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.UserRequireNumModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.UserRequireNum;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.IndustrySimpleData;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.view.IMainActivityView;

import java.util.List;

public class MainPagePresenter extends BasePresenter {

  /**
   * Serves all four initPage requests and is the model whose requests finishPage cancels.
   */
  private IMainPageModel mainPageModel = new MainPageModel();

  private IUserRequireNumModel userRequireNumModel = new UserRequireNumModel();

  /**
   * Kept with its specific view type so the callbacks can call this page's setters.
   */
  private IMainActivityView mainActivityView;


  public MainPagePresenter(IMainActivityView view) {
    super(view);
    this.mainActivityView = view;
  }

  /**
   * Drops both inherited waiting counters straight to zero, whatever requests are still open, so a
   * later reduceOneLevel starts from a known base.
   */
  public void forceInitLevel() {
    getProgressWaitingLevelController().forceInitToLevelZero();
    getSwipeWaitingLevelController().forceInitToLevelZero();
  }

  @Override
  public void initPage() {
    getMoreIndustryData();
    getMyPublishedDemandCounts();
    getPublishedDemandNewReplyCounts();
    getServerNewReplyCounts();
  }

  public void getServerNewReplyCounts() {
    // Paired with reduceOneLevel in onFinished; the counter stays balanced only if onFinished runs
    // once for this request.
    getSwipeWaitingLevelController().addOneLevel();
    mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
      @Override
      public void onSuccess(Integer result) {
        mainActivityView.setServerNewReplyCounts(result);
      }

      @Override
      public void onFinished() {
        getSwipeWaitingLevelController().reduceOneLevel();
      }
    });
  }

  public void getPublishedDemandNewReplyCounts() {
    getSwipeWaitingLevelController().addOneLevel();
    mainPageModel.getPublishDemandsNewReplyCounts(new SimpleModelListener<Integer, String>() {
      @Override
      public void onSuccess(Integer result) {
        mainActivityView.setPublishedDemandsNewReplyCounts(result);
      }

      @Override
      public void onFinished() {
        getSwipeWaitingLevelController().reduceOneLevel();
      }
    });
  }

  public void getMyPublishedDemandCounts() {
    getSwipeWaitingLevelController().addOneLevel();
    mainPageModel.getMyPublishedDemandsCounts(new ModelListener<Integer, String>() {
      @Override
      public void onSuccess(Integer result) {
        mainActivityView.setMyPublishedDemandsCount(result);
      }

      @Override
      public void onFailed(String message) {
        // A failed count is only toasted and leaves the error view as it is.
        mainActivityView.toastViewMessage(message);
      }

      @Override
      public void onFinished() {
        getSwipeWaitingLevelController().reduceOneLevel();
      }
    });
  }

  public void getMoreIndustryData() {
    getSwipeWaitingLevelController().addOneLevel();
    // Unlike the counters, this request's failure type carries a message object, and its outcome
    // decides whether the network error view shows.
    mainPageModel.getMoreIndustrySimpleData(new ModelListener<List<IndustrySimpleData>, RequestFailedResponse>() {
      @Override
      public void onSuccess(List<IndustrySimpleData> result) {
        mainActivityView.setMoreIndustryData(result);
        mainActivityView.hideNetErrorView();
      }

      @Override
      public void onFailed(RequestFailedResponse message) {
        mainActivityView.toastViewMessage(message.getFailedMessage());
        mainActivityView.showNetErrorView();
      }

      @Override
      public void onFinished() {
        getSwipeWaitingLevelController().reduceOneLevel();
      }
    });
  }

  public void getQueryUserRequireNum() {
    // Raises no waiting level, so no indicator shows while this query runs, and finishPage does
    // not cancel it.
    userRequireNumModel.queryUserRequireNum(new ModelListener<UserRequireNum, String>() {
      @Override
      public void onSuccess(UserRequireNum result) {
        mainActivityView.setQueryUserRequireNum(result.getCanCreateRequireNum());
      }

      @Override
      public void onFailed(String message) {
        mainActivityView.toastViewMessage(message);
      }

      @Override
      public void onFinished() {

      }
    });
  }

  @Override
  public void finishPage() {
    mainPageModel.cancelAllRequest();
  }
}
