/*
 * Tests the home page. They cover the industries grid, the published count and the two reply
 * badges, navigation from the tiles, the menu and the back key, the cap on open demands, and retry
 * from the error view. They also cover the city fix with its switch dialog, the version update
 * dialog, and the retry of the push alias. Static state outlives each test, so the push agent is
 * reset around every test and the device city and server records are reset after it. loaded waits
 * until the page's requests have answered, dialog finds the shown ViewDialogFragment, and
 * publishDemands posts demands straight to the server.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ActionMenuView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.bigdata.BigDataActivityView;
import cn.com.welvinor.ifocus.modules.bigdata.CityScreeningActivity;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;
import cn.com.welvinor.ifocus.modules.personcenter.PersonCenterActivity;

import com.alibaba.mobileim.YWService;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.WxChattingActvity;
import com.baidu.location.LocationClient;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {
    /** The push service keeps its alias for the JVM's life: each test starts with a fresh one. */
    @Before
    @After
    public void resetPush() throws Exception {
        // Reflection clears the static "instance" field, so the next PushAgent.getInstance builds
        // a new agent with no alias left from an earlier test.
        Field instance = PushAgent.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Reachability goes back to true because the alias test turns it off.
        PushAgent.setReachable(true);
    }

    @After
    public void resetDeviceAndServer() {
        // The city is cleared for the location test, the server is started again because the
        // error-view test stops it, and the version record is reset because the update test
        // changes it.
        LocationClient.setDeviceCity(null);
        StandInServer.start();
        StandInServer.resetVersionRecord();
    }

    @Test
    public void opensWithIndustriesPublishedCountAndReplyBadges() throws Exception {
        // The token from logIn lets publishDemands create the demand directly on the server.
        String token = logIn("13612000001", "首页").getToken();
        // One demand gives "已发布1条需求".
        publishDemands(token, 1);
        // The IM login lets the messages delivered below reach this user's conversations.
        logInToIm();
        String me = SharedPreferenceManager.getInstance().getIMName();
        // One message from a service contact and one from a tribe are delivered, and each is
        // expected to raise one of the two reply badges to "1条新回复".
        YWService.deliver(me, new EServiceContact("艾咨询", 0), "您好");
        YWService.deliver(me, new YWTribe(900001, "需求群"), "supplier", "可以提供", 0);

        MainActivity main = loaded(open(MainActivity.class));
        GridView grid = (GridView) main.findViewById(R.id.gv_more_industry);
        // The server supplies four industries, so the grid shows four tiles.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("已发布1条需求", text(main, R.id.tv_my_published_counts));
        assertEquals("1条新回复", text(main, R.id.tv_new_reply_counts));
        assertEquals("1条新回复", text(main, R.id.tv_new_server_reply_count));
        // tv_new_content is hidden here, where a demand and messages exist, unlike the tile test,
        // where nothing is published.
        assertEquals(View.GONE, main.findViewById(R.id.tv_new_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.include_layout_view_error).getVisibility());
        assertNull("no update dialog for the installed version", dialog(main));
    }

    @Test
    public void replyBadgesFollowNewMessagesAfterAnotherScreenAskedForTheCounts() {
        logIn("13612000008", "首页");
        logInToIm();
        MainActivity main = loaded(open(MainActivity.class));
        // Home's badges must keep following new messages even after this second screen has asked
        // for the same counts.
        open(PersonCenterActivity.class); // its presenter asks for both counts too
        settle();
        String me = SharedPreferenceManager.getInstance().getIMName();
        YWService.deliver(me, new YWTribe(900008, "需求群"), "supplier", "可以提供", 0);
        YWService.deliver(me, new EServiceContact("艾咨询", 0), "您好");
        // Delivery updates the badges asynchronously, so the test waits for both texts together.
        waitFor(() -> "1条新回复".equals(text(main, R.id.tv_new_reply_counts))
                && "1条新回复".equals(text(main, R.id.tv_new_server_reply_count)));
    }

    @Test
    public void tilesAndItemsOpenTheirScreens() {
        logIn("13612000002", "首页");
        MainActivity main = loaded(open(MainActivity.class));
        // With nothing published and no IM login, tv_new_content shows and the reply badge is
        // gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_new_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_new_reply_counts).getVisibility());

        GridView grid = (GridView) main.findViewById(R.id.gv_more_industry);
        // The first tile passes its industry id "1" and title "互联网" as extras to
        // BigDataActivityView.
        grid.getChildAt(0).performClick();
        Intent tile = nextStarted(main);
        assertEquals(BigDataActivityView.class.getName(), tile.getComponent().getClassName());
        assertEquals("1", tile.getStringExtra("firstIndustryID"));
        assertEquals("互联网", tile.getStringExtra("firstIndustryTitle"));

        click(main, R.id.tv_search);
        assertStarted(main, SearchActivity.class);
        click(main, R.id.ll_my_publish_demands);
        assertStarted(main, MyPublishedDemandsActivity.class);
        // The right-hand menu lives in the custom action bar view, so its first item is triggered
        // through performIdentifierAction, which opens PersonCenterActivity.
        ActionMenuView right = (ActionMenuView) main.getSupportActionBar().getCustomView().findViewById(R.id.amv_right);
        MenuItem item = right.getMenu().getItem(0);
        right.getMenu().performIdentifierAction(item.getItemId(), 0);
        assertStarted(main, PersonCenterActivity.class);
        // ll_back holds the city label (see cityShown), and tapping it opens
        // CityScreeningActivity.
        main.getSupportActionBar().getCustomView().findViewById(R.id.ll_back).performClick();
        assertStarted(main, CityScreeningActivity.class);
        click(main, R.id.ll_connect_server);
        assertStarted(main, WxChattingActvity.class);

        // The first back press only shows the exit toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出艾聚合", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void publishingIsRefusedWithFiveOpenDemands() throws Exception {
        String token = logIn("13612000003", "首页").getToken();
        MainActivity main = loaded(open(MainActivity.class));
        click(main, R.id.btn_publish_demand);
        // With no demands, publishing opens PublishDemandActivity.
        assertStarted(main, PublishDemandActivity.class);

        // Five open demands reach the limit, so the next tap shows a dialog and starts nothing.
        publishDemands(token, 5);
        click(main, R.id.btn_publish_demand);
        waitFor(() -> dialog(main) != null);
        assertStarted(main, null);
        // The dialog's right button sends the user to MyPublishedDemandsActivity to manage the
        // existing demands.
        dialog(main).getView().findViewById(R.id.btn_right).performClick();
        assertStarted(main, MyPublishedDemandsActivity.class);
    }

    @Test
    public void failedLoadShowsErrorViewWhoseButtonRetries() {
        logIn("13612000004", "首页");
        // The server is stopped before the page opens, so every home request fails.
        StandInServer.stop();
        MainActivity main = open(MainActivity.class);
        View error = main.findViewById(R.id.include_layout_view_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The test also waits for the refresh spinner to stop, so that the failure has been fully
        // handled before the server returns.
        waitFor(() -> !((SwipeRefreshLayout) main.findViewById(R.id.main_swipe_ly)).isRefreshing());

        // The same phone is logged in again on the restarted server before the retry.
        StandInServer.start();
        logIn("13612000004", "首页");
        // Tapping the error picture reloads the page, which hides the error view and fills the
        // grid.
        click(main, R.id.iv_error_pic);
        waitFor(() -> error.getVisibility() == View.GONE);
        GridView grid = (GridView) main.findViewById(R.id.gv_more_industry);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void firstFixStoresTheCityAndALaterOneAsksToSwitch() {
        logIn("13612000005", "首页");
        // The device reports "上海市", and the page shows and stores it without the trailing "市", as
        // "上海".
        LocationClient.setDeviceCity("上海市");
        MainActivity first = loaded(open(MainActivity.class));
        assertEquals("上海", cityShown(first));
        assertEquals("上海", SharedPreferenceManager.getInstance().getAddress());
        // The first fix, with no city stored yet, is stored silently and shows no dialog.
        assertNull(dialog(first));

        // A different city on a later open asks through a dialog, and "上海" stays shown until the
        // user confirms.
        LocationClient.setDeviceCity("北京市");
        MainActivity later = loaded(open(MainActivity.class));
        waitFor(() -> dialog(later) != null);
        assertEquals("上海", cityShown(later));
        // Here btn_left is the confirming "确定", and tapping it switches both the shown and the
        // stored city to "北京".
        TextView yes = (TextView) dialog(later).getView().findViewById(R.id.btn_left);
        assertEquals("确定", yes.getText().toString());
        yes.performClick();
        assertEquals("北京", cityShown(later));
        assertEquals("北京", SharedPreferenceManager.getInstance().getAddress());

        // a fix that arrives after home was closed reaches it no more
        LocationClient.setDeviceCity("广州市");
        // The activity is created and destroyed before the location answer is handled, and settle
        // then lets the "广州市" fix arrive with no dialog to show it in.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).create();
        closed.destroy();
        settle();
        assertNull(dialog(closed.get()));
    }

    @Test
    public void newerVersionOffersTheDownloadAndAForcedOneHasNoLaterButton() {
        logIn("13612000006", "首页");
        // This record makes the dialog offer a "稍候升级" later button, while the record set further
        // down, with different arguments, removes that button.
        StandInServer.setVersionRecord(2, 1, "艾聚合 2.0", "更快的搜索");
        MainActivity main = open(MainActivity.class);
        waitFor(() -> dialog(main) != null);
        View view = dialog(main).getView();
        // The tips text begins with the title, a blank line and then the description.
        assertTrue(((TextView) view.findViewById(R.id.tv_tips)).getText().toString().startsWith("艾聚合 2.0\n\n更快的搜索"));
        assertEquals("稍候升级", ((TextView) view.findViewById(R.id.btn_left)).getText().toString());
        view.findViewById(R.id.btn_right).performClick();
        waitForToast("升级包下载中,稍候将自动打开安装界面");
        // A one-element array lets the lambda keep the Intent it found, because a lambda cannot
        // assign a local variable.
        final Intent[] install = new Intent[1];
        // The install Intent is read from the application's shadow rather than the activity's.
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        // The downloaded file's name carries the record's version, 2.
        assertTrue(install[0].getData().toString().endsWith("app-2.apk"));

        StandInServer.setVersionRecord(3, 2, "艾聚合 3.0", "必须更新");
        MainActivity forced = open(MainActivity.class);
        waitFor(() -> dialog(forced) != null);
        // For the forced record the later button is gone and the right button reads "立即更新".
        assertEquals(View.GONE, dialog(forced).getView().findViewById(R.id.btn_left).getVisibility());
        assertEquals("立即更新", ((TextView) dialog(forced).getView().findViewById(R.id.btn_right)).getText().toString());
    }

    @Test
    public void pushAliasIsAddedAndRetriedUntilItSucceeds() {
        logIn("13612000007", "首页");
        // The push service is unreachable at first, so adding the alias fails.
        PushAgent.setReachable(false);
        MainActivity main = loaded(open(MainActivity.class));
        settle();
        PushAgent push = PushAgent.getInstance(main);
        // Registration still yields an id, but no alias of type "seal" exists yet.
        assertFalse(push.getRegistrationId().isEmpty());
        assertNull(push.getAlias("seal"));

        PushAgent.setReachable(true);
        settle();
        // Being reachable again does not trigger an immediate retry.
        assertNull("no retry before 10 s", push.getAlias("seal"));
        // Moving the clock 10 s runs the retry, which then sets the alias to "001".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> "001".equals(push.getAlias("seal")));
    }

    /** Waits until the home page's requests have all answered. */
    private static MainActivity loaded(MainActivity main) {
        // The grid's adapter appears once the industries arrive, and the spinner stops after the
        // requests answer, so both together mean loading has finished.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.main_swipe_ly);
        GridView grid = (GridView) main.findViewById(R.id.gv_more_industry);
        waitFor(() -> grid.getAdapter() != null && !swipe.isRefreshing());
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The current city is shown in tv_back inside the custom action bar.
     */
    private static String cityShown(MainActivity main) {
        return ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.tv_back)).getText().toString();
    }

    /** Checks the next screen started (null: none). */
    private static void assertStarted(Activity activity, Class<?> screen) {
        // A null screen means the check is that no activity was started.
        if (screen == null) {
            assertNull(shadowOf(activity).getNextStartedActivity());
        } else {
            assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    private static ViewDialogFragment dialog(MainActivity main) {
        // getFragments can return null in the support library, and that case is treated as an
        // empty list. The first added ViewDialogFragment is returned, or null when there is none.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            if (fragment instanceof ViewDialogFragment && fragment.isAdded()) {
                return (ViewDialogFragment) fragment;
            }
        }
        return null;
    }

    /** Publishes demands on the server for the token's user. */
    private static void publishDemands(String token, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each pass sends one POST with content numbered by i, so five passes give five
            // distinct demands.
            HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.BASE_URL + "userRequire/addUserRequire").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"token\":\"" + token + "\",\"content\":\"需要供应商" + i + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            // Each call must get status 200, and the response stream is closed and the connection
            // dropped before the next demand is sent.
            assertEquals(200, connection.getResponseCode());
            connection.getInputStream().close();
            connection.disconnect();
        }
    }
}
