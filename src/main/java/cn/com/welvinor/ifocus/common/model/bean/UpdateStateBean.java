/*
 * Data holder for update information: version number, update mode, title, content lines and
 * download address. All accessors are plain and check nothing.
 */
package cn.com.welvinor.ifocus.common.model.bean;

import cn.com.welvinor.ifocus.base.JsonBean;

import java.util.List;

/**
 * 版本更新信息（versionControll/getVersionData4Android 返回的数据）
 */
public class UpdateStateBean implements JsonBean {
    //最新版本号，与本地versionCode比较
    private int versionId;
    //更新方式，2为强制更新
    private int updateFlag;
    //更新标题
    private String title;
    //更新内容，每条一行
    private List<String> contentList;
    //安装包下载地址
    private String downloadurl;

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    /**
     * Only the value 2 carries a documented meaning here; this class does not check or limit the
     * value.
     */
    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<String> getContentList() {
        return contentList;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
