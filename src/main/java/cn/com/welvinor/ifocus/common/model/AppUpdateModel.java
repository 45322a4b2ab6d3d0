/*
 * Requests the app's update state by posting empty base request params to a fixed relative path
 * through the inherited post call. It then relays the result to the ModelListener: the unwrapped
 * data on success, the failure message on failure, and onFinished at the end.
 */
package cn.com.welvinor.ifocus.common.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.common.model.bean.UpdateStateBean;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class AppUpdateModel extends BaseModel implements IAppUpdateModel {
    /**
     * Endpoint path, set once in the constructor and sent with every getUpdateState call.
     */
    private final String source;

    public AppUpdateModel() {
        source = "versionControll/getVersionData4Android";
    }

    @Override
    public void getUpdateState(final ModelListener<UpdateStateBean, String> listener) {
        post(source, new BaseRequestParams(), new IRSHttpUtils.RequestCallback<ReturnData<UpdateStateBean>>() {
            @Override
            public void onSuccessfully(ReturnData<UpdateStateBean> updateStateBeanReturnData) {
                listener.onSuccess(updateStateBeanReturnData.getData());
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                listener.onFailed(failedResponse.getFailedMessage());
            }

            @Override
            public void onFinish() {
                listener.onFinished();
            }
        });
    }
}
