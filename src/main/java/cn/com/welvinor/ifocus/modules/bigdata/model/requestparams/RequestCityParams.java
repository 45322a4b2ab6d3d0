/*
 * Parameters for the city list request. The status field stays 0 unless a caller sets it, and 1
 * selects hot cities only.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model.requestparams;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

/**
 * 获取城市列表需要的参数
 */
public class RequestCityParams extends BaseRequestParams {
    //1为只取热门城市，不设置则取全部城市
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
