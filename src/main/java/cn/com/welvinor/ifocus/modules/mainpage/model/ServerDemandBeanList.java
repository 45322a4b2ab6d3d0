/*
 * Wraps the demand list from the server response; getDemands treats a null userRequireList as an
 * empty list.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.JsonBean;

import java.util.List;

public class ServerDemandBeanList implements JsonBean {
    private List<ServerDemandBean> userRequireList;

    public List<ServerDemandBean> getUserRequireList() {
        return userRequireList;
    }

    public void setUserRequireList(List<ServerDemandBean> userRequireList) {
        this.userRequireList = userRequireList;
    }
}
