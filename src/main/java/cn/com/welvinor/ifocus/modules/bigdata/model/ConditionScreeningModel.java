/*
 * Loads the sub-industries of one industry in a single request. The industry id and a page size of
 * Integer.MAX_VALUE go into a RequestIndustryParams, which the inherited post sends. The listener
 * receives the IndustryListParent payload, the failure message and the finish signal.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryListParent;
import cn.com.welvinor.ifocus.modules.bigdata.model.requestparams.RequestIndustryParams;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class ConditionScreeningModel extends BaseModel implements IConditionScreeningModel {
  private final String resource = "industry/getSmallIndustry";

  /**
   * Paging is not exposed, since the page size is fixed inside this method, so callers always ask
   * for the full list.
   */
  @Override public void RequestConditionScreeningList(int id,
      final ModelListener<IndustryListParent, String> modelListener) {
    RequestIndustryParams requestIndustryParams = new RequestIndustryParams();
    requestIndustryParams.setIndustryId(id);
    //设置为最大整数 一次取回全部
    requestIndustryParams.setPageSize(Integer.MAX_VALUE);
    post(resource, requestIndustryParams,
        new IRSHttpUtils.RequestCallback<ReturnData<IndustryListParent>>() {
          @Override public void onSuccessfully(ReturnData<IndustryListParent> returnData) {
            modelListener.onSuccess(returnData.getData());
          }

          @Override public void onFailure(RequestFailedResponse failedResponse) {
            modelListener.onFailed(failedResponse.getFailedMessage());
          }

          @Override public void onFinish() {
            modelListener.onFinished();
          }
        });
  }

  /**
   * Only delegates to BaseModel; it reaches the screening request because that request was sent
   * through the inherited post.
   */
  @Override public void cancelAllRequest() {
    super.cancelAllRequest();
  }
}
