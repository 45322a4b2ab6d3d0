package cn.com.welvinor.ifocus.modules.bigdata.model.requestparams;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

/**
 * 请求数据接口的参数，公司行业id
 */
public class RequestCompanyParams extends BaseRequestParams {
    //公司行业Id
    private int smallIndustryId;

    /**
     * Zero is the default if the setter is never called.
     */
    public int getSmallIndustryId() {
        return smallIndustryId;
    }

    public void setSmallIndustryId(int smallIndustryId) {
        this.smallIndustryId = smallIndustryId;
    }
}
