/*
 * Data holder for one banner: id, image address, target page address and title. Because it extends
 * BaseRequestParams, each banner also carries the token read at construction and the paging
 * values, so the banner object itself can be posted as request parameters.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model.bean;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

/**
 * 行业轮播图对象；统计点击量时也作为请求参数提交，所以带有公共请求参数
 */
public class IndustryBanner extends BaseRequestParams {
    //轮播图id
    private int industryBannerId;
    //图片地址
    private String imgUrl;
    //点击后打开的页面地址
    private String realUrl;
    //标题
    private String title;

    public int getIndustryBannerId() {
        return industryBannerId;
    }

    public void setIndustryBannerId(int industryBannerId) {
        this.industryBannerId = industryBannerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
