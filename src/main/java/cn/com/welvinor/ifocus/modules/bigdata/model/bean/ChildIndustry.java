/*
 * Data holder for a second- or third-level industry: id, name, provider count, description and a
 * selection flag used while filtering, all with plain accessors.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model.bean;

/**
 * 二级、三级行业的详情对象
 */
public class ChildIndustry {
    //行业id
    private int industryId;
    //行业名称
    private String name;
    //供应商数量
    private String providerNum;
    //行业描述
    private String content;
    //条件筛选时是否选中
    private boolean selected;

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The provider count is kept as text, so it must be parsed before any arithmetic or numeric
     * comparison.
     */
    public String getProviderNum() {
        return providerNum;
    }

    public void setProviderNum(String providerNum) {
        this.providerNum = providerNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * False for a new object until a caller sets it.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
