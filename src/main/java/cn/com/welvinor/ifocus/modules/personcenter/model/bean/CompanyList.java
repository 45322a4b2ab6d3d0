/*
 * Plain bean holding the list of company beans; CloseDemandPresenter reads it with
 * getRequireCompanyList and passes the list straight to its view.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model.bean;

import java.util.ArrayList;

public class CompanyList {
    private ArrayList<CompanyBean> requireCompanyList;

    public ArrayList<CompanyBean> getRequireCompanyList() {
        return requireCompanyList;
    }

    public void setRequireCompanyList(ArrayList<CompanyBean> requireCompanyList) {
        this.requireCompanyList = requireCompanyList;
    }
}
