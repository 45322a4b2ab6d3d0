/*
 * Shows a paged list of companies for one industry, under a header with the name, supplier count
 * and description passed in by the starting Intent. onCreate binds views, builds the message
 * popup, creates the presenter and wires the list to page through "company/queryCompanyByIndustry"
 * with companyParams. The presenter reports back through the view callbacks: reply counts drive
 * the popup badges and menu icon, and the stored quota decides what a tap on the publish row does.
 * setIndustryNum forwards the header data to IssueRequirementsActivity.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.Intent;
import android.graphics.Color;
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
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.bigdata.adapter.CompanyResultAdapter;
import cn.com.welvinor.ifocus.modules.bigdata.model.requestparams.RequestCompanyParams;
import cn.com.welvinor.ifocus.modules.bigdata.presenter.Big2DataPresenter;
import cn.com.welvinor.ifocus.modules.bigdata.view.IBigData2ActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.WebViewActivity;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.TextUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;
import cn.com.welvinor.ifocus.widget.IRSNetListView;
import cn.com.welvinor.ifocus.widget.MySwipeRefreshLayout;

import com.dh.foundation.utils.IntentInvokeUtils;
import com.dh.foundation.utils.ToastUtils;
import com.dh.foundation.widget.netlistview.NLVCommonInterface;

import java.util.List;

/**
 * 大数据平台
 *
 */
public class BigData2Activity extends BaseActivity implements
        IBigData2ActivityView {

    @Bind(R.id.company_data_list)
    IRSNetListView companyDataList;
    @Bind(R.id.swipe_ly)
    MySwipeRefreshLayout swipeLy;
    @Bind(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @Bind(R.id.iv_error_pic)
    Button ivErrorPic;
    @Bind(R.id.ll_publish_demand)
    LinearLayout llPublishDemand;


    /**
     * Request parameters shared by the list and the retry button; only the small-industry id and
     * the page number are set here.
     */
    private RequestCompanyParams companyParams;
    private CompanyResultAdapter ResultAdapter;
    private Big2DataPresenter big2DataPresenter;

    private View head;
    private TextView dataName;
    private TextView businessCount;
    private TextView content;
    private String businessCounts;
    /**
     * Both ids come from Intent extras that default to 0 and are forwarded unchanged to
     * IssueRequirementsActivity.
     */
    private int  firstIndustryid, secondIndustryid;
    /**
     * Remaining publish quota reported by the presenter; zero or below blocks publishing in
     * onClick.
     */
    private int requireNum;
    @BindString(R.string.activity_Number_of_suppliers)
    String condition;

    private PopupWindow popupwindow;
    private TextView tv_new_demand_message;
    private TextView tv_new_server_message;

    /**
     * Both counts are kept so that either setter can tell when their sum reaches zero and restore
     * the empty menu icon.
     */
    private int DemandsNewReplyCounts;
    private int ServerNewReplyCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_data2);
        // Must run right after setContentView, since the @Bind fields stay null until then and are
        // used below.
        ButterKnife.bind(this);


        // Runs before the presenter is created, so the two badge views that the reply-count
        // setters write are already assigned.
        initmPopupWindowView();


        companyParams = new RequestCompanyParams();
        ResultAdapter = new CompanyResultAdapter();
        big2DataPresenter = new Big2DataPresenter(this);
        big2DataPresenter.initPage();

        Intent intent = getIntent();
        head = View.inflate(this,R.layout.item_bigdata2_head,null);
        // The header becomes list position 0, which is why item clicks subtract one before reading
        // the adapter.
        companyDataList.addHeaderView(head);

        dataName = (TextView)head.findViewById(R.id.data_name);
        businessCount = (TextView)head.findViewById(R.id.business_count);
        content = (TextView)head.findViewById(R.id.content);





        setActionBarTitle(intent.getStringExtra("title"));
        secondIndustryid = intent.getIntExtra("secondIndustryID", 0);
        firstIndustryid = intent.getIntExtra("firstIndustryID", 0);
        businessCounts = intent.getStringExtra("businessCount");
        dataName.setText(intent.getStringExtra("tvDataName"));
        content.setText(intent.getStringExtra("tvContent").replace("\n",""));
        // Formats businessCounts into condition and colours a fixed substring of the result dark
        // grey (85, 85, 85).
        TextUtils.setPartTextColor(businessCount, String.format(condition, businessCounts), "供应商", Color.rgb(85, 85, 85));


        companyParams.setSmallIndustryId(secondIndustryid);

        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Tapping the menu toggles the popup; the init call is a no-op once the popup
                // exists. The y offset of minus the parent's height minus 6dp lifts the drop-down
                // up over the top of the list area, right-aligned.
                if (popupwindow.isShowing()){
                    popupwindow.dismiss();
                }else {
                    initmPopupWindowView();
                    View parent= (View) companyDataList.getParent();
                    popupwindow.showAsDropDown(parent,0,-parent.getHeight()- DensityUtils.dip2px(6), Gravity.RIGHT);
                }
                return false;

            }
        });

        ivErrorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets paging to the first page before rebuilding the list, so a retry starts
                // from the beginning.
                companyParams.setPageNo(0);
                initIRSNetListView();
            }
        });
        swipeLy.setColorSchemeResources(R.color.color_accent);
        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                companyDataList.refreshData();
            }
        });

        initIRSNetListView();

        tvEmptyTips.setText("抱歉，暂时没有数据");
    }

    @Override
    public void initIRSNetListView() {
        companyDataList.setOnLoadFinishListener(new NLVCommonInterface.OnLoadFinishListener<ReturnData<ISearchActivityModel.ServerSearchCompanyResultList>>() {
            @Override
            public void onLoadFinished(boolean isRefreshing, boolean isLoadSuccess, ReturnData<ISearchActivityModel.ServerSearchCompanyResultList> loadData, Throwable error) {
                // The final visibility of the publish row is set by the success or failure branch
                // below: shown after a successful load, hidden after a failed one.
                if (isRefreshing) {
                    llPublishDemand.setVisibility(View.VISIBLE);
                } else {
                    llPublishDemand.setVisibility(View.GONE);
                }
                if (isLoadSuccess) {
                    companyDataList.setIsShowProgressDialog(false);

                    swipeLy.setRefreshing(false);
                    llPublishDemand.setVisibility(View.VISIBLE);
                    // An empty result after success clears any pending toast, as the failure
                    // branch always does.
                    if (ResultAdapter.getList().size() == 0) {
                        ToastUtils.dismissToast();
                    }
                } else {
                    companyDataList.setIsShowProgressDialog(false);
                    swipeLy.setRefreshing(false);
                    llPublishDemand.setVisibility(View.GONE);
                    ToastUtils.dismissToast();
                }
            }
        });

        companyDataList.setLoadMoreAbleListener(new NLVCommonInterface.LoadMoreAbleListener<ReturnData<ISearchActivityModel.ServerSearchCompanyResultList>>() {
            @Override
            public boolean isLoadMoreAble(ReturnData<ISearchActivityModel.ServerSearchCompanyResultList> returnObj, List<?> list) {
                // A full page of 10 companies means more may follow: 10 results allow another
                // load, while 7 end the paging.
                return returnObj.getData().getCompanyList().size() == 10;
            }

            @Override
            public List<?> getLoadedData(ReturnData<ISearchActivityModel.ServerSearchCompanyResultList> returnObj) {
                return returnObj.getData().getCompanyList();
            }
        });

        // Starts loading into ResultAdapter with companyParams; the listeners above are set before
        // this call so they are in place for its loads.
        companyDataList.initIRSNetListView("company/queryCompanyByIndustry",companyParams, ResultAdapter);


        // Clears tap handlers on the list's own error and empty views, leaving ivErrorPic as the
        // retry control.
        companyDataList.getNetErrorView().setOnClickListener(null);
        companyDataList.getEmptyView().setOnClickListener(null);

        companyDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0) {
                    // The adapter index is position minus one because of the header: tapping
                    // position 3 opens the company at index 2.
                    ISearchActivityModel.ServerSearchCompanyResult itemData = ResultAdapter.getItem(position-1);
                    WebViewActivity.invoke(thisActivity, itemData);
                }
            }
        });
    }

    @Override
    public void setIndustryNum(int Count) {
        // Passes on the header text, the raw businessCounts and both industry ids, plus Count as
        // IndustryNum.
        Intent intent = new Intent(this, IssueRequirementsActivity.class);
        intent.putExtra("tvDataName", dataName.getText().toString());
        intent.putExtra("businessCount", businessCounts);
        intent.putExtra("tvContent", content.getText().toString());
        intent.putExtra("secondIndustryID", secondIndustryid);
        intent.putExtra("firstIndustryID", firstIndustryid);
        intent.putExtra("IndustryNum", Count);
        startActivity(intent);
    }

    @Override
    public void setQueryUserRequireNum(int counts) {
        // Only stored here; onClick reads it on the next tap of the publish row.
        requireNum = counts;
    }

    @Override
    public void setServerNewReplyCounts(int counts) {
        ServerNewReplyCounts = counts;
        // A positive count shows the badge and the filled message icon. Above 99 the badge text is
        // replaced, so 150 shows "99+" and 42 shows "42".
        if (counts > 0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if (counts > 99) {
                tv_new_server_message.setText("99+");
            }
        } else {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        // Checked after either setter updates its own count. With demands 0 and server 3 the icon
        // stays filled; once the server count drops to 0, the sum is 0 and the empty icon returns.
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        DemandsNewReplyCounts = counts;
        // Mirrors setServerNewReplyCounts for the published-demand badge in the popup.
        if (counts > 0) {
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if (counts > 99) {
                tv_new_demand_message.setText("99+");
            }
        } else {
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public int getsecondIndustryID() {
        return secondIndustryid;
    }

    @OnClick(R.id.ll_publish_demand)
    public void onClick() {
        // A quota of zero or less shows a two-button dialog whose confirm button opens
        // MyPublishedDemandsActivity. Otherwise the presenter is asked for the industry count.
        if (requireNum <= 0) {
            showDialog("最多可同时发布5个需求，请在“我的发布”关闭其他需求后，再来发布", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);

                }
            });
        } else {
            big2DataPresenter.getIndustryNum();
        }
    }
    public void initmPopupWindowView() {
        // Builds the popup only once, at 110×85 dp; later calls keep the existing window and badge
        // views.
        if (popupwindow == null) {
            // 获取自定义布局文件的视图
            View popView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // 创建一个PopuWidow对象
            popupwindow = new PopupWindow(popView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            popupwindow.setBackgroundDrawable(new BitmapDrawable());


            LinearLayout tv_Publish_demand = (LinearLayout) popView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) popView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) popView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) popView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each popup entry dismisses the popup before opening its target.
                    popupwindow.dismiss();
                    IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);
                }
            });
            tv_server_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupwindow.dismiss();
                    EServiceHelper.openXiaoErChatting(thisActivity);
                }
            });
        }
    }

    @Override
        protected void onResume() {
        // Re-queries the quota each time the activity comes back to the front, so requireNum
        // reflects demands published or closed on other screens.
        big2DataPresenter.getQueryUserRequireNum();
        super.onResume();
    }
}
