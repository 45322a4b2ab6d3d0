/*
 * Defines what the main-page presenter can drive on its screen. It can push more industry data and
 * several counts, remove all views and show or hide a network-error view. Swipe-refresh waiting
 * control is added on top of the base view.
 */
package cn.com.welvinor.ifocus.modules.mainpage.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.common.SwipeRefreshWaitingControl;
import cn.com.welvinor.ifocus.modules.mainpage.model.IndustrySimpleData;

import java.util.List;

public interface IMainActivityView extends IBaseActivityView, SwipeRefreshWaitingControl {

    void setMoreIndustryData(List<IndustrySimpleData> data);

    void setQueryUserRequireNum(int num);

    void setMyPublishedDemandsCount(int count);

    void setServerNewReplyCounts(int count);

    void setPublishedDemandsNewReplyCounts(int count);

    /**
     * Clears the page's content views, separately from hiding the network-error view.
     */
    void removeAllViews();

    void showNetErrorView();

    void hideNetErrorView();
}
