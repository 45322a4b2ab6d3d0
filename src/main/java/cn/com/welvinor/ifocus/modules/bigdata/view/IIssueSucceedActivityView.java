package cn.com.welvinor.ifocus.modules.bigdata.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

/**
 * View contract for the screen shown after a demand is posted; like the other screens it extends
 * IBaseActivityView, since its presenter hands it to BasePresenter.
 */
public interface IIssueSucceedActivityView extends IBaseActivityView {
    void setServerNewReplyCounts(int counts);

    void setPublishedDemandsNewReplyCounts(int counts);
}
