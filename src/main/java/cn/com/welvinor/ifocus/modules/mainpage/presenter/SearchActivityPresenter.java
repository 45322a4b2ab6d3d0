/*
 * Runs a search for the search screen: search reads the query from the view, has the model turn it
 * into request parameters, and hands the model's resource and those parameters to the view's
 * network list, which does the loading. translateData converts the server's company results into
 * list items through the same model.
 */
package cn.com.welvinor.ifocus.modules.mainpage.presenter;

import cn.com.welvinor.ifocus.base.IBasePresenter;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchActivityModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;
import cn.com.welvinor.ifocus.modules.mainpage.view.ISearchActivityView;

import com.dh.foundation.utils.StringUtils;

import java.util.List;

/**
 * Implements IBasePresenter directly rather than extending BasePresenter, so it has no waiting
 * level controllers and both lifecycle methods do nothing.
 */
public class SearchActivityPresenter implements IBasePresenter{


  private ISearchActivityModel model = new SearchActivityModel();

  private ISearchActivityView view;

  public SearchActivityPresenter(ISearchActivityView view) {
    this.view = view;
  }

  @Override
  public void initPage() {

  }

  @Override
  public void finishPage() {

  }

  public void search(){
    String search = view.getSearchContent();
    // An empty query only toasts and leaves the current list as it is.
    if(StringUtils.isEmpty(search)){
      view.toastViewMessage("请输入搜索内容");
    }else{
      Object requestParams = model.makeSearchRequestParams(search);
      // The presenter makes no request itself; the view's list uses the resource and parameters to
      // load.
      view.initIRSNetListView(model.getResource(), requestParams);
    }
  }


  /**
   * Delegates the conversion to the model so the list's data callback can call back into the
   * presenter.
   */
  public List<SearchResultItemData> translateData(List<ISearchActivityModel.ServerSearchCompanyResult> result) {

    return model.translateData(result);
  }
}
