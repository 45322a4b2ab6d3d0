package cn.com.welvinor.ifocus.modules.personcenter.model.bean;

/**
 * 供应商名片对象：聊天中的名片消息和收藏的名片列表都用它
 */
public class BusinessCardBean {
    //名片id
    private int cardId;
    //自定义消息类型（聊天中的名片消息）
    private String customizeMessageType;
    //联系人姓名
    private String name;
    //电话
    private String phone;
    //邮箱
    private String email;
    //公司名称
    private String companyName;
    //公司地址
    private String address;
    //公司详情页地址
    private String companyDetail;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCustomizeMessageType() {
        return customizeMessageType;
    }

    public void setCustomizeMessageType(String customizeMessageType) {
        this.customizeMessageType = customizeMessageType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(String companyDetail) {
        this.companyDetail = companyDetail;
    }
}
