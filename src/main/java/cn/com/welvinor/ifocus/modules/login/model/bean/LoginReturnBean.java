/*
 * Holds the login response: the app token, the IM account name and password, and a first-login
 * flag. LoginPresenter copies all four into SharedPreferenceManager.
 */
package cn.com.welvinor.ifocus.modules.login.model.bean;

import cn.com.welvinor.ifocus.base.JsonBean;

/**
 * 登录（验证码登录、令牌登录）返回的数据
 */
public class LoginReturnBean implements JsonBean {
    //登录令牌
    private String token;
    //IM账户名
    private String imName;
    //IM账户密码
    private String imPassword;
    //是否还需完善资料（用户还没有填写姓名）
    private boolean isFirstLogin;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    /**
     * Read right after saving to pick the next screen: true opens profile completion, false the
     * main page.
     */
    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }
}
