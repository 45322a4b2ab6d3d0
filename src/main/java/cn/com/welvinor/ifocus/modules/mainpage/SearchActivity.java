/*
 * Runs a company search screen: typing, Enter or the retry button calls presenter.search, and
 * results load page by page into an IRSNetListView. The list view's listeners turn each server
 * response into rows, decide whether more pages exist, and switch the title bar, empty view and
 * list on or off. Through ISearchActivityView the activity exposes the typed text and sets up the
 * list. The shared adapter field is replaced by setListViewData or created on demand in
 * initIRSNetListView. Every listener installed in onCreate reads that field.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.mainpage.adpater.SearchResultAdapter;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;
import cn.com.welvinor.ifocus.modules.mainpage.presenter.SearchActivityPresenter;
import cn.com.welvinor.ifocus.modules.mainpage.view.ISearchActivityView;
import cn.com.welvinor.ifocus.utils.ResCode;
import cn.com.welvinor.ifocus.widget.IRSNetListView;

import com.dh.foundation.utils.InputUtils;
import com.dh.foundation.utils.StringUtils;
import com.dh.foundation.utils.ToastUtils;
import com.dh.foundation.widget.netlistview.NLVCommonInterface;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchActivityView {

    @Bind(R.id.lv_search_result)
    IRSNetListView lvSearchResult;
    private SearchActivityPresenter presenter;
    /**
     * Listeners read adapter.getList().size() to tell whether any rows are shown, so they depend
     * on this field being set before a load finishes.
     */
    private SearchResultAdapter adapter;
    @Bind(R.id.edt_search_content)
    EditText edtSearchContent;
    @Bind(R.id.ll_title_container)
    LinearLayout llTitleContainer;
    @Bind(R.id.iv_empty_pic)
    ImageView ivEmptyPic;
    @Bind(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.include_list_view_empty)
    LinearLayout includeListViewEmpty;
    @Bind(R.id.iv_error_pic)
    Button ivErrorPic;
    @Bind(R.id.include_layout_view_error)
    LinearLayout includeLayoutViewError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenActionbar();
        setContentView(R.layout.activity_search);
        // This must follow setContentView. Until then every @Bind field is null, and every later
        // line in onCreate uses them.
        ButterKnife.bind(this);
        presenter = new SearchActivityPresenter(this);
        includeLayoutViewError.setVisibility(View.GONE);
        ivErrorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.search();
            }
        });
        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Hides the keyboard before leaving, so it does not stay open over the next page.
                InputUtils.hideKeyboard(edtSearchContent);
                SearchResultItemData itemData = adapter.getItem(position);
                WebViewActivity.invoke(thisActivity, itemData, true);
            }
        });
        lvSearchResult.setOnLoadFinishListener(new NLVCommonInterface.OnLoadFinishListener<ReturnData<ISearchActivityModel.ServerSearchCompanyResultList>>() {
            @Override
            public void onLoadFinished(boolean isRefresh, boolean isSuccess, ReturnData<ISearchActivityModel.ServerSearchCompanyResultList> result, Throwable error) {
                // On both success and failure, any toast is dismissed if no rows are shown. If the
                // search box is empty by the time a load finishes, the screen returns to the blank
                // state that afterTextChanged sets for empty text, so a late result stays hidden.
                if (isSuccess) {
                    if (adapter.getList().size() == 0) {
                        ToastUtils.dismissToast();
                    }
                    if (edtSearchContent.getText().toString().length() == 0) {
                        includeListViewEmpty.setVisibility(View.GONE);
                        // Resource id 0 clears the image.
                        ivEmptyPic.setImageResource(0);
                        tvEmptyTips.setText("");
                        lvSearchResult.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (adapter.getList().size() == 0) {
                        ToastUtils.dismissToast();
                    }
                }
            }
        });
        lvSearchResult.setLoadMoreAbleListener(new NLVCommonInterface.LoadMoreAbleListener<ReturnData<ISearchActivityModel.ServerSearchCompanyResultList>>() {
            @Override
            public boolean isLoadMoreAble(ReturnData<ISearchActivityModel.ServerSearchCompanyResultList> result, List<?> loadedData) {
                // A full page of 10 rows means another page may follow. For example, 7 rows loaded
                // gives false and stops paging. The title bar is shown only while the adapter's
                // list has rows.
                boolean isLoadMoreAble = loadedData.size() == 10;
                if (adapter.getList().size() == 0) {
                    llTitleContainer.setVisibility(View.INVISIBLE);
                } else {
                    llTitleContainer.setVisibility(View.VISIBLE);
                }
                return isLoadMoreAble;
            }

            @Override
            public List<?> getLoadedData(ReturnData<ISearchActivityModel.ServerSearchCompanyResultList> result) {
                List<?> loadedData;
                // On the SUCCESS code, the company list is converted by presenter.translateData,
                // and an empty list sets the no-results tip. Any other code shows the server's
                // message as the tip and returns an empty list, so no rows are added.
                if (result.getResCode().equals(ResCode.SUCCESS.getCode())) {
                    if (result.getData().getCompanyList().size() == 0) {
                        tvEmptyTips.setText("抱歉，目前没有您搜索的公司");
                    }
                    loadedData = presenter.translateData(result.getData().getCompanyList());
                } else {
                    tvEmptyTips.setText(result.getResMsg());
                    loadedData = new ArrayList<>();
                }
                return loadedData;
            }
        });
        lvSearchResult.setIsShowProgressDialog(false);
        // These set the default empty-state image and tip, which the text watcher restores after a
        // server message has replaced them.
        ivEmptyPic.setImageResource(R.drawable.search_none);
        tvEmptyTips.setText("抱歉，目前没有您搜索的公司");
        ivClear.setVisibility(View.GONE);
        edtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit that leaves text runs a new search. Typing "ab" therefore searches
                // twice, once for "a" and once for "ab".
                if (StringUtils.isNotEmpty(editable.toString())) {
                    presenter.search();
                }
                // Non-empty text shows the list and the clear icon and resets the empty-state
                // content. Empty text hides the clear icon, empty view, title bar and list.
                if (editable.length() != 0) {
                    ivEmptyPic.setImageResource(R.drawable.search_none);
                    tvEmptyTips.setText("抱歉，目前没有您搜索的公司");
                    ivClear.setVisibility(View.VISIBLE);
                    lvSearchResult.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                    includeListViewEmpty.setVisibility(View.GONE);
                    llTitleContainer.setVisibility(View.INVISIBLE);
                    lvSearchResult.setVisibility(View.INVISIBLE);
                }
            }
        });
        edtSearchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // The check acts only on ACTION_UP, so one Enter press searches once instead of on
                // both down and up. Returning false leaves the key to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    presenter.search();
                    InputUtils.hideKeyboard(edtSearchContent);
                }
                return false;
            }
        });
        lvSearchResult.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the list still scroll and take item clicks after the
                // keyboard is hidden.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    InputUtils.hideKeyboard(edtSearchContent);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged with empty text, which resets the
                // screen without searching.
                edtSearchContent.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    @Override
    public String getSearchContent() {
        return edtSearchContent.getText().toString();
    }

    @Override
    public void setListViewData(List<SearchResultItemData> companyList) {
        // Builds a new adapter holding companyList. The list view gets it only if
        // initIRSNetListView later runs while the list view has no adapter.
        adapter = new SearchResultAdapter();
        adapter.setList(companyList);
    }

    @Override
    public void initIRSNetListView(String urlString, Object params) {
        // Once an adapter is attached, later calls just reload with refreshData, and the urlString
        // and params given here are not used.
        if (lvSearchResult.getAdapter() != null) {
            lvSearchResult.refreshData();
        } else {
            if (adapter == null) {
                adapter = new SearchResultAdapter();
            }
            lvSearchResult.initIRSNetListView(urlString, params, adapter);
            // Clears any click listener on the list view's empty and error views. Retry is offered
            // through ivErrorPic instead.
            lvSearchResult.getEmptyView().setOnClickListener(null);
            lvSearchResult.getNetErrorView().setOnClickListener(null);
        }
    }

}
