package cn.com.welvinor.ifocus.modules.personcenter.model.requestparams;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

/**
 * 查询回复需求的公司、关闭需求需要的请求参数
 */
public class CloseDemandParams extends BaseRequestParams {
    //关闭理由对应的公司id，没有收到名片时为0
    private int companyId;
    //需求id
    private int requireId;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getRequireId() {
        return requireId;
    }

    public void setRequireId(int requireId) {
        this.requireId = requireId;
    }
}
