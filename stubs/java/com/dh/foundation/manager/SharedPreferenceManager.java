/*
 * Stand-in for the foundation library's com.dh.foundation.manager.SharedPreferenceManager (no
 * registry serves that library), the base of the app's own SharedPreferenceManager; written from
 * the app's calls.
 */
package com.dh.foundation.manager;

import com.dh.foundation.utils.SharedPreferenceUtils;

/**
 * 通用的持久化设置：应用令牌及登录状态，保存在SharedPreferences中
 */
public class SharedPreferenceManager {
    private static final String KEY_APP_TOKEN = "appToken";
    private static final String KEY_IS_LOGIN = "isLogin";

    /**
     * @return 登录令牌，未保存时为空串
     */
    public String getAppToken() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(KEY_APP_TOKEN, "");
    }

    public void setAppToken(String appToken) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(KEY_APP_TOKEN, appToken);
    }

    /**
     * @return 是否已登录，默认false
     */
    public boolean isLogin() {
        return SharedPreferenceUtils.BOOLEAN_CONTROLLER.get(KEY_IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        SharedPreferenceUtils.BOOLEAN_CONTROLLER.set(KEY_IS_LOGIN, isLogin);
    }
}
