/*
 * Queries, adds and cancels the user's collection of a business card by card id. The query and the
 * add each POST to a server resource through the base model. Cancel is handed to a business-card
 * collection model. Each server callback goes to the caller's ModelListener: success to onSuccess,
 * failure to onFailed with the failure message, and completion to onFinished.
 */
package cn.com.welvinor.ifocus.modules.ywim.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.JsonBean;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.personcenter.model.BusinessCardCollectionModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.IBusinessCardCollectionModel;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class ChattingIMModel extends BaseModel implements IChattingIMModel {

    /**
     * Instance created with this model and used only by cancelBusinessCard.
     */
    private IBusinessCardCollectionModel model = new BusinessCardCollectionModel();

    /**
     * Response payload of the state query; only collectionStatus is read from it.
     */
    private class CollectCardState implements JsonBean {
        private int collectionStatus;//是否关注状态（1-是，0否）
    }

    /**
     * Request body that adds the card id to the base request params; a new instance is built for
     * each call.
     */
    private class Params extends BaseRequestParams {
        long cardId;
    }

    @Override
    public void getBusinessCardCollectState(long cardId, final ModelListener<Boolean, String> listener) {
        Params params = new Params();
        params.cardId = cardId;

        post("companyCard/queryWhetherCollectionCard", params, new IRSHttpUtils.RequestCallback<ReturnData<CollectCardState>>() {
            @Override
            public void onSuccessfully(ReturnData<CollectCardState> collectCardStateReturnData) {
                // Maps the status to a Boolean: 1 gives true, and 0 or any other value gives
                // false.
                listener.onSuccess(collectCardStateReturnData.getData().collectionStatus == 1);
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

    @Override
    public void addUserBusinessCard(long cardId, final ModelListener<String, String> listener) {
        Params params = new Params();
        params.cardId = cardId;

        post("companyCard/addUserCompanyCard", params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
            @Override
            public void onSuccessfully(ReturnData<String> stringReturnData) {
                // Passes on the server's result message rather than the data payload.
                listener.onSuccess(stringReturnData.getResMsg());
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

    @Override
    public void cancelBusinessCard(long cardId, final ModelListener<String, String> listener) {
        // Narrows the id to int before delegating, so an id above Integer.MAX_VALUE wraps:
        // 2147483648 becomes -2147483648.
        model.RequestCancelCollection((int) cardId, listener);
    }
}
