/*
 * Queries the user's requirement count with an empty BaseRequestParams body through the inherited
 * post, and relays the UserRequireNum payload, the failure message and the finish signal to the
 * listener.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.UserRequireNum;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class UserRequireNumModel extends BaseModel implements IUserRequireNumModel {
  private final String resource = "userRequire/queryUserRequireNum";

  @Override
  public void queryUserRequireNum(final ModelListener<UserRequireNum, String> modelListener) {
    // The body is a new BaseRequestParams with nothing set, unlike the models that fill a params
    // subclass, so the result depends on no argument from the caller.
    post(resource, new BaseRequestParams(), new IRSHttpUtils.RequestCallback<ReturnData<UserRequireNum>>() {
      @Override public void onSuccessfully(ReturnData<UserRequireNum> userRequireNumReturnData) {
        modelListener.onSuccess(userRequireNumReturnData.getData());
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
