package cn.com.welvinor.ifocus.modules.personcenter.model.bean;

/**
 * 回复了需求的公司（关闭需求时从中选择关闭理由）
 */
public class CompanyBean {
    //公司id
    private int companyId;
    //公司名称
    private String companyName;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
