package cn.com.welvinor.ifocus.modules.bigdata.model.bean;

import java.util.List;

/**
 * 获取轮播图和二级行业列表的实体
 */
public class IndustryListParent {
    //根据一级行业id 查询到的 二级行业列表
    private List<ChildIndustry> industryList;
    //根据一级行业id 查询到的 轮播图列表
    private List<IndustryBanner> industryBannerList;

    /**
     * May be null if the response has no banner list; BigDataPresenter passes it straight to the
     * view without a check.
     */
    public List<IndustryBanner> getIndustryBannerList() {
        return industryBannerList;
    }

    public void setIndustryBannerList(List<IndustryBanner> industryBannerList) {
        this.industryBannerList = industryBannerList;
    }

    /**
     * ConditionScreeningPresenter iterates this list and then marks entries on it, so a null list
     * throws there and the view receives the same instances that were changed.
     */
    public List<ChildIndustry> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<ChildIndustry> industryList) {
        this.industryList = industryList;
    }


}
