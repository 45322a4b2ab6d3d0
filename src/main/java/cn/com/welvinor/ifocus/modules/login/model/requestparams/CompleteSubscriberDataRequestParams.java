/*
 * Request parameters for profile edits: seven String fields on top of BaseRequestParams, each with
 * a plain getter and setter and no checks, so empty strings or any text pass through as given.
 */
package cn.com.welvinor.ifocus.modules.login.model.requestparams;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

/**
 * 修改用户资料需要的请求参数；没有设置的字段保持为null，不会随请求发送，服务器只修改发送了的字段
 */
public class CompleteSubscriberDataRequestParams extends BaseRequestParams {
    //姓名
    private String name;
    //头像地址
    private String headUrl;
    //公司名称
    private String companyName;
    //职位
    private String position;
    //微信号
    private String weixin;
    //邮箱
    private String email;
    //公司地址
    private String companyAddress;

    public String getName() {
        return name;
    }

    /**
     * A new instance has every field null, so a caller sets only the fields it means to change.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWeixin() {
        return weixin;
    }

    /**
     * Holds a WeChat ID exactly as typed; no format is enforced here.
     */
    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }
}
