/*
 * Screen for publishing a demand: it shows the data item passed in the starting intent and
 * collects demand text, a region, a local-only switch and filter criteria, which
 * IssueRequirementsPresenter reads through the IIssueRequirementsActivityView getters. onCreate
 * binds views, builds the message popup, reads the intent extras, and wires the menu and a
 * character counter before it calls presenter.initPage. The region and criteria come back from the
 * city and condition screens through onActivityResult. The presenter pushes reply counts back, and
 * these show as badges in the popup and as the menu icon.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.bigdata.presenter.IssueRequirementsPresenter;
import cn.com.welvinor.ifocus.modules.bigdata.view.IIssueRequirementsActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.TextUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;

import com.dh.foundation.utils.IntentInvokeUtils;

import java.util.ArrayList;

/**
 * 描述:发布需求
 */
public class IssueRequirementsActivity extends BaseActivity implements IIssueRequirementsActivityView {

    @Bind(R.id.tv_filtrate_criteria)
    TextView tvFiltrateCriteria;            // 筛选条件（已选 or 未选）
    @Bind(R.id.geography_position)
    TextView geographyPosition;             // 地区条件（北京。。。全国）
    @Bind(R.id.et_demand)
    EditText etDemand;                      // 需求内容输入框
    @Bind(R.id.tv_text_count_tips)
    TextView tvTextCountTips;               // 文本数量提示
    @Bind(R.id.cb_Local)
    SwitchCompat cbLocal;                  // 只筛选本地
    @Bind(R.id.filtrate_criteria)
    RelativeLayout filtrateCriteria;        // 筛选条件（控制隐藏、显示）
    @Bind(R.id.tv_geography_position)
    RelativeLayout tvGeographyPosition;     // 选择城市入口

    /**
     * These fields are assigned directly by the ViewBinder, so they must stay non-private.
     */
    @Bind(R.id.imageView) ImageView imageView;
    @Bind(R.id.data_name) TextView dataName;
    @Bind(R.id.business_count) TextView businessCount;
    @Bind(R.id.content) TextView content;
    @Bind(R.id.imageView5) ImageView imageView5;
    @Bind(R.id.host) TextView host;
    @Bind(R.id.ll_publish_demand) LinearLayout llPublishDemand;

    /**
     * warning takes the remaining character count as its format argument, and condition takes the
     * businessCount extra.
     */
    @BindString(R.string.activity_publish_demand_input_tips_warn) String warning;
    @BindString(R.string.activity_Number_of_suppliers) String condition;
    private SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
    private IssueRequirementsPresenter presenter;
    private PopupWindow popupwindow;
    /**
     * Used only by the counter to compute how many characters remain.
     */
    private int maxLength = 100;
    private TextView tv_new_server_message;
    private TextView tv_new_demand_message;
    /**
     * Both counts are stored so that each setter can check whether the combined total is zero
     * before it resets the menu icon.
     */
    private int ServerNewReplyCounts;
    private int DemandsNewReplyCounts;
    /**
     * CriteriaId is the confirmed selection (result code 100) that getCriteriaId returns.
     * tempCriteriaId holds a result code 101 selection, which is only sent back to the condition
     * screen while CriteriaId is empty.
     */
    private ArrayList<Integer> CriteriaId;
    private ArrayList<Integer> tempCriteriaId;
    /**
     * Both come from the starting intent and are 0 when the extra is absent.
     */
    private int secondIndustryid;
    private int firstIndustryid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_requirements);
        // Binding must come first, because every later step touches bound views.
        // initmPopupWindowView also creates the badge TextViews that the reply-count setters use.
        ButterKnife.bind(this);
        initmPopupWindowView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The second call replaces the whole soft input mode, so it repeats the always-hidden state
        // set just above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        presenter = new IssueRequirementsPresenter(this);
        setRightMenuDrawableResId(R.drawable.message_empty);
        geographyPosition.setText(manager.getAddress());
        setActionBarTitle("发布需求");
        CriteriaId = new ArrayList<>();
        tempCriteriaId = new ArrayList<>();

        Intent intent = getIntent();
        secondIndustryid = intent.getIntExtra("secondIndustryID", 0);
        firstIndustryid = intent.getIntExtra("firstIndustryID", 0);
        int industryNum = intent.getIntExtra("IndustryNum", 0);
        // The criteria row is hidden when IndustryNum is 0 or missing.
        filtrateCriteria.setVisibility(industryNum > 0 ? View.VISIBLE : View.GONE);
        dataName.setText(intent.getStringExtra("tvDataName"));
        // Line breaks are removed so the content text shows as one run.
        content.setText(intent.getStringExtra("tvContent").replace("\n", ""));
        // The business count is inserted into the condition format, and the result is passed with
        // the substring "供应商" and grey rgb(85, 85, 85) to TextUtils.setPartTextColor.
        TextUtils.setPartTextColor(businessCount, String.format(condition, intent.getStringExtra("businessCount")), "供应商", Color.rgb(85, 85, 85));

        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each menu tap toggles the popup.
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();

                } else {
                    // The popup is only created while popupwindow is null, so this reuses the same
                    // window and badges.
                    initmPopupWindowView();
                    View parent = (View) llPublishDemand.getParent();
                    // The y offset pulls the popup up by the anchor's height plus 6dp. For
                    // example, a 48dp-tall parent gives an offset of -54dp (in pixels), which
                    // places the popup over the anchor's right side.
                    popupwindow.showAsDropDown(parent, 0, -(parent.getHeight() + DensityUtils.dip2px(6)), Gravity.RIGHT);

                }
                // Returning false leaves the menu click marked as not consumed.
                return false;
            }
        });
        etDemand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currentLength = s.length();
                // For example, 30 characters
                // gives 100 - 30 = 70. Past 100 characters it goes negative, because nothing here
                // caps the input.
                int remainingCounts = maxLength - currentLength;
                tvTextCountTips.setText(String.format(warning, remainingCounts));
            }
        });
        // Called last, so the views, popup badges and both criteria lists all exist before the
        // presenter uses them.
        presenter.initPage();
    }

    /**
     * One handler serves three views, and the binder routes their clicks here through its
     * debouncing listeners.
     */
    @OnClick({R.id.ll_publish_demand, R.id.filtrate_criteria, R.id.tv_geography_position})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_publish_demand:
                presenter.publishDemand();
                break;
            case R.id.tv_geography_position:
                Intent intent = new Intent(this, CityScreeningActivity.class);
                // Request code 100 is passed, but onActivityResult ignores request codes.
                startActivityForResult(intent, 100);
                break;
            case R.id.filtrate_criteria:
                Intent criteriaIntent = new Intent(this, ConditionScreeningActivity.class);
                criteriaIntent.putExtra("secondIndustryID", secondIndustryid);
                // The confirmed list is sent when it has items; otherwise the temporary list is
                // sent, so the condition screen can restore the last selection.
                criteriaIntent.putIntegerArrayListExtra("CriteriaId", CriteriaId.isEmpty() ? tempCriteriaId : CriteriaId);
                startActivityForResult(criteriaIntent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, not requestCode. The city and criteria screens
        // must therefore return these distinct codes: RESULT_OK (-1) for a city and 100 or 101
        // for criteria. A cancelled screen also returns 0 or -1 with possibly null data, and -1
        // would then throw here.
        switch (resultCode) {
            case RESULT_OK:
                //获取选择的地区
                geographyPosition.setText(data.getStringExtra("address"));
                break;
            case 100:
                //获取当前选择的筛选条件
                if (data.getIntegerArrayListExtra("CriteriaId").isEmpty()) {
                    tvFiltrateCriteria.setText("筛选条件(不填默认全部条件)");
                } else {
                    tvFiltrateCriteria.setText("筛选条件(已选)");
                }
                // An empty list stored here makes the next visit to the condition screen fall back
                // to tempCriteriaId.
                CriteriaId = data.getIntegerArrayListExtra("CriteriaId");
                break;
            case 101:
                //获取当前选择的筛选条件
                tempCriteriaId = data.getIntegerArrayListExtra("CriteriaId");
                break;

        }
    }


    @Override
    public String getDemandContent() {
        // Newlines are stripped, just as they are for the content shown from the intent.
        return etDemand.getText().toString().replace("\n", "");
    }

    @Override
    public boolean isCheckedFindSelectedPlace() {
        return cbLocal.isChecked();
    }

    @Override
    public String getSelectedCity() {
        // The city is read back from the label, so it is the stored address or the last one
        // returned by the city screen.
        return geographyPosition.getText().toString();
    }

    @Override
    public ArrayList<Integer> getCriteriaId() {
        // Returns the field itself, so a later result that replaces CriteriaId does not change a
        // list already handed out.
        return CriteriaId;
    }

    @Override
    public int getsecondIndustryID() {
        return secondIndustryid;
    }

    @Override
    public int getfirstIndustryID() {
        return firstIndustryid;
    }


    @Override
    public void startIssueSucceedActivity() {
        IntentInvokeUtils.invokeActivity(this, IssueSucceedActivity.class);
    }

    /**
     * A count of 5 shows "5", 150 shows "99+", and 0 or below hides the badge. Any positive count
     * switches the menu icon to message.
     */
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
        // Both stored counts are summed, so one source dropping to zero does not clear the icon
        // while the other still has replies.
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    /**
     * Works the same as setServerNewReplyCounts, but for replies to published demands.
     */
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
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }


    @OnClick(R.id.tv_let_server_help)
    public void onClick() {
        EServiceHelper.openXiaoErChatting(thisActivity);
    }

    /**
     * Builds the popup only once; later calls do nothing while popupwindow is non-null.
     */
    public void initmPopupWindowView() {
        if (popupwindow == null) {
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // The window is 110 by 85 dp and focusable. Setting a background drawable lets touches
            // outside it and the back key dismiss it.
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            // The badge views are kept in fields because the reply-count setters update them
            // later.
            tv_new_demand_message = ((TextView) customView.findViewById(R.id.tv_new_demand_message_count));
            tv_new_server_message = ((TextView) customView.findViewById(R.id.tv_new_server_reply_message_count));
            LinearLayout tv_server_help = ((LinearLayout) customView.findViewById(R.id.tv_server_help));

            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup is dismissed before navigating, so it is not left open over this
                    // screen.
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
