/*
 * Contract for the login screen: it hands back the entered phone number and verification code,
 * updates the verification button's clickability and text, reports errors, and opens the next
 * screen.
 */
package cn.com.welvinor.ifocus.modules.login.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

/**
 * 登录界面视图
 */

public interface ILoginActivityView extends IBaseActivityView {

    void startTiming();
    void startCompleteUserInfoActivity();
    void startMainActivity();
    void setLoginPhone(String phoneNumber);
    String getLoginPhone();
    void startWebActivity(String url);
    void setBtnVerificationCodeClickable(boolean clickable);
    void setBtnVerificationText(String s);
    void showErrorMessage(String errorMessage);
    String getVerificationCode();
    void showFailedError(String message);
}
