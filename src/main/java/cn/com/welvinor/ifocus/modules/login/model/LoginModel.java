/*
 * Sends the three login-related requests. Each public method fills a small params object and posts
 * it to a fixed resource path with a request callback, and the callback turns the outcome into
 * ModelListener calls: success passes the server message or the returned data, failure passes the
 * failure message, and onFinish becomes onFinished. Code login and token login share
 * LoginCallback, and token login sends a bare BaseRequestParams with no fields of its own.
 */
package cn.com.welvinor.ifocus.modules.login.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.login.model.bean.LoginReturnBean;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

/**
 * 登录业务处理类
 */
public class LoginModel extends BaseModel implements ILoginModel {
    private final String verificationCodeResource = "userManage/getVerificationCode";
    private final String loginResource = "userManage/login";
    private final String tokenLoginResource = "userManage/tokenLogin";

    @Override
    public void getVerificationCode(String phone, final ModelListener<String, String> modelListener) {
        VerificationCodeParams params = new VerificationCodeParams();
        params.phone = phone;

        // On success only the envelope's resMsg is passed on; LoginPresenter uses this call merely
        // as the trigger for its countdown.
        post(verificationCodeResource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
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

    @Override
    public void login(String phone, String verificationCode, final ModelListener<LoginReturnBean, String> modelListener) {
        LoginParams params = new LoginParams();
        params.phone = phone;
        // No checks here; LoginPresenter validates the phone before calling, but the code is sent
        // as given, even when empty.
        params.verificationCode = verificationCode;

        post(loginResource, params, new LoginCallback(modelListener));
    }

    @Override
    public void tokenLogin(ModelListener<LoginReturnBean, String> modelListener) {
        post(tokenLoginResource, new BaseRequestParams(), new LoginCallback(modelListener));
    }

    /**
     * Only delegates, so cancellation is exactly BaseModel's; LoginPresenter.finishPage relies on
     * it.
     */
    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
    }

    /**
     * 两种登录返回相同的数据，共用一个回调
     */
    private class LoginCallback extends IRSHttpUtils.RequestCallback<ReturnData<LoginReturnBean>> {
        private final ModelListener<LoginReturnBean, String> modelListener;

        LoginCallback(ModelListener<LoginReturnBean, String> modelListener) {
            this.modelListener = modelListener;
        }

        @Override
        public void onSuccessfully(ReturnData<LoginReturnBean> loginReturnBeanReturnData) {
            // Passes only the unwrapped data; LoginPresenter reads its token, IM account and
            // first-login flag.
            modelListener.onSuccess(loginReturnBeanReturnData.getData());
        }

        @Override
        public void onFailure(RequestFailedResponse failedResponse) {
            modelListener.onFailed(failedResponse.getFailedMessage());
        }

        @Override
        public void onFinish() {
            modelListener.onFinished();
        }
    }

    /**
     * Private fields with no getters, written by the outer class just before post and not read
     * anywhere else in this file.
     */
    private class VerificationCodeParams {
        private String phone;
    }

    private class LoginParams {
        private String phone;
        private String verificationCode;
    }
}
