/*
 * Runs the login screen. Code login and token login end in the same chain: save the response to
 * SharedPreferenceManager, log in to the IM service with the saved account, then open either
 * profile completion or the main page according to the first-login flag. Phone numbers are checked
 * locally before any request goes out. Each request adds a progress level and removes it in
 * onFinished. The IM login adds its own level, so the waiting indicator stays up after the login
 * request has finished.
 */
package cn.com.welvinor.ifocus.modules.login.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.login.model.ILoginModel;
import cn.com.welvinor.ifocus.modules.login.model.LoginModel;
import cn.com.welvinor.ifocus.modules.login.model.bean.LoginReturnBean;
import cn.com.welvinor.ifocus.modules.login.view.ILoginActivityView;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;
import cn.com.welvinor.ifocus.utils.ResCode;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.dh.foundation.utils.StringUtils;

/**
 * 登录界面presenter：验证码、验证码登录、令牌登录，登录成功后登录IM并进入下一界面
 */
public class LoginPresenter extends BasePresenter {
    /**
     * 手机号格式：1开头的11位数字
     */
    private static final String PHONE_PATTERN = "^1[3-9]\\d{9}$";

    private ILoginModel loginModel = new LoginModel();
    private ILoginActivityView loginActivityView;
    private SharedPreferenceManager manager = SharedPreferenceManager.getInstance();

    public LoginPresenter(ILoginActivityView loginActivityView) {
        super(loginActivityView);
        this.loginActivityView = loginActivityView;
    }

    @Override
    public void initPage() {
        loginActivityView.setActionBarTitle("登录");
        // Prefills the last saved phone, so a returning user only needs to request a new code.
        loginActivityView.setLoginPhone(manager.getPhone());
    }

    @Override
    public void finishPage() {
        loginModel.cancelAllRequest();
    }

    /**
     * 已登录（有登录标记和令牌）时用令牌校验登录，校验通过直接进入下一界面
     */
    public void tokenLogin() {
        // Runs only when a login was saved and a token exists; otherwise it does nothing, and the
        // user logs in by code.
        if (manager.isLogin() && StringUtils.isNotEmpty(manager.getAppToken())) {
            getProgressWaitingLevelController().addOneLevel();
            loginModel.tokenLogin(new ModelListener<LoginReturnBean, String>() {
                @Override
                public void onSuccess(LoginReturnBean loginReturnBean) {
                    // The token-login response carries no phone, so the stored number is saved
                    // again.
                    saveLoginInfo(manager.getPhone(), loginReturnBean);
                    loginIM(loginReturnBean.isFirstLogin());
                }

                @Override
                public void onFailed(String error) {
                    loginActivityView.showFailedError(error);
                }

                @Override
                public void onFinished() {
                    getProgressWaitingLevelController().reduceOneLevel();
                }
            });
        }
    }

    /**
     * 手机号有效时请求发送验证码，成功后开始倒计时
     */
    public void getVerificationCode() {
        String phone = loginActivityView.getLoginPhone();
        if (!isValidPhone(phone)) {
            // Invalid numbers stop here with a local message, so no request is sent and no
            // progress level is added.
            loginActivityView.showErrorMessage(ResCode.INVALID_MOBILE.getText());
            return;
        }
        getProgressWaitingLevelController().addOneLevel();
        loginModel.getVerificationCode(phone, new ModelListener<String, String>() {
            @Override
            public void onSuccess(String msg) {
                // Only success starts the resend countdown; a failed send shows the error and
                // starts no countdown.
                loginActivityView.startTiming();
            }

            @Override
            public void onFailed(String error) {
                loginActivityView.showFailedError(error);
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }

    /**
     * 手机号加验证码登录
     */
    public void Login() {
        final String phone = loginActivityView.getLoginPhone();
        if (!isValidPhone(phone)) {
            loginActivityView.showErrorMessage(ResCode.INVALID_MOBILE.getText());
            return;
        }
        // The code is not validated here, so an empty one is still sent.
        String verificationCode = loginActivityView.getVerificationCode();
        getProgressWaitingLevelController().addOneLevel();
        loginModel.login(phone, verificationCode, new ModelListener<LoginReturnBean, String>() {
            @Override
            public void onSuccess(LoginReturnBean loginReturnBean) {
                // phone is final so this callback saves the same number that was sent.
                saveLoginInfo(phone, loginReturnBean);
                loginIM(loginReturnBean.isFirstLogin());
            }

            @Override
            public void onFailed(String error) {
                loginActivityView.showFailedError(error);
            }

            @Override
            public void onFinished() {
                getProgressWaitingLevelController().reduceOneLevel();
            }
        });
    }

    /**
     * 打开用户使用协议
     */
    public void getProtocol() {
        loginActivityView.startWebActivity(IRSHttpUtils.getBaseAddress() + "agreement.html");
    }

    /**
     * The isNotEmpty check comes first, so a null phone returns false instead of calling matches
     * on null. Example: 13812345678 passes (1, then 3, then nine digits); 12812345678 fails on the
     * second digit, and a ten-digit number fails on length.
     */
    private boolean isValidPhone(String phone) {
        return StringUtils.isNotEmpty(phone) && phone.matches(PHONE_PATTERN);
    }

    /**
     * 保存登录信息，IM登录要用到其中的IM账户
     */
    private void saveLoginInfo(String phone, LoginReturnBean loginReturnBean) {
        // All of these writes must land before loginIM, which compares the IM user against the
        // stored IM name.
        manager.setAppToken(loginReturnBean.getToken());
        manager.setIsLogin(true);
        manager.setPhone(phone);
        manager.setIMName(loginReturnBean.getImName());
        manager.setIMPassword(loginReturnBean.getImPassword());
        manager.setIsFirstLogin(loginReturnBean.isFirstLogin());
    }

    /**
     * 登录IM（已用保存的IM账号登录时跳过，已登录别的账号时先退出它），成功后资料未完善的进入完善资料界面，否则进入首页
     */
    private void loginIM(final boolean isFirstLogin) {
        if (YWLoginUtils.isLogin()) {
            // Compared with the name just saved, so logging in again to the same account reuses
            // the live IM session.
            if (YWLoginUtils.getYWImKit().getUserId().equals(manager.getIMName())) {
                startNextActivity(isFirstLogin);
                return;
            }
            // logout is given no listener; the login below is started right after it, without
            // waiting for a logout callback.
            YWLoginUtils.getYWImCore().logout(null);
        }
        // 此层级在登录请求的onFinished之前加上，等待框一直显示到IM登录结束
        getProgressWaitingLevelController().addOneLevel();
        YWLoginUtils.login(new YWLoginUtils.LoginListener() {
            // Nothing to do on IM init; only the login outcome matters here.
            @Override
            public void initOK() {

            }

            @Override
            public void onLoginSuccess() {
                // Both outcomes remove the level added above.
                getProgressWaitingLevelController().reduceOneLevel();
                startNextActivity(isFirstLogin);
            }

            @Override
            public void onLoginFailed(String error) {
                getProgressWaitingLevelController().reduceOneLevel();
                // The login request has already succeeded, so the token and flags stay saved even
                // though the user remains on this screen.
                loginActivityView.showFailedError("登录聊天系统失败: " + error);
            }
        });
    }

    private void startNextActivity(boolean isFirstLogin) {
        if (isFirstLogin) {
            loginActivityView.startCompleteUserInfoActivity();
        } else {
            loginActivityView.startMainActivity();
        }
    }
}
