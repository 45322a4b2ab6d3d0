/*
 * Declares the business-card collection screen contract: set two new-reply counts, refresh the
 * data and set up its list view.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IBusinessCardCollectionActivityView extends IBaseActivityView {
    void setPublishedDemandsNewReplyCounts(int counts);

    void setServerNewReplyCounts(int counts);

    void refreshData();

    void initIRSNetListView();
}
