/*
 * Sends single-field profile updates to userManage/updateUserInfo, one public method per field
 * (company name, position, WeChat id, email, company address, user name). Each method fills a new
 * CompleteSubscriberDataRequestParams with only its own value and posts it through the inherited
 * post. An anonymous callback then maps the HTTP outcome onto the caller's ModelListener: success
 * passes the server's result message, failure passes the failure message, and the finish signal is
 * passed on as onFinished. The class holds no state besides the constant path, so the calls may be
 * made in any order.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.login.model.requestparams.CompleteSubscriberDataRequestParams;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

public class AmendPersonInfoModel extends BaseModel implements IAmendPersonInfoModel {

    /**
     * Every update method here posts to this one path. Which profile field changes depends only on
     * which setter was called on the params.
     */
    private final String resource = "userManage/updateUserInfo";

    /**
     * Sets only the company name on the params, so one call carries one field. The other fields
     * keep whatever default CompleteSubscriberDataRequestParams gives them.
     */
    @Override
    public void RequestAmendCompanyName(String companyName, final ModelListener<String, String> modelListener) {
        // A new params object is created on every call, so a value set by an earlier update never
        // rides along with this one.
        CompleteSubscriberDataRequestParams params = new CompleteSubscriberDataRequestParams();
        params.setCompanyName(companyName);

        // modelListener is declared final so this anonymous callback can capture it. The callback
        // outlives the method call because the response arrives later.
        post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
            @Override
            public void onSuccessfully(ReturnData<String> stringReturnData) {
                // The listener gets the response's getResMsg() text, not its data payload. The
                // same choice is made in every update method in this class.
                modelListener.onSuccess(stringReturnData.getResMsg());
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                // Only the failure message string reaches the caller; the rest of
                // RequestFailedResponse is dropped here.
                modelListener.onFailed(failedResponse.getFailedMessage());
            }

            @Override
            public void onFinish() {
                // Relayed separately from the success and failure paths, so callers can end their
                // own pending state in one place.
                modelListener.onFinished();
            }
        });


    }

    /**
     * Same flow as RequestAmendCompanyName, except that only the position field is set.
     */
    @Override
    public void RequestAmendPosition(String position, final ModelListener<String, String> modelListener) {
        CompleteSubscriberDataRequestParams params = new CompleteSubscriberDataRequestParams();
        params.setPosition(position);

        post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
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
     * Same flow as the other updates; the wechatid argument is stored through setWeixin, so it is
     * sent under that params field.
     */
    @Override
    public void RequestAmendWechatid(String wechatid, final ModelListener<String, String> modelListener) {
        CompleteSubscriberDataRequestParams params = new CompleteSubscriberDataRequestParams();
        params.setWeixin(wechatid);

        post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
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
     * Same flow as the other updates, with only the email field set on the params.
     */
    @Override
    public void RequestAmendEmail(String email, final ModelListener<String, String> modelListener) {
        CompleteSubscriberDataRequestParams params = new CompleteSubscriberDataRequestParams();
        params.setEmail(email);

        post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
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
     * Same flow as the other updates, with only the company address field set.
     */
    @Override
    public void RequestAmendCompanyAddress(String companyAddress, final ModelListener<String, String> modelListener) {
        CompleteSubscriberDataRequestParams params = new CompleteSubscriberDataRequestParams();
        params.setCompanyAddress(companyAddress);

        post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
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
     * The username argument goes into the params through setName, so it is sent under the name
     * field rather than a username field.
     */
    @Override
    public void RequestAmendUserName(String username, final ModelListener<String, String> modelListener) {
        CompleteSubscriberDataRequestParams params = new CompleteSubscriberDataRequestParams();
        params.setName(username);

        post(resource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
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
     * Only delegates to BaseModel, so cancelling behaves exactly as the base class defines it.
     */
    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
    }

}
