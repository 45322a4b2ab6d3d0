/*
 * Contract for a screen that takes requirement and new-reply counts and a list of IndustryBanner
 * items for its carousel. It can be told to close a refresh and reports its first industry id.
 */
package cn.com.welvinor.ifocus.modules.bigdata.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryBanner;

import java.util.List;

public interface IBigDataActivityView extends IBaseActivityView {

    void setQueryUserRequireNum(int counts);

    void setPublishedDemandsNewReplyCounts(int counts);

    void setServerNewReplyCounts(int counts);

    void showCarouselSlider(List<IndustryBanner> industryBannerList);

    void Closerefresh();

    int getFirstIndustryID();

    void initIRSNetListView();
}
