/*
 * Publishes a requirement. The six form values are packed into one PublishDemandParams in argument
 * order and posted by the inherited post to the add-requirement resource. The resulting
 * IdContainer, failure message or finish signal is handed to the listener, and cancelAllRequest
 * only delegates to BaseModel.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.bigdata.model.requestparams.PublishDemandParams;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

import java.util.ArrayList;

public class IssueRequirementsModel extends BaseModel implements IIssueRequirementsModel {
  private final String resource = "userRequire/addUserRequire";

  @Override public void IssueRequirements(String cityName, String content, int firstIndustry, int queryNearBy,
      int secondIndustry, ArrayList<Integer> thirdIndustry, final ModelListener<IdContainer, String> modelListener) {
    // The constructor takes the values in the same order as this method's parameters; several are
    // int, so reordering either side would send values under the wrong fields without any compile
    // error.
    PublishDemandParams publishDemandParams=new PublishDemandParams(cityName,content,firstIndustry,queryNearBy,secondIndustry,thirdIndustry);
    post(resource, publishDemandParams, new IRSHttpUtils.RequestCallback<ReturnData<IdContainer>>() {
      @Override public void onSuccessfully(ReturnData<IdContainer> tribeContainerData) {
        modelListener.onSuccess(tribeContainerData.getData());
      }

      @Override public void onFailure(RequestFailedResponse failedResponse) {
        modelListener.onFailed(failedResponse.getFailedMessage());
      }

      @Override public void onFinish() {
        modelListener.onFinished();
      }
    });
  }

  @Override public void cancelAllRequest() {
    super.cancelAllRequest();
  }
}
