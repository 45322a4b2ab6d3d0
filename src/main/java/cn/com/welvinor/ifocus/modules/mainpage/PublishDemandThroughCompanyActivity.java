package cn.com.welvinor.ifocus.modules.mainpage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.modules.bigdata.IssueSucceedActivity;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;
import cn.com.welvinor.ifocus.modules.mainpage.presenter.PublishDemandThroughCompanyPresenter;
import cn.com.welvinor.ifocus.modules.mainpage.view.IPublishDemandThroughCompanyActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.MaxLengthFilter;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;

import com.dh.foundation.utils.IntentInvokeUtils;

import java.util.List;

/**
 * Screen for publishing a demand to one company, optionally also sent to similar companies. Reply
 * counts for the message popup arrive through the view interface.
 */
public class PublishDemandThroughCompanyActivity extends BaseActivity implements IPublishDemandThroughCompanyActivityView {

    @Bind(R.id.iv_company_icon_url)
    ImageView ivCompanyIconUrl;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.ll_tags_container)
    LinearLayout llTagsContainer;
    @Bind(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @Bind(R.id.ll_demand_container)
    LinearLayout llDemandContainer;
    @Bind(R.id.switch_publish_to_similar_company)
    SwitchCompat switchPublishToSimilarCompany;
    @BindString(R.string.activity_publish_demand_through_company_publish_to_similar_company_count)
    String publishToSimilarCompanyCount;
    @Bind(R.id.ly_company_info)
    LinearLayout lyCompanyInfo;
    @Bind(R.id.ll_publish_demand)
    LinearLayout llPublishDemand;

    private SearchResultItemData companyInfo;
    private DemandBean demand;
    private int ServerNewReplyCounts;
    private TextView tv_new_server_message;
    private PopupWindow popupwindow;
    private TextView tv_new_demand_message;
    private int DemandsNewReplyCounts;

    private PublishDemandThroughCompanyPresenter presenter;

    private int requestCodeGetCreateDemand = 0x10;

    private DemandBean selectedDemand;
    private String CompanyUrl;
    public static final String COMPANY_DATA_TAG = "CompanyDataTag";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_demand_throught_company);
        ButterKnife.bind(this);

        setRightMenuDrawableResId(R.drawable.message_empty);

        initmPopupWindowView();


        presenter = new PublishDemandThroughCompanyPresenter(this);

        // Null when started without the extra. The header then stays empty and the id and name
        // getters return null, with a similar-company count of 0.
        companyInfo = getIntent().getParcelableExtra(COMPANY_DATA_TAG);
        if (companyInfo != null)
        {
            setCompanyAddress(companyInfo.getAddress());
            setCompanyName(companyInfo.getCompanyName());
            setCompanyTags(companyInfo.getTags());
            CompanyUrl = companyInfo.getCompanyUrl();
            switchPublishToSimilarCompany.setText(String.format(publishToSimilarCompanyCount, companyInfo.getSimilarCompanyCount()));

            imageNetLoader.loadImage(ivCompanyIconUrl, companyInfo.getCompanyIconUrl());
        }
        // Runs after the popup is built, so count callbacks that arrive at once find the badge
        // views set.
        presenter.initPage();

            setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    if (popupwindow.isShowing())
                    {
                        popupwindow.dismiss();
                    } else
                    {

                        // Does nothing once the popup exists, since it is created only while the
                        // field is null.
                        initmPopupWindowView();
                        View parent = (View) (llPublishDemand.getParent());
                        // A negative y offset of the parent's height plus 6dp pulls the drop-down
                        // up over the anchor instead of below it.
                        popupwindow.showAsDropDown(parent, 0, ((-parent.getHeight()) - DensityUtils.dip2px(6))
                                , Gravity.RIGHT);
                    }
                    // Returning false reports the menu click as not consumed.
                    return false;
                }
            });
    }

    @Override
    public void setCompanyName(String companyName)
    {
        tvCompanyName.setText(companyName);
    }

    @Override
    public void setCompanyTags(List<String> tags)
    {
        // Each call appends views and never clears the container, so a second call doubles the
        // tags. A null list throws here.
        for (String tag : tags)
        {
            TextView textView = new TextView(thisActivity);
            textView.setText(tag);
            textView.setBackgroundResource(R.drawable.bg_orange_stroke_tag);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.text_color_remain));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding2dp = DensityUtils.dip2px(2);
            textView.setPadding(padding2dp, padding2dp / 2, padding2dp, padding2dp / 2);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // The filter is set before the second setText, so the tag text is applied again with
            // the 4-character limit in force.
            textView.setFilters(new InputFilter[]{new MaxLengthFilter(4)});
            textView.setText(tag);

            llTagsContainer.addView(textView);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin =
                    DensityUtils.dip2px(3);
        }
    }

    @Override
    public void setCompanyAddress(String address)
    {
        tvCompanyAddress.setText(address);
    }

    @Override
    public boolean isSendTOSimilarCompany()
    {
        return switchPublishToSimilarCompany.isChecked();
    }

    @Override
    public String getSelectedDemandID()
    {
        // An empty string rather than null means no demand is selected.
        return selectedDemand != null ? selectedDemand.getId() : "";
    }

    @Override
    public String getCompanyId()
    {
        return companyInfo != null ? companyInfo.getId() : null;
    }

    @Override
    public int getSimilarCompanyCount()
    {
        return companyInfo != null ? companyInfo.getSimilarCompanyCount() : 0;
    }

    /**
     * Adds one selectable row. The rows act as a single-choice group by hand, because each
     * RadioButton sits in its own inflated item rather than in a shared RadioGroup.
     */
    @Override
    public void addDemand(final DemandBean demandBean)
    {
        final View item = getLayoutInflater().inflate(R.layout.item_demand_item, null);

        final TextView tvDemandCreateTime;
        final RadioButton radioBtnDemandName;
        tvDemandCreateTime = (TextView) item.findViewById(R.id.tv_demand_create_time);
        radioBtnDemandName = (RadioButton) item.findViewById(R.id.radio_btn_demand_name);

        radioBtnDemandName.setText(demandBean.getName());
        tvDemandCreateTime.setText(demandBean.getCreateTime());

        // Only the first demand ever added is kept. The publish click uses it to tell whether any
        // demand exists at all.
        if (this.demand == null)
            this.demand = demandBean;
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    tvDemandCreateTime.setTextColor(Color.parseColor("#FF7F00"));
                    radioBtnDemandName.setTextColor(Color.parseColor("#FF7F00"));
                    radioBtnDemandName.setChecked(true);
                    selectedDemand = demandBean;

                    // The parent is null until the item is added, but a click can only come after
                    // that. Every other row is reset to grey and unchecked.
                    ViewGroup viewGroup = (ViewGroup)item.getParent();
                    if(viewGroup != null) {
                        int index = viewGroup.indexOfChild(item);
                        for(int i=0;i<viewGroup.getChildCount();i++) {
                            if(i != index) {
                                RadioButton otherRadioBtnDemandName = (RadioButton)viewGroup.getChildAt(i).findViewById(R.id.radio_btn_demand_name);
                                TextView otherTvDemandCreateTime = (TextView) viewGroup.getChildAt(i).findViewById(R.id.tv_demand_create_time);
                                otherRadioBtnDemandName.setTextColor(Color.parseColor("#555555"));
                                otherTvDemandCreateTime.setTextColor(Color.parseColor("#aaaaaa"));
                                otherRadioBtnDemandName.setChecked(false);
                            }
                        }
                    }
            }
        });
        // On an empty container the first row starts unchecked, so nothing is selected until a
        // click or an isChecked flag.
        if(llDemandContainer.getChildCount() == 0)
        {
            radioBtnDemandName.setChecked(false);
        }
        llDemandContainer.addView(item);
        // The unselect loop must run after addView, because it needs the item's parent and index.
        // This makes the last flagged row win when several are flagged.
        if(demandBean.getIschecked())
        {
            ViewGroup viewGroup = (ViewGroup)item.getParent();
            if(viewGroup != null) {
                int index = viewGroup.indexOfChild(item);
                for(int i=0;i<viewGroup.getChildCount();i++) {
                    if(i != index) {
                        RadioButton otherRadioBtnDemandName = (RadioButton)viewGroup.getChildAt(i).findViewById(R.id.radio_btn_demand_name);
                        TextView otherTvDemandCreateTime = (TextView) viewGroup.getChildAt(i).findViewById(R.id.tv_demand_create_time);
                        otherRadioBtnDemandName.setTextColor(Color.parseColor("#555555"));
                        otherTvDemandCreateTime.setTextColor(Color.parseColor("#aaaaaa"));
                        otherRadioBtnDemandName.setChecked(false);
                    }
                }
            }

            tvDemandCreateTime.setTextColor(Color.parseColor("#FF7F00"));
            radioBtnDemandName.setTextColor(Color.parseColor("#FF7F00"));
            radioBtnDemandName.setChecked(true);
            this.selectedDemand = demandBean;
        }


    }

    @Override
    public void startCompleteActivity()
    {
        IntentInvokeUtils.invokeActivity(thisActivity, IssueSucceedActivity.class);
        finish();
    }

    @Override
    public String getCompanyName() {
        return companyInfo != null ? companyInfo.getCompanyName() : null;
    }

    @Override
    public DemandBean getSelectedDemand()
    {
        return selectedDemand;
    }

    @Override
    public void setServerNewReplyCounts(int counts) {
        ServerNewReplyCounts =counts;
        if(counts > 0)
        {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            // Shows at most two digits. For example, 150 shows as "99+", and 42 shows as "42".
            if(counts > 99)
                tv_new_server_message.setText("99+");
        }else
        {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        // The icon turns empty only when both counts are zero. Either setter can therefore restore
        // it, whichever arrives last.
        if((DemandsNewReplyCounts + ServerNewReplyCounts)==0)
        {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        DemandsNewReplyCounts = counts;
        if(counts > 0)
        {
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(counts));
            setRightMenuDrawableResId(R.drawable.message);
            if(counts > 99)
                tv_new_demand_message.setText("99+");
        }else
        {
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }
        if((DemandsNewReplyCounts + ServerNewReplyCounts)==0)
        {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra key "demandDataTag" must match what CreateDemandActivity puts in its result. A
        // missing extra throws on setCreateTime.
        if (requestCode == requestCodeGetCreateDemand)
        {
            if (resultCode == RESULT_OK)
            {
                DemandBean demandBean = data.getParcelableExtra("demandDataTag");
                // A new demand has no server time yet, so its row shows an empty time.
                demandBean.setCreateTime("");
                addDemand(demandBean);
            }
        }
    }

    @OnClick({R.id.ll_publish_demand,R.id.fl_btn_container,R.id.ly_company_info })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_publish_demand:
                // Checks first that any demand exists, then that one is chosen. The toasts ask for
                // a new demand and for a selection.
                if(this.demand==null){
                    toast("请新建一个发布需求");
                }else if(this.selectedDemand==null)
                {
                    toast("请选择发布需求");
                }else {
                    presenter.publishDemand();
                }
                break;
            case R.id.fl_btn_container:
                Intent intent = new Intent(this, CreateDemandActivity.class);
                startActivityForResult(intent, requestCodeGetCreateDemand);
                break;
            case R.id.ly_company_info:
                WebViewActivity.invoke(PublishDemandThroughCompanyActivity.this, companyInfo,false);
                break;
            default:
                break;
        }
    }
    /**
     * Builds the popup once and keeps it for the activity's life. The badge fields are set only
     * here, so the count setters need this to have run first.
     */
    public void initmPopupWindowView() {

        if (popupwindow == null) {
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // The last argument makes the popup focusable, so it takes touches and the back key
            // while shown.
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            // a background is required for outside touches to dismiss the popup
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before navigating, so it is not left open over this
                    // activity.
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
