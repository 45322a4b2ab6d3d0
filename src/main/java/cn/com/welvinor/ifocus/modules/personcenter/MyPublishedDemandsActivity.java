/*
 * Shows the user's own published demands in a pull-to-refresh list that loads pages from
 * "userRequire/queryUserRequire". A popup on the right menu shows new-reply badges and opens a
 * customer-service chat. onCreate binds the views, registers on EventBus, builds the popup and
 * presenters, and sets up a LevelController so the swipe spinner follows the refresh loads. It
 * then configures the list. Tapping a row opens its tribe chat. Long-pressing offers to close the
 * demand, either directly through CloseDemandPresenter or through CloseDemandActivity. An OK
 * result from that activity, a TribeChangeMessage event and the popup's demand entry all reload
 * the list.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.base.adapter.MenuListAdapter;
import cn.com.welvinor.ifocus.common.messages.TribeChangeMessage;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.mainpage.model.PublishDemandThroughCompanyModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.ServerDemandBeanList;
import cn.com.welvinor.ifocus.modules.personcenter.adpater.MyPublishedDemandsAdapter;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.CloseDemandPresenter;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.MyPublishedDemandsPresenter;
import cn.com.welvinor.ifocus.modules.personcenter.view.IMyPublishedDemandsActivityView;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.ChattingCustomUI;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;
import cn.com.welvinor.ifocus.widget.IRSNetListView;

import com.dh.foundation.utils.DLoggerUtils;
import com.dh.foundation.utils.LevelController;
import com.dh.foundation.utils.OnStartUpLevelListener;
import com.dh.foundation.utils.OnZeroLevelListener;
import com.dh.foundation.utils.StringUtils;
import com.dh.foundation.utils.ToastUtils;
import com.dh.foundation.widget.netlistview.NLVCommonInterface;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的发布的需求
 */

public class MyPublishedDemandsActivity extends BaseActivity implements IMyPublishedDemandsActivityView {
    /**
     * ButterKnife.bind in onCreate fills these fields, so they may be used only after that call.
     */
    @Bind(R.id.lv_my_demands)
    IRSNetListView lvMyDemands;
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
    private MyPublishedDemandsAdapter adapter;
    private CloseDemandPresenter closeDemandPresenter;
    //内部控件
    private PopupWindow popupwindow;
    /**
     * These are badge views inside the popup. They are assigned only when the popup is first
     * built, and both count setters write to them.
     */
    private TextView tv_new_demand_message;
    private TextView tv_new_server_message;

    private MyPublishedDemandsPresenter myPublishedDemandsPresenter;
    /**
     * These hold the last value passed to each count setter. When their sum is zero, the menu icon
     * switches back to the empty variant.
     */
    private int DemandsNewReplyCounts;
    private int ServerNewReplyCounts;
    /**
     * Refresh loads add a level and finished refreshes remove one. Its listeners turn the swipe
     * spinner on at start-up from level 0 and off when the level returns to zero.
     */
    private LevelController levelController = new LevelController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_published_demands);
        ButterKnife.bind(this);
        // Registration is needed for onReceivedTribeChange and is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The menu shows the empty icon until a count setter reports a positive count.
        setRightMenuDrawableResId(R.drawable.message_empty);
        setActionBarTitle("我的发布");
        // The popup is built before the presenter is created and initialised, so the badge views
        // already exist if a count setter runs during that set-up.
        initmPopupWindowView();
        myPublishedDemandsPresenter = new MyPublishedDemandsPresenter(this);
        myPublishedDemandsPresenter.initPage();
        // The adapter must exist before initIRSNetListView, which hands it to the list. The row
        // click handlers also read items from it by position.
        adapter = new MyPublishedDemandsAdapter(this);
        closeDemandPresenter = new CloseDemandPresenter(this);
        levelController.setOnStartUpLevelListener(new OnStartUpLevelListener() {
            @Override
            public void onStartUpLevel(int level) {
                // The spinner is only switched on here when the listener reports level 0.
                if (level == 0) {
                    swipeLy.setRefreshing(true);
                }
            }
        });
        levelController.setOnZeroLevelListener(new OnZeroLevelListener() {
            @Override
            public void onZeroLevel(boolean clearImmediately) {
                swipeLy.setRefreshing(false);
            }
        });
        initIRSNetListView();
        tvEmptyTips.setText("目前您还没有发布的需求");
        swipeLy.setColorSchemeResources(R.color.color_accent);
        // The pull gesture and the error button both reload the list through refreshData.
        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        ivErrorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A menu click toggles the popup: it closes the popup if it is showing and opens
                // it otherwise.
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initmPopupWindowView();
                    // The anchor is the list's parent. Showing the popup below it with a negative
                    // offset of the parent's height plus 18dp puts its top 18dp above the parent's
                    // top. For example, a 1000px parent with 18dp = 54px gives an offset of -1054.
                    // Gravity.RIGHT lines up the right edges and needs the KitKat overload.
                    View view = (View) lvMyDemands.getParent();
                    int yOffset = view.getHeight() + DensityUtils.dip2px(18);
                    popupwindow.showAsDropDown(view, 0, -yOffset, Gravity.RIGHT);
                }
                return false;
            }
        });
    }

    /**
     * The popup is built only once and later calls do nothing, so the badge views and click
     * handlers are bound a single time. The popup is 110×85dp, and the true argument makes it
     * focusable.
     */
    public void initmPopupWindowView() {
        if (popupwindow == null) {
            // 获取自定义布局的视图
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // 创建PopupWindow实例,110,85(dp)分别是宽度和高度
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils
                    .dip2px(85), true);
            // 设置popupWindow的背景
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The demand-reply entry dismisses the popup and reloads the list. It does not
                    // change the badge counts itself.
                    popupwindow.dismiss();
                    //点击需求回复
                    refreshData();
                }
            });

            tv_server_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupwindow.dismiss();
                    // The service-help entry dismisses the popup and opens the customer-service
                    // chat.
                    EServiceHelper.openXiaoErChatting(thisActivity);
                }
            });
        }
    }

    @Override
    public void initIRSNetListView() {
        // Load progress appears only through the swipe spinner, so the list shows no progress
        // dialog and no success toast.
        lvMyDemands.setIsShowProgressDialog(false);
        lvMyDemands.setLoadOkToast(false);
        lvMyDemands.setOnLoadStartListener(new NLVCommonInterface.OnLoadStartListener() {
            @Override
            public void onLoadStart(boolean isRefresh) {
                // Only refreshes count toward the LevelController, so loading further pages does
                // not show the pull spinner.
                if (isRefresh) {
                    levelController.addOneLevel();
                }
            }
        });
        lvMyDemands.setOnLoadFinishListener(new NLVCommonInterface.OnLoadFinishListener<ReturnData<ServerDemandBeanList>>() {
            @Override
            public void onLoadFinished(boolean isRefresh, boolean isLoadSuccess, ReturnData<ServerDemandBeanList> returnData, Throwable throwable) {
                if (isRefresh) {
                    levelController.reduceOneLevel();
                }
                // A failed load dismisses any toast that is currently showing.
                if(!isLoadSuccess){
                    ToastUtils.dismissToast();
                }
            }
        });
        lvMyDemands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final DemandBean demandBean = adapter.getItem(position);
                // A tap does nothing unless the IM session is logged in.
                if (YWLoginUtils.isLogin()) {
                    // The flag is static and shared, so it is reset before each chat opens.
                    // Without the reset, the previous demand's setting would carry over. A demand
                    // with status "1" opens with the reply bar hidden.
                    ChattingCustomUI.needHiddenReplyBar = false;
                    if (StringUtils.equals(demandBean.getStatus(), "1")) {
                        ChattingCustomUI.needHiddenReplyBar = true;
                    }
                    Intent intent = YWLoginUtils.getYWImKit()
                            .getTribeChattingActivityIntent(demandBean.getTribeId());
                    intent.putExtra(ChattingCustomUI.DATA_TAG, demandBean);
                    startActivity(intent);
                }
            }
        });
        lvMyDemands.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press opens a bottom dialog with a single "关闭" entry. Returning true
                // consumes the press, so the row's click handler does not also fire.
                final DemandBean demandBean = adapter.getItem(position);
                final ViewDialogFragment.Builder builder = new ViewDialogFragment.Builder(thisActivity);
                builder.setStyle(ViewDialogFragment.Builder.BOTTOM);
                final MenuListAdapter menuAdapter = new MenuListAdapter(Arrays.asList("关闭"));
                builder.setListViewAdapter(menuAdapter);
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String name = menuAdapter.getItem(i);
                        if (StringUtils.equals("关闭", name)) {
                            // With no business cards, the demand is closed directly. Otherwise
                            // CloseDemandActivity opens with request code 100. Either way, getId
                            // must parse as a decimal integer or Integer.valueOf throws.
                            if (demandBean.getBusinessCardNum() == 0) {
                                closeDemandPresenter.CloseDemand(Integer.valueOf(demandBean.getId()));
                                builder.getDialogFragment().dismiss();
                            } else {
                                Intent intent = new Intent(thisActivity, CloseDemandActivity.class);
                                intent.putExtra("requireId", Integer.valueOf(demandBean.getId()));
                                startActivityForResult(intent, 100);
                                overridePendingTransition(R.anim.activity_open, 0);
                                builder.getDialogFragment().dismiss();
                            }
                        }
                    }
                });
                builder.show();
                return true;
            }
        });
        lvMyDemands.setLoadMoreAbleListener(new NLVCommonInterface.LoadMoreAbleListener<ReturnData<ServerDemandBeanList>>() {
            @Override
            public boolean isLoadMoreAble(ReturnData<ServerDemandBeanList> returnData, List<?> list) {
                // The page size is 10, so more pages are requested only when a full page arrives.
                // For example, 10 rows keep paging on and 7 rows end it. A final page of exactly
                // 10 rows costs one extra request, which comes back short.
                return list.size() == 10;
            }

            @Override
            public List<?> getLoadedData(ReturnData<ServerDemandBeanList> returnData) {
                ServerDemandBeanList data = returnData.getData();
                // Returns null when the response has no data or no user require list. Otherwise it
                // returns the server beans translated into the list's item model.
                return data == null || data.getUserRequireList() == null ? null : PublishDemandThroughCompanyModel
                        .translateServerDemandBeanList(data
                                .getUserRequireList());
            }
        });
        // The list is given the query endpoint, default request params and the adapter.
        lvMyDemands.initIRSNetListView("userRequire/queryUserRequire", new BaseRequestParams(), adapter);
        // Clicks on the list's own error and empty views are switched off. Retrying goes through
        // the ivErrorPic listener set in onCreate.
        lvMyDemands.getNetErrorView().setOnClickListener(null);
        lvMyDemands.getEmptyView().setOnClickListener(null);
    }

    @Override
    public void refreshData() {
        lvMyDemands.refreshData();
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        DemandsNewReplyCounts = counts;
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
        if ((DemandsNewReplyCounts + ServerNewReplyCounts) == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public void setServerNewReplyCounts(int counts) {
        ServerNewReplyCounts = counts;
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
        if ((DemandsNewReplyCounts + ServerNewReplyCounts) == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }

    }

    /**
     * Every TribeChangeMessage posted on the default EventBus reloads the list while this activity
     * is registered.
     */
    @Subscribe
    public void onReceivedTribeChange(TribeChangeMessage tribeChangeMessage) {
        DLoggerUtils.i("received=======>TribeChangeMessage");
        refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any child that returns RESULT_OK reloads the list,
        // whatever its request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                refreshData();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so the bus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
