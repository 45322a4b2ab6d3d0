/*
 * Contract for a screen that takes requirement, new-reply and industry counts, reports its
 * getsecondIndustryID value, and sets up its list view.
 */
package cn.com.welvinor.ifocus.modules.bigdata.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IBigData2ActivityView extends IBaseActivityView {

    void setQueryUserRequireNum(int counts);

    void setServerNewReplyCounts(int counts);

    void setPublishedDemandsNewReplyCounts(int counts);

    int getsecondIndustryID();

    void setIndustryNum(int industryNum);

    void initIRSNetListView();
}
