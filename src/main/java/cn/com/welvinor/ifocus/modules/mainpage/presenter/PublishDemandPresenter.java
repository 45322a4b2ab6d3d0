/*
 * Backs the publish-demand screen: initPage sets the title and fetches two reply counters, and
 * publishDemand checks the text typed into the view and sends it with the "find my place" checkbox
 * state and the city id held by the publish model. Only the publish request drives the inherited
 * progress waiting level; the counters run without any indicator.
 */
package cn.com.welvinor.ifocus.modules.mainpage.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.IIssueRequirementsModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.IPublishDemandModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.PublishDemandModel;
import cn.com.welvinor.ifocus.modules.mainpage.view.IPublishDemandActivityView;

import com.dh.foundation.utils.StringUtils;

public class PublishDemandPresenter extends BasePresenter {
  /**
   * Used here only for the two reply counters.
   */
  private IMainPageModel mainPageModel = new MainPageModel();

  /**
   * Holds the selected city and sends the demand.
   */
  private IPublishDemandModel publishDemandModel = new PublishDemandModel();

  private IPublishDemandActivityView publishDemandActivityView;

  public PublishDemandPresenter(IPublishDemandActivityView view) {
    super(view);
    this.publishDemandActivityView = view;
  }

  @Override
  public void initPage() {
      publishDemandActivityView.setActionBarTitle("发布需求");
      getServerNewReplyCounts();
      getPublishedDemandNewReplyCounts();
  }

  @Override
  public void finishPage() {

  }

  /**
   * Reads the city name from the model, the same source whose id publishDemand sends.
   */
  public String getSelectedCityName(){
      return publishDemandModel.getSelectedCityName();
  }

  public void publishDemand(){
    String demandContent = publishDemandActivityView.getDemandContent();

    // Empty content stops here with a prompt; no request is made and the progress level is not
    // touched.
    if(StringUtils.isEmpty(demandContent)){
        publishDemandActivityView.toastViewMessage("请简单描述您要发布的需求");
    }else{
      boolean isFindMyPlace = publishDemandActivityView.isCheckedFindSelectedPlaceService();

      String selectedCityId = publishDemandModel.getSelectedCityId();

      // Raised only after validation passes and lowered in onFinished, so each accepted publish
      // adds exactly one level for its lifetime.
      getProgressWaitingLevelController().addOneLevel();

      publishDemandModel.publishDemand(demandContent, isFindMyPlace, selectedCityId, new SimpleModelListener<IIssueRequirementsModel.IdContainer, String>() {
        @Override
        public void onSuccess(IIssueRequirementsModel.IdContainer result) {
            publishDemandActivityView.toastViewMessage("发布需求成功");
            // The success screen opens only on success; a failure only lowers the progress level
            // here.
            publishDemandActivityView.startPublishSuccessActivity();
        }

        @Override
        public void onFinished() {
          getProgressWaitingLevelController().reduceOneLevel();
        }
      });
    }
  }


  public void getServerNewReplyCounts() {
    // Has an empty onFinished because this request never raised a waiting level.
    mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
      @Override
      public void onSuccess(Integer result) {
        publishDemandActivityView.setServerNewReplyCounts(result);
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
        publishDemandActivityView.setPublishedDemandsNewReplyCounts(result);
      }

      @Override
      public void onFinished() {

      }
    });
  }


}
