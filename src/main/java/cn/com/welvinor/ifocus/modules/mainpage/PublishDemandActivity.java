/*
 * Lets the user write and publish a demand, acting as the view that PublishDemandPresenter drives.
 * onCreate binds the views, builds the message popup, creates the presenter and calls initPage,
 * then keeps a remaining-characters hint updated as the text changes. The presenter reads the
 * content, city and switch state through the getters, and calls back into
 * startPublishSuccessActivity and the two reply-count setters. Those setters write into views
 * inside the popup, so initmPopupWindowView must run first. onResume refreshes the city label from
 * the presenter.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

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
import cn.com.welvinor.ifocus.modules.bigdata.IssueSucceedActivity;
import cn.com.welvinor.ifocus.modules.mainpage.presenter.PublishDemandPresenter;
import cn.com.welvinor.ifocus.modules.mainpage.view.IPublishDemandActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;

import com.dh.foundation.utils.InputUtils;
import com.dh.foundation.utils.IntentInvokeUtils;

public class PublishDemandActivity extends BaseActivity implements IPublishDemandActivityView {
    @Bind(R.id.tv_city_name)
    TextView tvCityName;
    @Bind(R.id.edt_demand_content)
    EditText edtDemandContent;
    @Bind(R.id.tv_text_count_tips)
    TextView tvTextCountTips;
    @Bind(R.id.ckb_check_selected_city)
    SwitchCompat ckbCheckSelectedCity;
    @Bind(R.id.tv_let_server_help)
    TextView tvLetServerHelp;
    @Bind(R.id.tv_publish_demand)
    TextView tvPublishDemand;
    @Bind(R.id.add_publish_demand)
    LinearLayout addPublishDemand;
    /**
     * These hold the latest counts from both setters; the menu icon reverts to empty only when
     * their sum is zero.
     */
    private int ServerNewReplyCounts;
    private int DemandsNewReplyCounts;
    private PopupWindow popupwindow;
    private TextView tv_new_server_message;
    private TextView tv_new_demand_message;
    @BindString(R.string.activity_publish_demand_input_tips_warn)
    String warning;
    private PublishDemandPresenter presenter;
    /**
     * Used only to compute the remaining-count hint in the text watcher below.
     */
    private int maxLength=100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_demand);
        ButterKnife.bind(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the page holds an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setRightMenuDrawableResId(R.drawable.message_empty);
        // Must come before initPage: the reply-count setters touch popup views that stay null
        // until the popup is built.
        initmPopupWindowView();
        presenter=new PublishDemandPresenter(this);
        presenter.initPage();
        tvPublishDemand.setText("确定发布");
        edtDemandContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currentLength=s.length();
                // With 100 max and 37
                // typed, it shows 63. Past the limit the value goes negative.
                int remainingCounts=maxLength-currentLength;
                // warning is a format string that takes the remaining count as its argument.
                tvTextCountTips.setText(String.format(warning,remainingCounts));
            }
        });
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                InputUtils.hideKeyboard(edtDemandContent);
                // The menu item toggles the popup, and the keyboard is hidden first so it does not
                // cover the popup.
                if (popupwindow.isShowing()){
                    popupwindow.dismiss();
                }else{
                    // Returns early when the popup already exists, so this only builds it if
                    // missing.
                    initmPopupWindowView();
                    View parent=(View)addPublishDemand.getParent();
                    // A y offset of minus the parent's height, less another 6dp, lifts the
                    // drop-down above the parent's top edge; Gravity.RIGHT aligns it to the right
                    // edge.
                    popupwindow.showAsDropDown(parent, 0, -parent.getHeight()- DensityUtils.dip2px(6),Gravity.RIGHT);
                }
                // Returning false leaves the menu click unconsumed.
                return false;
            }
        });
    }
    public void initmPopupWindowView() {
        // The popup is built once; later calls reuse it along with its two count views.
        if(popupwindow==null){
            View customView=View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // The popup is focusable, and it is given a background so that taps outside it dismiss
            // it.
            popupwindow=new PopupWindow(customView, DensityUtils.dip2px(110),DensityUtils.dip2px(85), true);
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message=(TextView)customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message=(TextView)customView.findViewById(R.id.tv_new_server_reply_message_count);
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

    /*
    * 当PublishDemandActivity 执行onResume()方法时,把选择的城市数据反馈到页面之上
    */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from the city picker, so the label shows
        // the presenter's current selection.
        tvCityName.setText(presenter.getSelectedCityName());
    }

    @OnClick({R.id.tv_let_server_help, R.id.add_publish_demand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_let_server_help://联系服务商
                EServiceHelper.openXiaoErChatting(thisActivity);
                break;
           case R.id.add_publish_demand://发布需求
               // Hides the keyboard before the presenter reads the content and publishes.
               InputUtils.hideKeyboard(edtDemandContent);
               presenter.publishDemand();
                break;
        }
    }

    @Override
    /*此方法处理输入内容,进行去除回车操作*/
    public String getDemandContent() {
        // Only line breaks are removed: "a\nb" becomes "ab", while spaces stay.
        return edtDemandContent.getText().toString().replace("\n","");
    }



    @Override
    public boolean isCheckedFindSelectedPlaceService() {
        return ckbCheckSelectedCity.isChecked();
    }

    @Override
    public String getSelectedCity() {

        // Returns the displayed label, which onResume fills from the presenter.
        return tvCityName.getText().toString();
    }

    //启动发布成功界面
    @Override
    public void startPublishSuccessActivity() {
        IntentInvokeUtils.invokeActivity(thisActivity, IssueSucceedActivity.class);
        // Finishing removes the filled form, so pressing back on the success screen does not
        // return here.
        finish();
    }

    @Override
    public void setServerNewReplyCounts(int newReplyCount) {
        ServerNewReplyCounts=newReplyCount;
        // Examples: 5 shows "5"; 150 is first set to "150" and then replaced with "99+"; 0 hides
        // the badge with INVISIBLE, which keeps its space in the layout.
        if(newReplyCount>0){
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(newReplyCount));
            setRightMenuDrawableResId(R.drawable.message);
            if(newReplyCount>99)tv_new_server_message.setText("99+");
        }else{
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        // The empty icon returns only when both counts are zero; otherwise whatever icon was set
        // before stays.
        if(DemandsNewReplyCounts+ServerNewReplyCounts==0)setRightMenuDrawableResId(R.drawable.message_empty);
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int newReplyCount) {
        DemandsNewReplyCounts=newReplyCount;
        if(newReplyCount>0){
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(newReplyCount));
            setRightMenuDrawableResId(R.drawable.message);
            if(newReplyCount>99)tv_new_demand_message.setText("99+");
        }else{
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        // Same rule as the server badge: the icon goes back to empty only once the server count is
        // also zero.
        if(DemandsNewReplyCounts+ServerNewReplyCounts==0)setRightMenuDrawableResId(R.drawable.message_empty);
    }


    @OnClick(R.id.rl_geography_position)
    public void onClick() {
         // The city chosen in the picker is read back through the presenter in onResume.
         IntentInvokeUtils.invokeActivity(thisActivity,CityScreeningActivity.class);
    }
}
