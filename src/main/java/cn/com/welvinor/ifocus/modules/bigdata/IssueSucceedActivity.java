/*
 * Screen shown after a demand is published. The right bar item is a message icon whose popup
 * offers two entries, my published demands and the service chat, each with a badge. The presenter
 * reports the two unread reply counts through the setters, which fill the badges and switch the
 * icon between its empty and non-empty forms. The popup is built once and reused, and the separate
 * my-published-demands link opens that list and closes this screen.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.modules.bigdata.presenter.IssueSucceedPresenter;
import cn.com.welvinor.ifocus.modules.bigdata.view.IIssueSucceedActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;

import com.dh.foundation.utils.IntentInvokeUtils;

/**
 * 描述:发布需求成功
 */
public class IssueSucceedActivity extends BaseActivity implements IIssueSucceedActivityView {

    private IssueSucceedPresenter presenter;
    private PopupWindow popupwindow;
    private TextView tv_new_server_message;
    private TextView tv_new_demand_message;
    /**
     * Last value from each setter; both setters read the pair to decide whether the icon goes back
     * to empty.
     */
    private int ServerNewReplyCounts;
    private int DemandsNewReplyCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_succeed);
        setActionBarTitle("发布成功");
        // Starts with the empty-message icon until a positive count arrives.
        setRightMenuDrawableResId(R.drawable.message_empty);
        // The popup holds the badge views that the reply-count setters write to, so it is built
        // before the presenter asks for the counts.
        initmPopupWindowView();
        presenter = new IssueSucceedPresenter(this);
        presenter.initPage();
        setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Works as a toggle: a tap while the popup is open closes it.
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    // Does nothing if the popup already exists; it only builds the popup when it
                    // is missing.
                    initmPopupWindowView();
                    // Anchors to the parent of the my-published-demands link. The y offset of
                    // minus the parent's height minus 6dp lifts the popup up over that area,
                    // right-aligned; for example, a 120px parent with 6dp equal to 18px gives an
                    // offset of -138.
                    View parent = (View) findViewById(R.id.tv_my_published_demands).getParent();
                    popupwindow.showAsDropDown(parent, 0, -parent.getHeight() - DensityUtils.dip2px(6), Gravity.RIGHT);
                }
                // Returns false, so the click is reported as not consumed.
                return false;
            }
        });
        findViewById(R.id.tv_my_published_demands).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);
                // Closes this screen after opening the list, so backing out of the list does not
                // return here.
                finish();
            }
        });
    }

    @Override
    public void setServerNewReplyCounts(int counts) {
        ServerNewReplyCounts = counts;
        // The badge shows the count and is capped at 99+: 5 shows 5, and 150 first gets 150 and is
        // then overwritten with 99+.
        if (counts > 0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(counts));
            // Any positive count switches to the icon with messages.
            setRightMenuDrawableResId(R.drawable.message);
            if (counts > 99) {
                tv_new_server_message.setText("99+");
            }
        } else {
            // INVISIBLE hides the badge but keeps its space in the popup layout.
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }
        // The empty icon comes back only when both counts are zero; server 0 with demands 3 keeps
        // the icon with messages.
        if (DemandsNewReplyCounts + ServerNewReplyCounts == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int counts) {
        // Same rules as the server setter, applied to the published-demands badge; either setter
        // can restore the empty icon once both stored counts are zero.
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

    /**
     * Builds the popup and caches the badge views on the first call only; the count setters write
     * to those badges, so they need this to have run first.
     */
    public void initmPopupWindowView() {
        if (popupwindow == null) {
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            // 110 by 85 dp converted to pixels; the last argument true makes the popup focusable.
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            // A background drawable is set, so the popup can be dismissed by touching outside it
            // or pressing back.
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);
            tv_Publish_demand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before leaving, so it is not left open on this
                    // screen. Unlike the separate link, this entry keeps the screen alive.
                    popupwindow.dismiss();
                    IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);
                }
            });
            tv_server_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, for the same reason as the demands entry.
                    popupwindow.dismiss();
                    EServiceHelper.openXiaoErChatting(thisActivity);
                }
            });
        }
    }
}
