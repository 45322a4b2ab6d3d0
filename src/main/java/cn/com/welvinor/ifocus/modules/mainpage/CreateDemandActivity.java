/*
 * Screen where the user writes a new demand, picks a city and chooses whether nearby cities count,
 * then hands the result back to the screen that opened it through setResult. A
 * PublishDemandPresenter is created in onCreate and supplies the selected city name on each
 * resume. It receives this activity as its view, through which it can set the reply-count badges
 * shown in a popup opened from the action-bar menu. The popup is built once and reused, and its
 * badge text views exist only after that build.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.modules.bigdata.CityScreeningActivity;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.mainpage.presenter.PublishDemandPresenter;
import cn.com.welvinor.ifocus.modules.mainpage.view.IPublishDemandActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;

import com.dh.foundation.utils.IntentInvokeUtils;
import com.dh.foundation.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * @项目名称: iFocus
 */
public class CreateDemandActivity extends BaseActivity implements IPublishDemandActivityView {

    /**
     * Intent extra key under which the finished DemandBean is returned to the calling screen.
     */
    public static final String DEMAND_DATA_TAG = "demandDataTag";
    @BindString(R.string.activity_publish_demand_input_tips_warn)
    String warning;

    @Bind(R.id.edt_demand_content)
    EditText edtDemandContent;
    @Bind(R.id.tv_text_count_tips)
    TextView tvTextCountTips;
    @Bind(R.id.tv_city_name)
    TextView tvCityName;
    @Bind(R.id.ckb_check_selected_city)
    SwitchCompat ckbCheckSelectedCity;
    @Bind(R.id.tv_let_server_help)
    TextView tvLetServerHelp;
    @Bind(R.id.add_publish_demand)
    LinearLayout addPublishDemand;

    private PopupWindow popupwindow;
    private TextView tv_new_demand_message, tv_new_server_message;
    /**
     * Budget used for the remaining-characters hint: 30 typed characters give 100 - 30 = 70.
     */
    private int maxLength = 100;
    private PublishDemandPresenter presenter;
    /**
     * Last counts passed to the two badge setters; the menu icon goes back to the empty one only
     * when their sum is zero.
     */
    private  int DemandsNewReplyCounts,ServerNewReplyCounts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_demand);
        ButterKnife.bind(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the demand field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setRightMenuDrawableResId(R.drawable.message_empty);
        // The badge setters write to text views that live inside the popup, so the popup is built
        // before the presenter is created and asked to initialise the page.
        initmPopupWindowView();
        presenter = new PublishDemandPresenter(this);
        presenter.initPage();
        edtDemandContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recomputes after every edit from the full length, newlines included, and formats the
            // remaining count into the warning string.
            @Override
            public void afterTextChanged(Editable s) {
                int currentLength = s.length();
                int remainingCounts = maxLength - currentLength;
                tvTextCountTips.setText(String.format(warning, remainingCounts));
            }
        });
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu item toggles the popup; calling initmPopupWindowView again does nothing
                // new because it builds only once.
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initmPopupWindowView();
                    View parent = (View) addPublishDemand.getParent();
                    // Anchored to the parent of the publish button. The y offset of minus that
                    // parent's height and another 6dp puts the popup's top 6dp above the parent's
                    // top, aligned to the right.
                    popupwindow.showAsDropDown(parent,0, -parent.getHeight() - DensityUtils.dip2px(6), Gravity.RIGHT);
                }
                return false;
            }
        });
        setActionBarTitle("新增需求");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, not just in onCreate, so a change made while another screen was
        // in front appears on return. One such screen is the city screen opened by onClick().
        tvCityName.setText(presenter.getSelectedCityName());
    }

    @OnClick({R.id.tv_let_server_help, R.id.add_publish_demand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_let_server_help:
                EServiceHelper.openXiaoErChatting(thisActivity);
                break;
            case R.id.add_publish_demand:
                // Line breaks are removed first, so input made only of newlines counts as empty
                // and gets the prompt instead of a result.
                String content = getDemandContent();
                if (StringUtils.isEmpty(content)) {
                    toastViewMessage("请输入您的需求内容");
                } else {
                    Intent intent = new Intent();
                    // The publish time is formatted in the default date-time style and prefixed
                    // with a label. City, nearby-city flag and checked state are added before the
                    // bean goes into the result intent and the screen closes with RESULT_OK.
                    DemandBean demandBean = new DemandBean("", getDemandContent(),
                            "发布时间：" + SimpleDateFormat.getInstance().format(new Date()), 0, "1");
                    demandBean.setCityName(tvCityName.getText().toString());
                    demandBean.setQueryNearCity(ckbCheckSelectedCity.isChecked());
                    demandBean.setIschecked(true);
                    intent.putExtra(DEMAND_DATA_TAG, demandBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public String getDemandContent() {
        // Every newline is removed, so multi-line input becomes one line, e.g. a, newline, b
        // becomes "ab".
        return edtDemandContent.getText().toString().replace("\n", "");
    }

    @Override
    public boolean isCheckedFindSelectedPlaceService() {
        return ckbCheckSelectedCity.isChecked();
    }

    @Override
    public String getSelectedCity() {
        return tvCityName.getText().toString();
    }

    @Override
    public void startPublishSuccessActivity() {
    }

    @Override
    public void setServerNewReplyCounts(int counts) {
        ServerNewReplyCounts = counts;
        // Any positive count shows the badge and switches the menu icon to the message one. Counts
        // above 99 show "99+", so 150 becomes "99+" while 7 shows "7".
        if (counts > 0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if (counts>99){
                tv_new_server_message.setText("99+");
            }
        } else {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        // Checked against both stored counts, so a zero here does not blank the icon while the
        // other badge still has replies.
        if (DemandsNewReplyCounts+ServerNewReplyCounts==0){
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        DemandsNewReplyCounts = counts;
        if (counts > 0) {
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if (counts>99){
                tv_new_demand_message.setText("99+");
            }
        } else {
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        // Same rule as for server replies: the empty icon only when the two counts add up to zero.
        if (DemandsNewReplyCounts+ServerNewReplyCounts==0){
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @OnClick(R.id.rl_geography_position)
    public void onClick() {
        IntentInvokeUtils.invokeActivity(thisActivity, CityScreeningActivity.class);
    }


    public void initmPopupWindowView() {
        // Guarded so the popup, its listeners and the two badge text views are made once per
        // activity and then reused.
        if (popupwindow == null) {
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85 ), true);
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry closes the popup before leaving, so it is not still open when the
                    // user comes back.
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
