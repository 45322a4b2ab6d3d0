/*
 * Fetches city lists from one position resource and picks the subset by what the request body
 * carries. RequestHotCity sends a RequestCityParams with status set to 1, while RequestAllCity
 * sends a bare BaseRequestParams. Both relay the CityList payload, the failure message and the
 * finish signal to the listener. Unlike the other models here, this class does not extend
 * BaseModel and calls the static IRSHttpUtils.post directly.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.CityList;
import cn.com.welvinor.ifocus.modules.bigdata.model.requestparams.RequestCityParams;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class CityModel implements ICityModel {
  private final String resource = "postion/getCity";

  /**
   * Uses the same resource as RequestAllCity; the status value of 1 in the body is the only
   * difference between the two requests.
   */
  @Override public void RequestHotCity(final ModelListener<CityList, String> modelListener) {
    RequestCityParams params = new RequestCityParams();
    params.setStatus(1);
    IRSHttpUtils.post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<CityList>>() {
      @Override public void onSuccessfully(ReturnData<CityList> returnData) {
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

  @Override public void RequestResultCity(String search,
      ModelListener<CityList, String> modelListener) {

  }

  /**
   * Posts base params without the status setting used by RequestHotCity, so any filtering the two
   * calls get differs only by that field.
   */
  @Override public void RequestAllCity(final ModelListener<CityList, String> modelListener) {
    IRSHttpUtils.post(resource, new BaseRequestParams(),
        new IRSHttpUtils.RequestCallback<ReturnData<CityList>>() {
          @Override public void onSuccessfully(ReturnData<CityList> returnData) {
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
}
