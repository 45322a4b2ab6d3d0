/*
 * Shows the sub-industries of one first-level industry in a paged, pull-to-refresh list with an
 * image banner as its header, plus a message popup opened from the right menu. onCreate reads the
 * industry id and title from the intent and builds the presenter, adapter, header and request
 * parameters. It then requests banners and wires the list through initIRSNetListView. The
 * presenter reports back through the IBigDataActivityView methods: banners, reply counts and
 * stopping the spinner. industryParams is shared by the first load, the retry button and the
 * list's later page loads. The banner timer follows onResume, onPause and onDestroy.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ActionMenuView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.bigdata.adapter.BigDataAdapter;
import cn.com.welvinor.ifocus.modules.bigdata.adapter.UrlImgAdapter;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.ChildIndustry;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryBanner;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryListParent;
import cn.com.welvinor.ifocus.modules.bigdata.model.requestparams.RequestIndustryParams;
import cn.com.welvinor.ifocus.modules.bigdata.presenter.BigDataPresenter;
import cn.com.welvinor.ifocus.modules.bigdata.view.IBigDataActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;
import cn.com.welvinor.ifocus.widget.IRSNetListView;

import com.allure.lbanners.LMBanners;
import com.dh.foundation.utils.IntentInvokeUtils;
import com.dh.foundation.utils.ToastUtils;
import com.dh.foundation.widget.netlistview.NLVCommonInterface;

import java.util.List;

public class BigDataActivityView extends BaseActivity implements  IBigDataActivityView {

    @Bind(R.id.datalist)
    IRSNetListView datalist;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.tv_error_tips)
    TextView tvErrorTips;
    @Bind(R.id.iv_error_pic)
    Button ivErrorPic;
    @Bind(R.id.include_layout_view_error)
    LinearLayout includeLayoutViewError;
    @Bind(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @Bind(R.id.include_layout_view_empty)
    LinearLayout includeLayoutViewEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private BigDataPresenter bigDataPresenter;
    private BigDataAdapter bigDataAdapter;
    private RequestIndustryParams industryParams;
    /**
     * Parsed from the string extra "firstIndustryID". It is the request's industry id and is
     * passed on to BigData2Activity.
     */
    private int firstIndustryID;
    private String title;
    private LMBanners banners;
    private View headerview;
    /**
     * The row tapped last, read from the adapter at the clicked position minus the header.
     */
    private ChildIndustry childIndustry;
    private PopupWindow popupwindow;
    /**
     * Badge views inside the popup. They are assigned only when initmPopupWindowView builds the
     * popup, so the count setters depend on onCreate having called it first.
     */
    private TextView tv_new_demand_message;
    private TextView tv_new_server_message;
    /**
     * The last count received for each kind of reply. When both counts add up to zero, the right
     * menu switches back to the empty message icon.
     */
    private int DemandsNewReplyCounts;
    private int ServerNewReplyCounts;
    private int requireNum;
    private int IndustryNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_data);
        // Must follow setContentView, because the bound views are looked up in the layout that was
        // just set.
        ButterKnife.bind(this);
        // Starts with the empty icon; the reply-count setters switch it when replies arrive.
        setRightMenuDrawableResId(R.drawable.message_empty);
        // Built before the presenter is created and initPage runs, so the badge TextViews are
        // non-null before any count setter is called.
        initmPopupWindowView();
        bigDataPresenter = new BigDataPresenter(this);
        bigDataPresenter.initPage();
        bigDataAdapter = new BigDataAdapter();
        // The header is inflated without a parent, and the banner is found inside it. As a list
        // header it occupies position 0.
        headerview = View.inflate(this, R.layout.item_carouselslider, null);
        banners = (LMBanners) headerview.findViewById(R.id.banners);
        industryParams = new RequestIndustryParams();
        // The extra must hold a decimal integer string. If it is missing or not numeric,
        // Integer.valueOf throws and the activity fails to start.
        firstIndustryID = Integer.valueOf(getIntent().getStringExtra("firstIndustryID"));
        title = getIntent().getStringExtra("firstIndustryTitle");
        setActionBarTitle(title);
        industryParams.setIndustryId(firstIndustryID);
        includeLayoutViewError.setVisibility(View.GONE);
        swipeLayout.setColorSchemeResources(R.color.color_accent);
        swipeLayout.setOnRefreshListener(refreshListener);
        // The header is added before initIRSNetListView attaches the adapter. Because of it,
        // adapter items start at list position 1.
        datalist.addHeaderView(headerview);
        bigDataPresenter.RequestBigDataBanner();
        // Retry: reloads the banners, resets the page number to 0, then re-registers the listeners
        // and reloads the list from the first page.
        ivErrorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigDataPresenter.RequestBigDataBanner();
                industryParams.setPageNo(0);
                initIRSNetListView();
            }
        });
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu item toggles the popup, hiding it if it is open.
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    // Does nothing once the popup exists, because initmPopupWindowView builds it
                    // only when popupwindow is null.
                    initmPopupWindowView();
                    View parent = (View) datalist.getParent();
                    // Anchored below the list's parent and shifted up by that parent's full height
                    // plus 6 dp, so the popup opens right-aligned at the parent's top. For
                    // example, a 1000 px parent gives an upward offset of 1000 px plus the
                    // converted 6 dp.
                    popupwindow.showAsDropDown(parent, 0, -parent.getHeight() - DensityUtils.dip2px(6), Gravity.RIGHT);
                }
                return false;
            }
        });
        initIRSNetListView();
        tvEmptyTips.setText("抱歉，暂时没有数据");
    }
    /**
     * Pull-to-refresh reloads the list and the banners together. The spinner is stopped later by
     * onLoadFinished or Closerefresh.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            datalist.refreshData();
            bigDataPresenter.RequestBigDataBanner();
        }
    };
    /**
     * Popupwindow
     */
    public void initmPopupWindowView() {
        // Lazy and built once: the popup, its badges and its click handlers are reused for the
        // life of the activity.
        if (popupwindow == null) {
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // Size is 110 × 85 dp and the popup is focusable. Setting a background drawable lets
            // outside touches and the back key dismiss a focusable PopupWindow.
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            popupwindow.setBackgroundDrawable(new BitmapDrawable());

            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message= (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry closes the popup before leaving, so it is not left open when the
                    // user returns.
                    popupwindow.dismiss();
                    IntentInvokeUtils.invokeActivity(thisActivity,
                            MyPublishedDemandsActivity.class);
                }
            });
            tv_server_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupwindow.dismiss();
                    EServiceHelper.openXiaoErChatting(thisActivity);
                }
            });
        }

    }

    /**
     * 轮播图
     */
    @Override
    public void showCarouselSlider(final List<IndustryBanner> bannerList) {
        // An empty list leaves the existing banner adapter and the list's empty view unchanged.
        if (bannerList.size() > 0) {
            // Once banners exist, the list no longer uses an empty view, so the header stays
            // visible.
            datalist.setEmptyView(null);
            banners.setAdapter(new UrlImgAdapter(this), bannerList);
        }
        // With one image the page indicator is hidden; with two or more it is shown. With zero it
        // is left as it was.
        if (bannerList.size() == 1) {
            banners.hideIndicatorLayout();
        } else if (bannerList.size() > 1) {
            banners.showIndicatorLayout();
        }
    }

    @Override
    public void setQueryUserRequireNum(int counts) {
        requireNum = counts;
    }

    /**
     * 初始化listview数据填充
     */
    @Override
    public void initIRSNetListView() {
        // Both outcomes stop the list's progress dialog and the refresh spinner. The toast is
        // dismissed on every failure, but on success only when the adapter holds no rows.
        datalist.setOnLoadFinishListener(new NLVCommonInterface.OnLoadFinishListener<ReturnData<IndustryListParent>>() {
            @Override
            public void onLoadFinished(boolean isRefreshing, boolean isSuccess, ReturnData<IndustryListParent> receiveObj, Throwable error) {
                if (isSuccess) {
                    if (bigDataAdapter.getList().size() == 0) {
                        ToastUtils.dismissToast();
                    }
                    datalist.setIsShowProgressDialog(false);
                    swipeLayout.setRefreshing(false);
                } else {
                    datalist.setIsShowProgressDialog(false);
                    swipeLayout.setRefreshing(false);
                    ToastUtils.dismissToast();
                }
            }
        });
        datalist.setLoadMoreAbleListener(new NLVCommonInterface.LoadMoreAbleListener<ReturnData<IndustryListParent>>() {
            @Override
            public boolean isLoadMoreAble(ReturnData<IndustryListParent> industryListParentReturnData, List<?> list) {
                // Also used to toggle the "no data" text: it shows while the adapter is empty and
                // hides once rows exist.
                if (bigDataAdapter.getList().size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
                // Paging assumes pages of 10: a page of exactly 10 items asks for another, while a
                // page of 7 stops further loading.
                return industryListParentReturnData.getData().getIndustryList().size() == 10;
            }

            @Override
            public List<?> getLoadedData(ReturnData<IndustryListParent> industryListParentReturnData) {
                return industryListParentReturnData.getData().getIndustryList();
            }
        });
        // Loads from the "industry/getSmallIndustry" endpoint using the shared industryParams,
        // whose page number the retry button resets.
        datalist.initIRSNetListView("industry/getSmallIndustry", industryParams, bigDataAdapter);
        // Removes the click listeners from the list's error and empty views, so taps on them do
        // nothing; retry goes through ivErrorPic instead.
        datalist.getNetErrorView().setOnClickListener(null);
        datalist.getEmptyView().setOnClickListener(null);
        datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the banner header at position 0; a tap on the header opens nothing.
                if (position < 1) return;
                childIndustry = bigDataAdapter.getItem(position - 1);
                Intent intent = new Intent(BigDataActivityView.this, BigData2Activity.class);
                intent.putExtra("tvDataName", childIndustry.getName());
                intent.putExtra("businessCount", childIndustry.getProviderNum());
                intent.putExtra("tvContent", childIndustry.getContent());
                intent.putExtra("secondIndustryID", childIndustry.getIndustryId());
                // Passes the first-level id and title along with the chosen row, so the next
                // screen keeps the same context.
                intent.putExtra("firstIndustryID", firstIndustryID);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    /**
     * 关闭 刷新旋转
     */
    @Override
    public void Closerefresh() {
        // Posted to the layout's queue, so the spinner is stopped on the UI thread after pending
        // work, whichever thread the presenter calls from.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public int getFirstIndustryID() {
        return firstIndustryID;
    }



    /**
     * Shows the count as a badge, writing "99+" for anything above 99; for example, 150 shows
     * "99+". A count of 0 or less hides the badge with INVISIBLE, which keeps its space in the
     * popup. Any positive count switches the menu to the message icon.
     */
    @Override
    public void setServerNewReplyCounts(int counts) {
        this.ServerNewReplyCounts = counts;
        if (counts>0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if (counts > 99) {
                tv_new_server_message.setText("99+");
            }
        }else {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        // Uses both stored counts, so the empty icon returns only after the other reply kind is
        // also zero.
        if ((DemandsNewReplyCounts+ServerNewReplyCounts)==0){
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }
    /**
     * Same badge, cap and icon logic as setServerNewReplyCounts, applied to the published-demands
     * badge and DemandsNewReplyCounts.
     */
    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        this.DemandsNewReplyCounts = counts;
        if (counts>0) {
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if (counts > 99) {
                tv_new_demand_message.setText("99+");
            }
        }else {
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        if ((DemandsNewReplyCounts+ServerNewReplyCounts)==0){
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The banner timer runs only while the activity is in the foreground.
        if (banners != null) {
            banners.startImageTimerTask();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the activity is not visible; onResume starts it again.
        banners.stopImageTimerTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timer when the activity is destroyed.
        banners.clearImageTimerTask();
    }

}
