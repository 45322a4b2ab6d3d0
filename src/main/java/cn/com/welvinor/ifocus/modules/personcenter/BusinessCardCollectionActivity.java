/*
 * Shows the user's saved business cards in a paged network list with pull-to-refresh, empty and
 * error states, plus a message popup opened from the right action bar item. IRSNetListView loads
 * pages from companyCard/queryUserCompanyCard. Swipe refresh, the error view's button and
 * refreshData each end in listView.refreshData. The presenter is created in onCreate and can push
 * unread reply counts through the two setters. These setters update the popup badges and the menu
 * icon, using two counters kept in fields. The popup is built once and reused on each menu tap.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ActionMenuView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.personcenter.adapter.BusinessCardAdapter;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.BusinessCardList;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.BusinessCardCollectionPresenter;
import cn.com.welvinor.ifocus.modules.personcenter.view.IBusinessCardCollectionActivityView;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;
import cn.com.welvinor.ifocus.widget.IRSNetListView;

import com.dh.foundation.utils.IntentInvokeUtils;
import com.dh.foundation.utils.ToastUtils;
import com.dh.foundation.widget.netlistview.NLVCommonInterface;

import java.util.List;

public class BusinessCardCollectionActivity extends BaseActivity implements IBusinessCardCollectionActivityView {

    /**
     * Built once by initmPopupWindowView; the two badge TextViews below exist only after that
     * call.
     */
    private PopupWindow popupwindow;
    private TextView tv_new_demand_message;
    private TextView tv_new_server_message;


    //消息通知
    private int ServerNewReplyCounts;
    /**
     * Both counts are kept so that each setter can check their sum and show the empty icon only
     * when neither has unread replies.
     */
    private int DemandsNewReplyCounts;

    @Bind(R.id.list_view)
    IRSNetListView listView;
    @Bind(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;
    @Bind(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @Bind(R.id.include_layout_view_empty)
    LinearLayout includeLayoutViewEmpty;
    @Bind(R.id.iv_error_pic)
    Button ivErrorPic;
    @Bind(R.id.include_layout_view_error)
    LinearLayout includeLayoutViewError;
    private BusinessCardCollectionPresenter businessCardCollectionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card_collection);
        ButterKnife.bind(this);
        setActionBarTitle("名片收藏");
        // Starts with the empty-message icon; a setter switches it once a positive count arrives.
        setRightMenuDrawableResId(R.drawable.message_empty);
        // Runs before the presenter is created, so the badge views the count setters write into
        // already exist.
        initmPopupWindowView();
        businessCardCollectionPresenter = new BusinessCardCollectionPresenter(this);
        businessCardCollectionPresenter.initPage();

        swipeLy.setColorSchemeResources(R.color.color_accent);
        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is sent as message 1 to mHandler, which is tied to the thread that
                // created the activity, and is handled there.
                mHandler.sendEmptyMessage(1);
            }
        });
        initIRSNetListView();
        tvEmptyTips.setText("目前您还没有收藏的名片");
        ivErrorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error layout's button simply reloads the list.
                listView.refreshData();
            }
        });

        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    // The popup already exists by now, so this call does nothing and the same
                    // window is shown again.
                    initmPopupWindowView();
                    View parent = (View) listView.getParent();
                    // The y offset lifts the popup by the anchor's height plus 6dp, so it opens
                    // above the list container's top, aligned right. For example, a 1000px parent
                    // at 3x density gives an offset of -1018.
                    popupwindow.showAsDropDown(parent, 0, -parent.getHeight() - DensityUtils.dip2px(6), Gravity.RIGHT);
                }
                return false;
            }
        });
    }

    public void initmPopupWindowView() {
        // The null check makes this safe to call repeatedly; only the first call inflates the
        // layout and wires the two rows.
        if (popupwindow == null) {
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // A 110 by 85 dp focusable popup. The background drawable set next lets a tap outside
            // or the back key dismiss it.
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);

            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupwindow.dismiss();
                    // The popup is dismissed before leaving, so it is not left showing when the
                    // user returns.
                    IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);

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

    @Override
    public void initIRSNetListView() {
        listView.setOnLoadFinishListener(new NLVCommonInterface.OnLoadFinishListener<ReturnData<BusinessCardList>>() {
            @Override
            public void onLoadFinished(boolean isRefreshing, boolean isLoadSuccess, ReturnData<BusinessCardList> businessCardListReturnData, Throwable throwable) {
                // Both branches stop the progress dialog and the swipe spinner. A failed load also
                // dismisses any toast that is showing.
                if (isLoadSuccess) {
                    listView.setIsShowProgressDialog(false);
                    swipeLy.setRefreshing(false);
                } else {
                    listView.setIsShowProgressDialog(false);
                    swipeLy.setRefreshing(false);
                    ToastUtils.dismissToast();
                }
            }
        });
        listView.setLoadOkToast(false);
        listView.setLoadMoreAbleListener(new NLVCommonInterface.LoadMoreAbleListener<ReturnData<BusinessCardList>>() {
            @Override
            public boolean isLoadMoreAble(ReturnData<BusinessCardList> businessCardListReturnData, List<?> list) {
                // Pages hold at most 10 cards, so more are requested only after a full page. For
                // example, 10 cards allow another load, while 7 or 0 stop paging.
                return businessCardListReturnData.getData().getCardList().size() == 10;
            }

            @Override
            public List<?> getLoadedData(ReturnData<BusinessCardList> businessCardListReturnData) {
                return businessCardListReturnData.getData().getCardList();
            }
        });
        // Queries with empty base parameters and fills rows through BusinessCardAdapter.
        listView.initIRSNetListView("companyCard/queryUserCompanyCard", new BaseRequestParams(), new BusinessCardAdapter(this));

        // Removes any tap handling on the error and empty views themselves, so ivErrorPic's
        // listener is the only retry path.
        listView.getNetErrorView().setOnClickListener(null);
        listView.getEmptyView().setOnClickListener(null);
    }

    @Override
    public void refreshData() {
        listView.refreshData();
    }

    @Override
    public void setServerNewReplyCounts(int counts) {
        ServerNewReplyCounts = counts;
        // For example, 150 makes the badge visible showing "99+" and switches the menu to the
        // message icon. A value of 0 hides the badge, and the empty icon returns only if the
        // demand count is also 0.
        if (counts > 0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if (counts > 99)
                tv_new_server_message.setText("99+");
        } else {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        // Mirrors setServerNewReplyCounts for the demand badge, sharing the same sum check for the
        // menu icon.
        DemandsNewReplyCounts = counts;
        if (counts > 0) {
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if (counts > 99)
                tv_new_demand_message.setText("99+");
        } else {
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    /**
     * Handles only message 1, the pull-to-refresh request; other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 下拉刷新
                case 1:
                    listView.refreshData();
                    break;
                default:
                    break;
            }
        }
    };
}
