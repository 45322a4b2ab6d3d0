/*
 * Sends three industry requests through the inherited post: the banner list for an industry, a
 * banner traffic report, and an industry count. Each call puts one id into a params object and
 * posts it to its own resource path. It then relays success, failure and finish to the caller's
 * ModelListener, so the caller sees only unwrapped values or the failure message. The three
 * resource paths are fixed strings, and calls share no other state.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.Industry;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryBanner;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryListParent;
import cn.com.welvinor.ifocus.modules.bigdata.model.requestparams.RequestIndustryParams;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class BigDataModel extends BaseModel implements IBigDataModel {
  private final String resource = "industry/getIndustryBanner";
  private final String BannerTrafficResource="industry/industryBannerTraffic";
  private final String IndustryNumresource="industry/getIndustryNum";
  /**
   * Posts the industry id to the banner resource and passes the whole IndustryListParent payload
   * on, so banner data arrives in the same list type used for industries.
   */
  @Override public void RequestSliderPic(int id,
      final ModelListener<IndustryListParent, String> modelListener) {
    RequestIndustryParams industryParams = new RequestIndustryParams();
    industryParams.setIndustryId(id);
    post(resource, industryParams,
        new IRSHttpUtils.RequestCallback<ReturnData<IndustryListParent>>() {
          @Override public void onSuccessfully(ReturnData<IndustryListParent> returnData) {
            modelListener.onSuccess(returnData.getData());
          }

          // Only the message string from RequestFailedResponse is passed on, which matches the
          // listener's String error type; the other two calls do the same.
          @Override public void onFailure(RequestFailedResponse failedResponse) {
            modelListener.onFailed(failedResponse.getFailedMessage());
          }

          @Override public void onFinish() {
            modelListener.onFinished();
          }
        });
  }

  /**
   * Sends the banner id in an IndustryBanner body; on success the listener gets getResMsg, so the
   * String result is the server's message text rather than a data field.
   */
  @Override public void CommitBannerTraffic(int id, final ModelListener<String, String> modelListener) {
    IndustryBanner industryBanner=new IndustryBanner();
    industryBanner.setIndustryBannerId(id);
    post(BannerTrafficResource, industryBanner, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
      @Override public void onSuccessfully(ReturnData<String> stringReturnData) {
        modelListener.onSuccess(stringReturnData.getResMsg());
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
   * Posts the industry id to the count resource and reduces the Industry payload to its
   * getIndustryNum value; the response must carry a data object, because getIndustryNum is called
   * on it without a check.
   */
  @Override public void RequestIndustryNum(int id, final ModelListener<Integer, String> modelListener) {
    RequestIndustryParams  industryParams=new RequestIndustryParams();
    industryParams.setIndustryId(id);
    post(IndustryNumresource, industryParams, new IRSHttpUtils.RequestCallback<ReturnData<Industry>>() {
      @Override public void onSuccessfully(ReturnData<Industry> data) {
        modelListener.onSuccess(data.getData().getIndustryNum());
      }

      @Override public void onFailure(RequestFailedResponse failedResponse) {
        modelListener.onFailed(failedResponse.getFailedMessage());
      }

      @Override public void onFinish() {
        modelListener.onFinished();
      }
    });
  }

}
