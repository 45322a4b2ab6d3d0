/*
 * Handles closing a posted requirement in two requests that share CloseDemandParams.
 * RequestQueryRequireCompany posts a requirement id and returns the CompanyList that the server
 * links to it. RequestCloseDemand posts a company id together with the requirement id to close the
 * requirement. A caller can pass a company taken from the first result into the second; the code
 * itself does not tie the two calls together.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.CompanyList;
import cn.com.welvinor.ifocus.modules.personcenter.model.requestparams.CloseDemandParams;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class CloseDemandModel extends BaseModel implements ICloseDemandModel{

    /**
     * Each path is used by exactly one method: closing goes to closeResource and the company
     * lookup goes to requireCompanyResource.
     */
    private final String closeResource = "userRequire/closeRequire";
    private final String requireCompanyResource = "userRequire/queryRequireCompany";

    /**
     * Unlike the other methods in these models, success here passes the parsed payload from
     * getData(), a CompanyList, not the server message.
     */
    @Override
    public void RequestQueryRequireCompany(final int requireId, final ModelListener<CompanyList, String> modelListener) {
        // Only requireId is set, so companyId keeps the params class default for this query.
        CloseDemandParams closeDemandParams = new CloseDemandParams();
        closeDemandParams.setRequireId(requireId);

        post(requireCompanyResource, closeDemandParams, new IRSHttpUtils.RequestCallback<ReturnData<CompanyList>>() {
            @Override
            public void onSuccessfully(ReturnData<CompanyList> companyListReturnData) {
                modelListener.onSuccess(companyListReturnData.getData());
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                modelListener.onFailed(failedResponse.getFailedMessage());
            }

            @Override
            public void onFinish() {
                modelListener.onFinished();
            }
        });
    }

    /**
     * Both ids go into one params object. On success the listener receives the result message
     * text, not a data payload.
     */
    @Override
    public void RequestCloseDemand(int companyId, int requireId, final ModelListener<String, String> modelListener) {

        CloseDemandParams closeDemandParams = new CloseDemandParams();
        closeDemandParams.setCompanyId(companyId);
        closeDemandParams.setRequireId(requireId);

        post(closeResource, closeDemandParams, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
            @Override
            public void onSuccessfully(ReturnData<String> stringReturnData) {
                modelListener.onSuccess(stringReturnData.getResMsg());
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                modelListener.onFailed(failedResponse.getFailedMessage());
            }

            @Override
            public void onFinish() {
                modelListener.onFinished();
            }
        });
    }

    /**
     * Only delegates to BaseModel, so cancelling follows the base class behaviour.
     */
    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
    }
}
