package cn.com.welvinor.ifocus.modules.login.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.login.model.bean.LoginReturnBean;

/**
 * 登录业务接口：获取短信验证码、验证码登录、令牌登录
 */
public interface ILoginModel extends IBaseModel {

    /**
     * 请求向该手机号发送短信验证码，成功时返回服务器的提示信息
     */
    void getVerificationCode(String phone, ModelListener<String, String> modelListener);

    /**
     * 手机号加验证码登录
     */
    void login(String phone, String verificationCode, ModelListener<LoginReturnBean, String> modelListener);

    /**
     * 用本地保存的令牌登录（令牌由BaseRequestParams带上）
     */
    void tokenLogin(ModelListener<LoginReturnBean, String> modelListener);
}
