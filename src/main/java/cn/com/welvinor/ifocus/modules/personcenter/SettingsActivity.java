package cn.com.welvinor.ifocus.modules.personcenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.login.LoginActivity;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.SettingsPresenter;
import cn.com.welvinor.ifocus.modules.personcenter.view.ISettingsActivityView;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.dh.foundation.manager.FoundationManager;
import com.dh.foundation.utils.DLoggerUtils;
import com.dh.foundation.utils.IntentInvokeUtils;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * Settings screen. It shows and clears the cache, logs out, and carries the same message popup as
 * the person center.
 */
public class SettingsActivity extends BaseActivity implements ISettingsActivityView {
    @Bind(R.id.cache_count)
    TextView cacheCount;
    @Bind(R.id.tv_clear_cache)
    RelativeLayout tvClearCache;
    @Bind(R.id.btn_exit)
    Button btnExit;
    private SettingsPresenter settingsPresenter;
    private SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
    private PopupWindow popupwindow;
    private int ServerNewReplyCounts;
    private TextView tv_new_demand_message;
    private TextView tv_new_server_message;
    private int DemandsNewReplyCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setRightMenuDrawableResId(R.drawable.message_empty);
        // The popup must exist before any count setter runs, since the setters write into its
        // badge views.
        initmPopupWindowView();
        setActionBarTitle("设置");
        settingsPresenter = new SettingsPresenter(this);
        settingsPresenter.initPage();
        setRightMenuClickListener(new android.support.v7.widget.ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initmPopupWindowView();
                    // The popup is anchored to the exit button's parent, lifted by its height plus
                    // 6dp.
                    View v = (View) btnExit.getParent();
                    popupwindow.showAsDropDown(v, 0, -v.getHeight() - DensityUtils.dip2px(6f), Gravity.RIGHT);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_clear_cache, R.id.btn_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_cache:
                // The shown size changes to "0M" only when clearCache reports success. A failure
                // shows nothing.
                if (FoundationManager.getFoundationCacheManager().clearCache()) {
                    toastViewMessage("清除缓存成功");
                    cacheCount.setText("0M");
                }
                break;
            case R.id.btn_exit:
                showDialog("确定退出登录么？",
                        "取消", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logOut();
                                // All activities are finished before opening login, so Back cannot
                                // return to logged-in screens.
                                activityStackManager.finishAll();
                                IntentInvokeUtils.invokeActivity(SettingsActivity.this, LoginActivity.class);
                            }
                        }, false);
                break;
        }
    }

    /**
     * Clears stored credentials and profile fields. The IM logout is only called when its core was
     * initialised, but the flags are reset either way.
     */
    private void logOut() {
        manager.setAppToken("");
        manager.setIMName("");
        manager.setIMPassword("");
        manager.setIsLogin(false);
        manager.setIsFirstLogin(false);
        manager.setemail("");
        manager.setVerifyCode("");
        manager.setHeadPicUrl("");
        manager.setCompanyName("");
        manager.setcompanyAddress("");
        manager.setweixin("");
        manager.setNickName("");
        manager.setPosition("");
        if (YWLoginUtils.isInitOK()) {
            DLoggerUtils.i("start logout!");
            YWLoginUtils.getYWImCore().logout(null);
        }
        YWLoginUtils.setIsInitOK(false);
        YWLoginUtils.setIsLogin(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The size is recomputed on every resume, so it reflects changes made while the screen was
        // away.
        cacheCount.setText(getCacheSize());
    }

    private String getCacheSize() {
        long cache_size = FoundationManager.getFoundationCacheManager().getCacheSize();
        Format df = new DecimalFormat("##.#");
        // Uses decimal megabytes with one optional decimal place. For example, 2,560,000 bytes
        // is shown as "2.6M", and 0 gives "0M".
        return df.format(((float) cache_size / 1000000)) + "M";
    }

    @Override
    public void setServerNewReplyCounts(int ServerNewReplyCounts) {
        this.ServerNewReplyCounts = ServerNewReplyCounts;
        if (ServerNewReplyCounts > 0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(ServerNewReplyCounts));
            setRightMenuDrawableResId(R.drawable.message);
            if (ServerNewReplyCounts > 99) {
                tv_new_server_message.setText("99+");
            }
        } else {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        // The icon is empty only when both cached counts are zero.
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0)
            setRightMenuDrawableResId(R.drawable.message_empty);
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int DemandsNewReplyCounts) {
        this.DemandsNewReplyCounts = DemandsNewReplyCounts;
        if (DemandsNewReplyCounts > 0) {
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(DemandsNewReplyCounts));
            setRightMenuDrawableResId(R.drawable.message);
            if (DemandsNewReplyCounts > 99) {
                tv_new_demand_message.setText("99+");
            }
        } else {
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0)
            setRightMenuDrawableResId(R.drawable.message_empty);
    }

    /**
     * Only the first call builds the popup. It is the same layout and wiring as in the person
     * center.
     */
    public void initmPopupWindowView() {
        if (popupwindow == null) {
            // 获取自定义布局的视图
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // 创建PopupWindow实例,110,85分别是宽度和高度(dp)
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            // The background drawable enables outside-touch dismissal.
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            // 自定义view添加触摸事件
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupwindow.dismiss();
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
}
