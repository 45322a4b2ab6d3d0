/*
 * Plain holder that pairs a custom message type string with a BusinessCardBean, accessed only
 * through its getters and setters.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import cn.com.welvinor.ifocus.modules.personcenter.model.bean.BusinessCardBean;

public class CustomizeBusinessCardMessage {
    private String customizeMessageType;
    private BusinessCardBean businessCardBean;

    public String getCustomizeMessageType() {
        return customizeMessageType;
    }

    public void setCustomizeMessageType(String customizeMessageType) {
        this.customizeMessageType = customizeMessageType;
    }

    public BusinessCardBean getBusinessCardBean() {
        return businessCardBean;
    }

    public void setBusinessCardBean(BusinessCardBean businessCardBean) {
        this.businessCardBean = businessCardBean;
    }
}
