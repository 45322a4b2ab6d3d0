package cn.com.welvinor.ifocus.modules.bigdata.model.bean;

/**
 * 行业的详情对象
 */
public class Industry {
    //行业后台数据库数量
    private int industryNum;

    /**
     * Zero is the default when the response carries no value for this count.
     */
    public int getIndustryNum() {
        return industryNum;
    }

    public void setIndustryNum(int industryNum) {
        this.industryNum = industryNum;
    }
}
