/*
 * Removes a collected business card. The card id is posted to companyCard/deleteUserCompanyCard,
 * and the outcome is passed to a ModelListener: the result message on success, the failure message
 * on failure, then onFinished.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.personcenter.model.requestparams.CancelCollectionParams;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class BusinessCardCollectionModel extends BaseModel implements IBusinessCardCollectionModel{

    /**
     * Path of the delete endpoint; it is the only resource this class calls.
     */
    private final String resource = "companyCard/deleteUserCompanyCard";

    /**
     * The card id is the only value put into CancelCollectionParams.
     */
    @Override
    public void RequestCancelCollection(final int cardid, final ModelListener<String, String> modelListener) {

        CancelCollectionParams params = new CancelCollectionParams();
        params.setCardId(cardid);

        // Calls the static IRSHttpUtils.post directly, whereas the other models in this package
        // call the inherited post.
        IRSHttpUtils.post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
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

}
