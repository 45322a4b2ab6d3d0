package cn.com.welvinor.ifocus.modules.bigdata.model.requestparams;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

import java.util.ArrayList;

/**
 * 发布需求需要的请求参数
 */
public class PublishDemandParams extends BaseRequestParams {
    //城市名称
    private String cityName;
    //发布的需求
    private String content;
    //一级行业id
    private int firstIndustry;
    //是否查找所选地点附近，1为是，0为否
    private int queryNearBy;
    //二级行业id
    private int secondIndustry;
    //三级行业id
    private ArrayList<Integer> thirdIndustry;

    /**
     * The list is stored as given rather than copied, so later changes by the caller also show up
     * in the request.
     */
    public PublishDemandParams(String cityName, String content, int firstIndustry, int queryNearBy, int secondIndustry, ArrayList<Integer> thirdIndustry) {
        this.cityName = cityName;
        this.content = content;
        this.firstIndustry = firstIndustry;
        this.queryNearBy = queryNearBy;
        this.secondIndustry = secondIndustry;
        // The ids are kept in the order the caller gave them, and duplicates are not removed.
        this.thirdIndustry = thirdIndustry;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String city) {
        this.cityName = city;
    }

    public ArrayList<Integer> getThirdIndustry() {
        return thirdIndustry;
    }

    public void setThirdIndustry(ArrayList<Integer> thirdIndustry) {
        this.thirdIndustry = thirdIndustry;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFirstIndustry() {
        return firstIndustry;
    }

    public void setFirstIndustry(int firstIndustry) {
        this.firstIndustry = firstIndustry;
    }

    public int getQueryNearBy() {
        return queryNearBy;
    }

    /**
     * Only 1 and 0 are expected here; IssueRequirementsPresenter maps the checkbox state to
     * exactly these values.
     */
    public void setQueryNearBy(int queryNearBy) {
        this.queryNearBy = queryNearBy;
    }

    public int getSecondIndustry() {
        return secondIndustry;
    }

    public void setSecondIndustry(int secondIndustry) {
        this.secondIndustry = secondIndustry;
    }
}
