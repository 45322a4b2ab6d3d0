/*
 * Shows a web page inside a WebView, in one of three modes picked from the launching Intent: a
 * search-result item, a server company record, or a plain URL with a title. The three static
 * invoke overloads build those Intents, and onCreate reads them back, checking them in that order,
 * to choose the URL, the action-bar title and which buttons are shown. WebViewPresenter drives the
 * rest, through the callback methods that set the demand quota and the two unread-reply counts.
 * Those counts are written into TextViews inside a popup menu, so the popup is built in onCreate
 * before the presenter exists.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;
import cn.com.welvinor.ifocus.modules.mainpage.presenter.WebViewPresenter;
import cn.com.welvinor.ifocus.modules.mainpage.view.IWebViewActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.ywutils.ChattingCustomUI;
import cn.com.welvinor.ifocus.utils.ywutils.EServiceHelper;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.dh.foundation.utils.DLoggerUtils;
import com.dh.foundation.utils.IntentInvokeUtils;
import com.dh.foundation.utils.StringUtils;

public class WebViewActivity extends BaseActivity implements IWebViewActivityView{

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null again after unbind.
     */
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.ll_tv_container)
    LinearLayout llTvContainer;
    @Bind(R.id.ll_let_server_help)
    LinearLayout llLetServerHelp;


    private String url;
    /**
     * The fixed title shown in search-item mode; in the other modes titledata is used.
     */
    private String actionbarTitle = "公司详情";

    private final static String URL_TAG = "urlTag";
    private final static String TITLE_TAG = "titleTag";
    private final static String SHOW_PUBLISH_DEMAND_BUTTON_TAG = "showPublishDemand";
    public final static String ITEM_DATA = "itemData";//搜索结果itemdata数据中的公司url地址
    private SearchResultItemData itemData;
    /**
     * True on API 19 and up. It decides which WebView callback sets the title: onPageFinished on
     * newer systems, onReceivedTitle on older ones.
     */
    private static boolean IS_CHROME = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final String COMPANYDATA = "CompanyData";//有搜索来的 数据对象
    private ISearchActivityModel.ServerSearchCompanyResult companyData;
    /**
     * The title for the company and plain-URL modes; in plain-URL mode it comes straight from the
     * TITLE_TAG extra and may be null.
     */
    private String titledata;

    /**
     * Both counts are kept so that each setter can check their sum before switching the menu icon
     * back to the empty state.
     */
    private int ServerNewReplyCounts; //客户回复消息count
    private int DemandsNewReplyCounts; //消息
    /**
     * Built once, on first use, by initmPopupWindowView, and reused after that.
     */
    private PopupWindow popupwindow;
    private TextView tv_new_demand_message;
    private TextView tv_new_server_message;
    private WebViewPresenter webViewPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_deatail);
        // The layout must be set and bound before any field below is touched.
        ButterKnife.bind(this);

        // The count setters write into TextViews that only exist inside this popup, so it is built
        // before the presenter is made.
        initmPopupWindowView();

        this.webViewPresenter = new WebViewPresenter(this);
        // The item extra is checked first, so if an Intent held both objects, the search-item
        // branch would win.
        itemData = getIntent().getParcelableExtra(ITEM_DATA);
        companyData = (ISearchActivityModel.ServerSearchCompanyResult) getIntent().getSerializableExtra(COMPANYDATA);
        if (itemData != null) { //搜索进入选择公司详情
            webViewPresenter.initPage();
            url = itemData.getCompanyUrl();
            // The menu item toggles the popup. initmPopupWindowView does nothing here because the
            // popup already exists. The y offset of minus the parent's height minus 6dp lifts the
            // drop-down from below the progress bar's parent to just above its top edge.
            setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    } else {
                        initmPopupWindowView();
                        View parent = (View) progressBar.getParent();
                        popupwindow.showAsDropDown(parent, 0, -parent.getHeight() - (DensityUtils.dip2px(6)), Gravity.RIGHT);
                    }
                    return false;
                }
            });
        }else if(companyData != null){  //直接服务商进入 公司详情
            webViewPresenter.initPage();
            titledata = "公司详情";
            setActionBarTitle("公司详情");
            url = companyData.getOfficialWebsite();
            llLetServerHelp.setVisibility(View.VISIBLE);
            setRightMenuClickListener(new ActionMenuView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    } else {
                        initmPopupWindowView();
                        View parent = (View) progressBar.getParent();
                        popupwindow.showAsDropDown(parent, 0, -parent.getHeight() - (DensityUtils.dip2px(6)), Gravity.RIGHT);
                    }
                    return false;
                }
            });
        }
        else {
            llLetServerHelp.setVisibility(View.GONE);
            url = getIntent().getStringExtra(URL_TAG);
            titledata = getIntent().getStringExtra(TITLE_TAG);
        }

        // The flag defaults to false, so only the item overload, which writes it, can show the
        // publish-demand row; the other two overloads leave it hidden.
        boolean showButton = getIntent().getBooleanExtra(SHOW_PUBLISH_DEMAND_BUTTON_TAG, false);
        if(!showButton){
            llTvContainer.setVisibility(View.GONE);
        }

        // Only URLs starting with "http" are loaded, which covers "https" as well; an empty or
        // other URL only shows a toast and the WebView stays blank.
        if (StringUtils.isNotEmpty(url) && StringUtils.startsWith(url, "http")) {
            DLoggerUtils.i("webView load url ==" + url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Activity.setProgress works on a 0 to 10000 scale, so the WebView's 0 to 100
                    // value is multiplied by 100; for example, 42 becomes 4200.
                    WebViewActivity.this.setProgress(newProgress * 100);
                    progressBar.setProgress(newProgress);
                    // The bar stays visible while the page loads and is hidden only when the
                    // progress reaches exactly 100.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The page's own title is never shown; on systems below API 19 this callback
                    // puts in the mode's title instead.
                    if (!IS_CHROME) {
                        if (itemData == null) {
                            setActionBarTitle(titledata);
                        } else {
                            setActionBarTitle(actionbarTitle);
                        }
                    }
                }
                @Override
                public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                    WebViewActivity.this.showDialog(message);
                    // The page's script waits until the alert is answered; the dialog does not wait
                    // for the user, so the alert is answered at once.
                    result.confirm();
                    // Returning true tells the WebView the alert is handled, so it shows no dialog
                    // of its own.
                    return true;
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The old error callback only gives a text description, which is shown as a
                    // toast; the page is not reloaded.
                    WebViewActivity.this.toast("Oh no! " + description);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Below API 19 without an item, the title was already set in onReceivedTitle,
                    // so this branch only handles the item case.
                    if (IS_CHROME) {
                        if (itemData == null) {
                            setActionBarTitle(titledata);
                        } else {
                            setActionBarTitle(actionbarTitle);
                        }
                    } else {
                        if (itemData != null) {
                            setActionBarTitle(actionbarTitle);
                        }
                    }
                }
            });
            webView.loadUrl(url);
        } else {
            WebViewActivity.this.toast("非法地址，无法访问！");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and leaves the activity only when there
        // is no page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts plain-URL mode; the title here becomes titledata.
     */
    public static void invoke(final Context context, String url,String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_TAG, url);
        intent.putExtra(TITLE_TAG, title);
        context.startActivity(intent);
    }

    /**
     * Starts search-item mode; the boolean decides whether the publish-demand row is shown.
     */
    public static void invoke(final Context context, SearchResultItemData itemData, boolean showPublishDemandButton) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(ITEM_DATA, itemData);
        intent.putExtra(SHOW_PUBLISH_DEMAND_BUTTON_TAG, showPublishDemandButton);
        context.startActivity(intent);
    }

    /**
     * Starts company mode; no button flag is written, so the publish-demand row is hidden.
     */
    public static void invoke(final Context context, ISearchActivityModel.ServerSearchCompanyResult itemData) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(COMPANYDATA, itemData);
        context.startActivity(intent);
    }

    @Override
    public void setQueryUserRequireNum(int num) {
        // The presenter's result is read as the number of demands the user may still publish. Zero
        // or less opens a dialog whose cancel does nothing and whose confirm opens the
        // published-demands list; any positive number opens the publish screen with itemData under
        // "CompanyDataTag".
        if (num <= 0) {
            showDialog("最多可同时发布5个需求，请在“我的发布”关闭其他需求后，再来发布",
                    "取消",
                    "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentInvokeUtils.invokeActivity(thisActivity, MyPublishedDemandsActivity.class);
                        }
                    });
        } else {
            Intent intent = new Intent(this, PublishDemandThroughCompanyActivity.class);
            intent.putExtra("CompanyDataTag", itemData);
            startActivity(intent);
        }
    }

    @Override
    public void setServerNewReplyCounts(int count) {
        ServerNewReplyCounts = count;
        // The badge first shows the exact count; above 99 the text is replaced, so 150 shows as
        // "99+".
        if (count > 0) {
            tv_new_server_message.setVisibility(View.VISIBLE);
            tv_new_server_message.setText(String.valueOf(count));
            setRightMenuDrawableResId(R.drawable.message);
            if (count > 99) {
                tv_new_server_message.setText("99+");
            }
        } else {
            tv_new_server_message.setVisibility(View.INVISIBLE);
        }

        // The empty icon comes back only when both counts are zero; for example, server 0 and
        // demand 3 leave the message icon in place.
        if ((DemandsNewReplyCounts + ServerNewReplyCounts) == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    @Override
    public void setPublishedDemandsNewReplyCounts(int count) {
        DemandsNewReplyCounts = count;
        if (count > 0) {
            tv_new_demand_message.setVisibility(View.VISIBLE);
            tv_new_demand_message.setText(String.valueOf(count));
            setRightMenuDrawableResId(R.drawable.message);
            if (count > 99) {
                tv_new_demand_message.setText("99+");
            }
        } else {
            tv_new_demand_message.setVisibility(View.INVISIBLE);
        }

        if ((DemandsNewReplyCounts + ServerNewReplyCounts) == 0) {
            setRightMenuDrawableResId(R.drawable.message_empty);
        }
    }

    public void initmPopupWindowView() {
        // The null check makes later calls do nothing, so the menu listeners can call this freely
        // and the badge TextViews stay the same objects.
        if (popupwindow == null) {
            View customView = View.inflate(thisActivity, R.layout.item_message_popupwindow, null);
            popupwindow = new PopupWindow(customView, DensityUtils.dip2px(110), DensityUtils.dip2px(85), true);
            // The popup is made focusable and given a background drawable, so a touch outside it
            // closes it.
            popupwindow.setBackgroundDrawable(new BitmapDrawable());

            LinearLayout tv_Publish_demand = (LinearLayout) customView.findViewById(R.id.tv_Publish_demand);
            tv_new_demand_message = (TextView) customView.findViewById(R.id.tv_new_demand_message_count);
            tv_new_server_message = (TextView) customView.findViewById(R.id.tv_new_server_reply_message_count);
            LinearLayout tv_server_help = (LinearLayout) customView.findViewById(R.id.tv_server_help);

            // Each row closes the popup before it starts its target screen.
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

    @OnClick({R.id.ll_tv_container, R.id.ll_let_server_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tv_container://发布需求
                // Asks the presenter for the quota; the answer arrives in setQueryUserRequireNum,
                // which decides the next step.
                webViewPresenter.getQueryUserRequireNum();
                break;
            case R.id.ll_let_server_help://需求帮手
                // This is a static flag, so the reply bar stays visible for any later chat until
                // other code changes it.
                ChattingCustomUI.needHiddenReplyBar = false;
                EServiceContact service = new EServiceContact("艾咨询", 0);
                Intent intent = YWLoginUtils.getYWImKit().getChattingActivityIntent(service);
                // The key "CompanyData" has the same value as COMPANYDATA, so the chat screen gets
                // the same record this activity was started with.
                intent.putExtra("CompanyData", companyData);
                startActivity(intent);
                break;
        }
    }
}
