/*
 * Runs the home screen. onCreate binds views, builds a MainPagePresenter, starts the location
 * client and triggers a first pull-to-refresh that reaches presenter.initPage through a Handler
 * message. The IMainActivityView methods here receive counts, industry data and error state and
 * update the bound views. Clicks route through onClick to other screens, the publish-limit check
 * or chat login. Location fixes are compared with the addresses kept in SharedPreferenceManager.
 * Push alias binding retries every ten seconds until it succeeds, and the back key needs two
 * presses within two seconds to quit.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ActionMenuView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.common.presenter.AppUpdatePresenter;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.bigdata.CityScreeningActivity;
import cn.com.welvinor.ifocus.modules.mainpage.adpater.MainPageGridView;
import cn.com.welvinor.ifocus.modules.mainpage.adpater.MoreIndustryAdapter;
import cn.com.welvinor.ifocus.modules.mainpage.model.IndustrySimpleData;
import cn.com.welvinor.ifocus.modules.mainpage.presenter.MainPagePresenter;
import cn.com.welvinor.ifocus.modules.mainpage.view.IMainActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.modules.personcenter.PersonCenterActivity;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dh.foundation.utils.DLoggerUtils;
import com.dh.foundation.utils.IntentInvokeUtils;
import com.umeng.message.PushAgent;

import java.util.List;

public class MainActivity extends BaseActivity implements IMainActivityView {
    private MainPagePresenter presenter;
    private LocationClient mLocationClient;
    @Bind(R.id.gv_more_industry)
    MainPageGridView gvMoreIndustry;
    @Bind(R.id.main_swipe_ly)
    SwipeRefreshLayout mainSwipeLay;
    @Bind(R.id.tv_new_reply_counts)
    TextView tvNewReplyCounts;
    @Bind(R.id.tv_my_published_counts)
    TextView tvMyPublishedCounts;
    @Bind(R.id.tv_new_server_reply_count)
    TextView tvNewServerReplyCount;
    @Bind(R.id.btn_publish_demand)
    Button btnPublishDemand;
    @BindString(R.string.activity_main_my_published_counts)
    String myPublishedCounts;
    @BindString(R.string.activity_main_new_reply_counts)
    String newReplyCounts;
    @Bind(R.id.tv_new_content)
    TextView tvNewContent;
    @Bind(R.id.tv_new_count)
    TextView tvNewCount;
    @Bind(R.id.iv_error_pic)
    Button ivErrorPic;
    @Bind(R.id.include_layout_view_error)
    LinearLayout includeLayoutViewError;
    private MyLocationListener mMyLocationListener;
    /**
     * 1 before any fix, 3 when a fix arrived without a city, 2 once a city was read.
     */
    private int locateProcess = 1;
    private String currentCity;
    private SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
    /**
     * Time of the last back press that showed the exit toast; starting at 0 puts the first press
     * in the toast branch, since the current time is far above 2000 ms.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView because it looks the views up in the inflated layout,
        // and every later use of the bound fields depends on it.
        ButterKnife.bind(this);
        presenter = new MainPagePresenter(this);
        setActionBarTitle("艾聚合");
        setRightMenuDrawableResId(R.drawable.icon_profile);
        setRightMenu("个人中心");
        // The left menu shows the stored address; onResume repeats this so a changed stored
        // address shows up when the screen returns.
        setBackUpMenuIcon(manager.getAddress(), R.drawable.icon_arrow_down);
        setActionbarTitleTextSize(20);
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                IntentInvokeUtils.invokeActivity(MainActivity.this, PersonCenterActivity.class);
                return false;
            }
        });
        initUPush();
        setBackUpListener(new OnBackUpListener() {
            @Override
            public boolean onBackUpListener() {
                IntentInvokeUtils.invokeActivity(MainActivity.this, CityScreeningActivity.class);
                return false;
            }
        });
        // The listener is registered and the options applied before start and requestLocation, so
        // the first fix already uses these settings and reaches MyLocationListener; onDestroy
        // undoes both.
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        InitLocation();
        mLocationClient.start();
        mLocationClient.requestLocation();
        mainSwipeLay.setColorSchemeResources(R.color.color_accent);
        mainSwipeLay.setOnRefreshListener(refreshListener);
        // Posting defers the call until the view is attached, then shows the spinner and calls the
        // listener directly, because setRefreshing does not itself invoke onRefresh.
        mainSwipeLay.post(new Runnable() {
            @Override
            public void run() {
                mainSwipeLay.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
        //点击重新请求数据
        ivErrorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the error view calls getMoreIndustryData rather than the initPage
                // used by pull-to-refresh.
                presenter.getMoreIndustryData();
            }
        });
        new AppUpdatePresenter(thisActivity).checkUpdate();
    }

    private void initUPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //开启推送服务
        mPushAgent.enable();
        DLoggerUtils.i("RegistrationId=======>" + mPushAgent.getRegistrationId());
        // The alias is bound on a background thread through AddAliasTask, which keeps rescheduling
        // itself until it succeeds.
        new AddAliasTask(mPushAgent).execute();

    }

    /**
     * Binds a fixed alias to the push agent off the main thread; on failure onPostExecute
     * schedules a fresh task ten seconds later, and each retry builds a new instance because an
     * AsyncTask can execute only once.
     */
    private final class AddAliasTask extends AsyncTask<Void, Void, Boolean> {
        private PushAgent mPushAgent;

        public AddAliasTask(PushAgent mPushAgent) {
            this.mPushAgent = mPushAgent;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            DLoggerUtils.i("start binding alias ======>");
            // Stays false if addAlias throws, so an exception is treated like a refusal and leads
            // to a retry.
            Boolean isAliasAdded = false;
            try {
                isAliasAdded = mPushAgent.addAlias("001", "seal");
            } catch (Exception e) {
                DLoggerUtils.e(e);
            }
            return isAliasAdded;
        }

        @Override
        protected void onPostExecute(Boolean isAliasAdded) {
            if (isAliasAdded) {
                DLoggerUtils.i("====添加alias成功！");
            } else {
                //10秒后再次请求接口
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AddAliasTask(mPushAgent).execute();
                    }
                }, 10000);
            }
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        // A positive count shows the badge and hides the placeholder; zero or below does the
        // reverse. Over 99 the formatted text is overwritten, e.g. 150 is first formatted into
        // newReplyCounts and then replaced by the capped label, while 99 keeps its formatted
        // number.
        if (counts > 0) {
            tvNewReplyCounts.setText(String.format(newReplyCounts, counts));
            tvNewReplyCounts.setVisibility(View.VISIBLE);
            tvNewContent.setVisibility(View.GONE);
            if (counts > 99) {
                tvNewReplyCounts.setText("99条+回复");
            }
        } else {
            tvNewReplyCounts.setVisibility(View.GONE);
            tvNewContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setServerNewReplyCounts(int counts) {
        // Same rule as the demands badge, applied to the service-reply badge and tvNewCount, also
        // formatting with newReplyCounts.
        if (counts > 0) {
            tvNewServerReplyCount.setText(String.format(newReplyCounts, counts));
            tvNewServerReplyCount.setVisibility(View.VISIBLE);
            tvNewCount.setVisibility(View.GONE);
            if (counts > 99) {
                tvNewServerReplyCount.setText("99条+回复");
            }
        } else {
            tvNewServerReplyCount.setVisibility(View.GONE);
            tvNewCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMyPublishedDemandsCount(int counts) {
        // Every count, zero included, is formatted as is, with no cap.
        tvMyPublishedCounts.setText(String.format(myPublishedCounts, counts));
    }

    @Override
    public void setMoreIndustryData(List<IndustrySimpleData> industryData) {
        // A new adapter is built on each call, so each load replaces the grid content rather than
        // adding to it.
        gvMoreIndustry.setAdapter(new MoreIndustryAdapter(industryData));
    }

    @Override
    public void setQueryUserRequireNum(int counts) {
        // Zero or below blocks publishing: the dialog's cancel handler is empty and confirm opens
        // MyPublishedDemandsActivity; any positive count goes straight to PublishDemandActivity.
        if (counts <= 0) {
            showDialog("最多可同时发布5个需求，请在“我的发布”关闭其他需求后，再来发布", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);
                }
            });

        } else {
            IntentInvokeUtils.invokeActivity(thisActivity, PublishDemandActivity.class);
        }

    }

    /**
     * These ids match the four views given listeners in the binder, each of which calls this
     * method.
     */
    @OnClick({R.id.tv_search, R.id.btn_publish_demand,
            R.id.ll_my_publish_demands, R.id.ll_connect_server})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                IntentInvokeUtils.invokeActivity(thisActivity, SearchActivity.class);
                break;
            case R.id.btn_publish_demand:
                // Publishing first asks the presenter for the count, and setQueryUserRequireNum
                // decides where to go once it answers.
                presenter.getQueryUserRequireNum();
                break;
            case R.id.ll_my_publish_demands:
                IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);
                break;
            case R.id.ll_connect_server:
                // When not logged in, a progress view stays up until the login listener reports
                // success, which opens the chat, or failure, which shows the error text; initOK
                // does nothing here.
                if (!YWLoginUtils.isLogin()) {
                    showWaitingProgress("正在登录聊天系统");
                    YWLoginUtils.login(new YWLoginUtils.LoginListener() {
                        @Override
                        public void initOK() {

                        }

                        @Override
                        public void onLoginSuccess() {
                            hideWaitingProgress();
                            EServiceHelper.openXiaoErChatting(thisActivity);
                        }

                        @Override
                        public void onLoginFailed(String errorMsg) {
                            hideWaitingProgress();
                            toastViewMessage("登录聊天系统失败: " + errorMsg);
                        }
                    });
                } else {
                    EServiceHelper.openXiaoErChatting(thisActivity);
                }
                break;
        }
    }

    //刷新listener
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Both the pull gesture and the post in onCreate reach the presenter the same way,
            // through message 1 on mHandler.
            mHandler.sendEmptyMessage(1);
        }
    };

    /**
     * The no-argument Handler attaches to the looper of the thread building the activity, the main
     * thread, so initPage runs there; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    presenter.initPage();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void removeAllViews() {

    }

    @Override
    public void startSwipeRefreshing() {
        mainSwipeLay.setRefreshing(true);
    }

    @Override
    public void stopSwipeRefreshing() {
        mainSwipeLay.setRefreshing(false);
    }

    @Override
    public void showNetErrorView() {
        includeLayoutViewError.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the grid's space in the layout while the error view is shown;
        // hideNetErrorView reverses both settings.
        gvMoreIndustry.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideNetErrorView() {
        includeLayoutViewError.setVisibility(View.GONE);
        gvMoreIndustry.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the city label from storage each time the screen comes back to the front.
        setBackUpMenuIcon(manager.getAddress(), R.drawable.icon_arrow_down);

    }

    @Override
    protected void onDestroy() {
        // A fix that arrives after the screen is gone must not reach it.
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }

    /**
     * ｇｅｔ baiduLocation
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without a city leaves the stored addresses untouched and only sets
            // locateProcess to 3.
            if (location.getCity() == null) {
                locateProcess = 3;
            } else {
                // The last character of the reported city is dropped before comparing, so a
                // five-character name is kept as its first four.
                currentCity = location.getCity().substring(0, location.getCity().length() - 1);
                locateProcess = 2;
                // On first open a new city is adopted without asking and the first-open flag is
                // cleared, so later differing fixes take the dialog branch; a city equal to the
                // stored first address changes nothing.
                if (!manager.getFirstaddress().equals(currentCity) && manager.getIsFirstOpenApplocation()) {
                    setBackUpMenuIcon(currentCity, R.drawable.icon_arrow_down);
                    manager.setFirstaddress(currentCity);
                    manager.setAddress(currentCity);
                    manager.setIsFirstOpenApplocation(false);
                } else if (!manager.getFirstaddress().equals(currentCity)) {
                    // Both buttons record the city as the first address, so the same city is not
                    // offered again; only confirm also changes the shown and stored address.
                    showDialog(
                            "提示：\n\n系统定位到您在" + currentCity + "\n是否切换到当前城市", "确定",
                            "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setBackUpMenuIcon(currentCity, R.drawable.icon_arrow_down);
                                    manager.setFirstaddress(currentCity);
                                    manager.setAddress(currentCity);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    manager.setFirstaddress(currentCity);
                                }
                            }, false);
                }
            }
        }
    }

    /**
     * Applied once in onCreate before start: bd09ll coordinates, address fields in the result, no
     * cached fix, and GPS preferred.
     */
    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        int span = 0;
        option.setScanSpan(span);
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setProdName("通过GPS定位我当前的位置");
        option.disableCache(true);
        option.setPriority(LocationClientOption.GpsFirst);
        mLocationClient.setLocOption(option);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Skipping super keeps the default back behaviour from running, so only exit decides
            // whether the activity finishes.
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // exit：提示用户双击返回退出应用
    public void exit() {
        // Two presses must fall within 2000 ms: a press at 10,000 ms shows the toast and stores
        // that time, a second at 11,500 ms gives 1,500 and exits, one at 12,500 ms gives 2,500 and
        // shows the toast again. System.exit then ends the whole process, not just this screen.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出艾聚合", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
