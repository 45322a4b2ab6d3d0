package cn.com.welvinor.ifocus.modules.bigdata.model.requestparams;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

/**
 * 获取二级行业列表需要的参数
 */
public class RequestIndustryParams extends BaseRequestParams {
    //一级行业Id
    private int industryId;

    /**
     * This is the first-level id; the second-level list is looked up from it.
     */
    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }
}
