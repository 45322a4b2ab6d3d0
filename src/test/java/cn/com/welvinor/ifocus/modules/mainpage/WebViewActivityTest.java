/*
 * Exercises WebViewActivity in the three modes chosen by its extras. These are a search-result
 * item with a publish button (ITEM_DATA plus showPublishDemand), a plain URL with a title (urlTag
 * and titleTag), and a company passed as COMPANYDATA. The tests check the loaded address, both
 * progress bars and page alerts shown as a ViewDialogFragment. They also check the publish
 * button's two outcomes, which depend on how many demands are open, a refused non-web address, and
 * the action bar's message popup with its badges. Shared helpers build the intents and find the
 * showing dialog or popup.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;

import com.alibaba.mobileim.YWService;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.WxChattingActvity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company page in its three modes, its publish button and its message menu. */
public class WebViewActivityTest extends AppTestSupport {
    @Test
    public void searchResultPageLoadsShowsProgressAndPublishesToTheCompany() {
        logIn("13515010001", "公司页");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, itemPage());
        // The window's own progress bar exists only when the feature is asked for before the layout.
        controller.get().getWindow().requestFeature(Window.FEATURE_PROGRESS);
        // setup runs create, start and resume, so the page has already asked the WebView to load
        // its URL by the next line.
        WebViewActivity page = controller.setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        assertEquals(StandInServer.BASE_URL + "pages/company/100002.html", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_tv_container).getVisibility());

        // The chrome client is called directly with a null WebView, passing 45 on the 0 to 100
        // scale.
        web.getWebChromeClient().onProgressChanged(null, 45);
        ProgressBar bar = (ProgressBar) page.findViewById(R.id.progress);
        assertEquals(45, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        int windowBar = Resources.getSystem().getIdentifier("progress_horizontal", "id", "android");
        // The window's bar uses a 0 to 10000 scale, so 45 percent shows as 45 * 100 = 4500.
        assertEquals(4500, ((ProgressBar) page.getWindow().getDecorView().findViewById(windowBar)).getProgress());
        web.getWebChromeClient().onProgressChanged(null, 100);
        // At 100 the page's own bar is hidden as INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // the page's alert shows as a dialog and its script goes on
        boolean[] answered = new boolean[1];
        // The JsResult callback records the confirm. The assertion shows the alert was confirmed
        // at once rather than after the dialog is closed.
        web.getWebChromeClient().onJsAlert(null, null, "已复制公司电话", new JsResult(result -> answered[0] = true));
        assertTrue(answered[0]);
        // The dialog is added by a fragment transaction that only commits here. Without this step,
        // dialog(page) would find nothing.
        page.getSupportFragmentManager().executePendingTransactions();
        assertEquals("已复制公司电话", ((TextView) dialog(page).findViewById(R.id.tv_tips)).getText().toString());

        click(page, R.id.ll_tv_container);
        Intent next = nextStarted(page);
        assertEquals(PublishDemandThroughCompanyActivity.class.getName(), next.getComponent().getClassName());
        // The publish screen gets the same item under the CompanyDataTag key, checked here by its
        // id.
        assertEquals("100002", ((SearchResultItemData) next.getParcelableExtra("CompanyDataTag")).getId());
    }

    @Test
    public void withFiveOpenDemandsPublishingOffersMyDemandsInstead() {
        // Five open demands are posted before the page opens. With these, the publish tap must
        // show a tip instead of starting the publish screen.
        String token = logIn("13515010002", "公司页").getToken();
        for (int i = 0; i < 5; i++) {
            PublishDemandThroughCompanyActivityTest.post(token, "userRequire/addUserRequire", "content", "需求" + i);
        }
        WebViewActivity page = open(WebViewActivity.class, itemPage());
        click(page, R.id.ll_tv_container);
        // The tip appears only after the page hears back from the server, so waitFor polls until
        // the dialog is added.
        waitFor(() -> dialog(page) != null);
        assertTrue(((TextView) dialog(page).findViewById(R.id.tv_tips)).getText().toString().startsWith("最多可同时发布5个需求"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // The dialog's right button sends the user to their published demands instead.
        dialog(page).findViewById(R.id.btn_right).performClick();
        assertEquals(MyPublishedDemandsActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void plainAddressAndCompanyModesAndTheRefusedAddress() {
        logIn("13515010003", "公司页");
        // Plain mode gives only a URL and a title, so the publish bar stays GONE.
        WebViewActivity plain = open(WebViewActivity.class, page().putExtra("urlTag", StandInServer.AGREEMENT_URL)
                .putExtra("titleTag", "用户协议"));
        WebView web = (WebView) plain.findViewById(R.id.webView);
        assertEquals(StandInServer.AGREEMENT_URL, shadowOf(web).getLastLoadedUrl());
        // onPageFinished is fired by hand with the loaded URL before the title is read, because
        // the shadow WebView does not fire it itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, StandInServer.AGREEMENT_URL);
        assertEquals("用户协议", ((TextView) plain.getSupportActionBar().getCustomView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.ll_tv_container).getVisibility());

        // An ftp address is refused: a toast is shown and nothing is loaded, so the last loaded
        // URL stays null.
        WebViewActivity refused = open(WebViewActivity.class, page().putExtra("urlTag", "ftp://x").putExtra("titleTag", "链接"));
        assertEquals("非法地址，无法访问！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) refused.findViewById(R.id.webView)).getLastLoadedUrl());

        String website = StandInServer.BASE_URL + "pages/company/100001.html";
        // This mode needs only the id and officialWebsite, and that website is the URL loaded.
        ISearchActivityModel.ServerSearchCompanyResult company = new Gson().fromJson("{\"companyId\":\"100001\","
                + "\"officialWebsite\":\"" + website + "\"}", ISearchActivityModel.ServerSearchCompanyResult.class);
        WebViewActivity fromIndustry = open(WebViewActivity.class, page().putExtra(WebViewActivity.COMPANYDATA, company));
        assertEquals(website, shadowOf((WebView) fromIndustry.findViewById(R.id.webView)).getLastLoadedUrl());
        // In this mode the service-help bar is shown.
        assertEquals(View.VISIBLE, fromIndustry.findViewById(R.id.ll_let_server_help).getVisibility());
    }

    @Test
    public void messageMenuShowsTheBadgesAndOpensMyDemandsAndTheService() {
        logIn("13515010004", "公司页");
        logInToIm();
        String me = SharedPreferenceManager.getInstance().getIMName();
        // One message is delivered to the user's IM name in a demand tribe to make the demand
        // badge read 1. No service reply is delivered, so that badge stays INVISIBLE.
        YWService.deliver(me, new YWTribe(300001, "需求群"), "supplier", "可以提供", 0);
        WebViewActivity page = open(WebViewActivity.class, itemPage());

        View popup = popup(page);
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.tv_new_server_reply_message_count).getVisibility());
        assertEquals("1", ((TextView) popup.findViewById(R.id.tv_new_demand_message_count)).getText().toString());
        popup.findViewById(R.id.tv_Publish_demand).performClick();
        assertEquals(MyPublishedDemandsActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // A fresh popup is opened for the second tap rather than reusing the first popup's view.
        popup(page).findViewById(R.id.tv_server_help).performClick();
        assertEquals(WxChattingActvity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /**
     * Builds the item that itemPage sends. Its URL is the server's page for id 100002, which is
     * the address the first test expects to load.
     */
    static SearchResultItemData company() {
        SearchResultItemData company = new SearchResultItemData();
        company.setId("100002");
        company.setCompanyName("北辰农业机械有限公司");
        company.setAddress("山东省潍坊市奎文区北海路22号");
        company.setTags(Arrays.asList("农业机械", "收割机"));
        company.setCompanyUrl(StandInServer.BASE_URL + "pages/company/100002.html");
        company.setSimilarCompanyCount(3);
        return company;
    }

    private static Intent page() {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
    }

    /** As WebViewActivity.invoke(context, itemData, true) makes it. */
    private static Intent itemPage() {
        return page().putExtra(WebViewActivity.ITEM_DATA, company()).putExtra("showPublishDemand", true);
    }

    /** Taps the message icon of the action bar and returns the popup it shows. */
    private static View popup(WebViewActivity page) {
        Menu menu = ((ActionMenuView) page.getSupportActionBar().getCustomView().findViewById(R.id.amv_right)).getMenu();
        // The message icon is taken as the menu's first item, and performing its action opens the
        // popup.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // The popup is found through the application shadow, which keeps the latest PopupWindow
        // shown.
        return shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View dialog(WebViewActivity page) {
        List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
        // A null fragment list is treated as empty.
        for (Fragment f : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            // Only an added ViewDialogFragment counts, so one that was removed is skipped. Null is
            // returned when no dialog is showing.
            if (f instanceof ViewDialogFragment && f.isAdded()) {
                return f.getView();
            }
        }
        return null;
    }
}
