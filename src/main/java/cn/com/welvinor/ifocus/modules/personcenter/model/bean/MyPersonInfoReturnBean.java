package cn.com.welvinor.ifocus.modules.personcenter.model.bean;

/**
 * 用户资料（userManage/getUserInfo 返回的数据）
 */
public class MyPersonInfoReturnBean {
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
    //手机号
    private String phone;
    //公司地址
    private String companyAddress;
    //邮箱
    private String email;

    public String getName() {
        return name;
    }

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

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
