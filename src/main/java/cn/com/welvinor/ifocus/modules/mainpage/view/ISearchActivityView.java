/*
 * Defines the search screen: it gives the typed search text and takes the result list, on top of
 * base activity and network-list initialisation.
 */
package cn.com.welvinor.ifocus.modules.mainpage.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.base.IInitNetListView;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;

import java.util.List;

public interface ISearchActivityView extends IBaseActivityView, IInitNetListView {

    String getSearchContent();

    void setListViewData(List<SearchResultItemData> listData);

}
