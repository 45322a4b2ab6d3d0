/*
 * Base for request parameter objects. Each instance reads the saved app token when constructed and
 * starts at page 1 with 10 items per page; subclasses add their own fields.
 */
package cn.com.welvinor.ifocus.base;

import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;

/**
 * 公共请求参数：登录令牌及分页参数
 */
public class BaseRequestParams {
    /**
     * Read once at construction, so a params object built before the token changes keeps the older
     * value.
     */
    private String token = SharedPreferenceManager.getInstance().getAppToken();
    /**
     * 页码，NetListView按此字段名分页
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public BaseRequestParams() {
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
