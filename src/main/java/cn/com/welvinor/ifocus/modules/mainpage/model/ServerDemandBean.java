/*
 * Data holder for one demand record from the server, with getters and setters only. Status is kept
 * as the raw string code, so comparisons must use the string values noted on the field, not
 * numbers.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.JsonBean;

/**
 * 服务器返回的一条需求（userRequire/queryUserRequire）
 */
public class ServerDemandBean implements JsonBean {
    //需求id（数字字符串）
    private String requireId;
    //收到的名片数量
    private int receiveCardNum;
    //发布时间
    private String createTimeStr;
    //需求内容
    private String content;
    //状态："1"等待客服分析，"2"服务中
    private String status;
    //需求对应的群编号
    private int tribeId;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public int getReceiveCardNum() {
        return receiveCardNum;
    }

    public void setReceiveCardNum(int receiveCardNum) {
        this.receiveCardNum = receiveCardNum;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Values other than "1" and "2" are kept as given; nothing here maps them.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * tribeId is an int while requireId is a numeric string, so the two ids need different
     * handling when passed on.
     */
    public int getTribeId() {
        return tribeId;
    }

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }
}
