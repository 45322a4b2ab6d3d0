/*
 * Drives the chat screens reached from the user's demands end to end under Robolectric. Each test
 * logs a user into the app and the IM service and opens screens through their own clicks. It
 * pushes messages in with YWService.deliver and checks what the chat, the unread badge, the
 * notification manager and the conversation counts show. Screens from show are kept in opened and
 * torn down after each test; chat screens from chat are not, so tests destroy those themselves
 * where a later message must find no chat open. Because deliver hands its work to another thread,
 * awaitNotification switches between that thread and the main looper until a delivery has fully
 * landed.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.common.messages.KickOutMessage;
import cn.com.welvinor.ifocus.modules.login.model.bean.LoginReturnBean;
import cn.com.welvinor.ifocus.modules.mainpage.PublishDemandActivity;
import cn.com.welvinor.ifocus.modules.mainpage.WebViewActivity;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.utils.ywutils.ChattingCustomUI;
import cn.com.welvinor.ifocus.utils.ywutils.MessageCountUtils;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.alibaba.mobileim.YWService;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.WxChattingActvity;
import com.dh.foundation.manager.FoundationManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chats reached from "my demands": customer service, a demand's tribe, cards, links and notices. */
public class MyPublishedDemandsChatTest extends AppTestSupport {
    /**
     * The contact every one-to-one delivery in these tests comes from, and the key conversation()
     * looks the customer-service conversation up by.
     */
    private static final EServiceContact SERVICE = new EServiceContact("艾咨询", 0);
    /**
     * Controllers built by show, walked to destroy in closeScreens after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Written by onKickOut and polled by waitFor; volatile so the poll sees a write made on any
     * thread.
     */
    private volatile boolean kickedOut;

    @After
    public void closeScreens() {
        // Screens subscribed to the (static) EventBus must not outlive the test.
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy run in the framework's order, so onDestroy runs on every
            // screen the test built with show.
            controller.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onKickOut(KickOutMessage message) {
        // Only reached while the test itself is registered on the default EventBus, which one test
        // does around the kick-out alone.
        kickedOut = true;
    }

    @Test
    public void customerServiceChatSendsAndCountsUnreadReplies() throws Exception {
        LoginReturnBean me = logIn("17604110101", "陈");
        logInToIm();
        MyPublishedDemandsActivity demands = show(MyPublishedDemandsActivity.class, null);
        View popup = popup(demands);
        TextView badge = (TextView) popup.findViewById(R.id.tv_new_server_reply_message_count);
        popup.findViewById(R.id.tv_server_help).performClick();
        // nextStarted gives the intent the tap started, and chat builds the chat screen from it.
        ActivityController<WxChattingActvity> chat = chat(nextStarted(demands));
        send(chat.get(), "想找一家做包装设计的公司");
        // The message just sent must be the newest in the customer-service conversation, written
        // by the user's IM account.
        YWMessage sent = conversation().getLastestMessage();
        assertEquals("想找一家做包装设计的公司", sent.getContent());
        assertEquals(me.getImName(), sent.getAuthorId());
        // The chat is closed before the reply comes, so the reply finds no chat open and the badge
        // is expected to rise to 1.
        chat.pause().stop().destroy();

        awaitNotification(YWService.deliver(me.getImName(), SERVICE, "您好，请问需要什么风格的包装？"));
        // The badge read here is the one from the first popup; the same view is checked again once
        // the chat is reopened.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));

        popup(demands).findViewById(R.id.tv_server_help).performClick();
        chat(nextStarted(demands));
        // Opening the chat reads the reply, so the badge hides and the conversation's unread count
        // drops to 0.
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
        assertEquals(0, conversation().getConversationModel().getUnreadCount());
    }

    @Test
    public void businessCardIsCollectedAndUncollectedAndLinksOpen() throws Exception {
        LoginReturnBean me = logIn("17604110102", "吴");
        logInToIm();
        // The card is wrapped as {"customize": {..., "customizeMessageType": "businessCard"}}, the
        // shape the chat draws as a business card.
        JsonObject card = JsonParser.parseString(StandInServer.businessCardJson(500003)).getAsJsonObject();
        card.addProperty("customizeMessageType", "businessCard");
        JsonObject content = new JsonObject();
        content.add("customize", card);
        String page = StandInServer.BASE_URL + "pages/company/100003.html";
        // Three messages arrive before any screen is open: the card, a text holding a page link,
        // and a bare image address.
        awaitNotification(YWService.deliver(me.getImName(), SERVICE, content.toString()));
        awaitNotification(YWService.deliver(me.getImName(), SERVICE, "公司主页 " + page));
        awaitNotification(YWService.deliver(me.getImName(), SERVICE, StandInServer.BASE_URL + "icons/company-100003.png"));

        MyPublishedDemandsActivity demands = show(MyPublishedDemandsActivity.class, null);
        popup(demands).findViewById(R.id.tv_server_help).performClick();
        Intent chatIntent = nextStarted(demands);
        WxChattingActvity chat = chat(chatIntent).get();
        assertEquals("瑞丰重型机械制造有限公司", text(chat, R.id.company_name));
        assertEquals("赵刚", text(chat, R.id.username));
        TextView collect = (TextView) chat.findViewById(R.id.tv_collect_business_card);
        // The collect button only gets its listener once the chat has learned whether the card is
        // collected, so the tap waits for that.
        waitFor(collect::hasOnClickListeners);
        assertEquals("收藏名片", collect.getText().toString());
        collect.performClick();
        waitForToast("收藏成功");
        assertEquals("取消收藏", collect.getText().toString());
        // The server keeps it: a chat opened afresh asks and shows it collected.
        TextView again = (TextView) chat(chatIntent).get().findViewById(R.id.tv_collect_business_card);
        waitFor(() -> "取消收藏".contentEquals(again.getText()));

        // Uncollecting asks first: the looper is idled so the dialog shows, and its right button
        // confirms.
        collect.performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitForToast("已取消收藏");
        assertEquals("收藏名片", collect.getText().toString());

        // Tapping the linked text opens the page in WebViewActivity, with the full address passed
        // under "urlTag".
        find(chat, "公司主页 " + page).performClick();
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("urlTag"));
        ImageView image = (ImageView) chat.findViewById(R.id.iv_custom);
        // The image counts as loaded once a BitmapDrawable is set; tapping it then starts no
        // screen.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void waitingDemandChatHidesReplyBarUntilCustomerServiceAnalysesIt() throws Exception {
        LoginReturnBean me = logIn("17604110103", "林");
        logInToIm();
        publishDemand("需要一台小型破碎机，产量每小时20吨");
        MyPublishedDemandsActivity demands = show(MyPublishedDemandsActivity.class, null);
        ListView list = (ListView) demands.findViewById(R.id.lv_my_demands);
        // The list fills from the server after the screen shows, so the test polls until the one
        // published demand is there.
        waitFor(() -> rows(list) == 1);
        clickRow(list, 0);
        WxChattingActvity chat = chat(nextStarted(demands)).get();
        assertEquals("需要一台小型破碎机，产量每小时20吨", text(chat, R.id.tv_demand_content));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_waiting_tips).getVisibility());
        // The reply bar is found by its tag on the whole window, since it is not reached by an id
        // on the chat.
        assertEquals(View.GONE, chat.getWindow().getDecorView().findViewWithTag(WxChattingActvity.TAG_REPLY_BAR).getVisibility());

        DemandBean demand = (DemandBean) list.getAdapter().getItem(0);
        // The notice comes in the demand's own tribe from the customer-service name, with -1 as
        // the last argument.
        awaitNotification(YWService.deliver(me.getImName(), new YWTribe(demand.getTribeId(), demand.getName()),
                "艾咨询", "您好！艾聚合客服正在分析您的需求，请耐心等待。", -1));
        // The open chat of this demand finishes and restarts itself; the new intent carries the
        // demand with status "2".
        assertTrue(chat.isFinishing());
        Intent reopened = shadowOf(chat).getNextStartedActivity();
        assertEquals("2", ((DemandBean) reopened.getParcelableExtra(ChattingCustomUI.DATA_TAG)).getStatus());
        WxChattingActvity analysing = chat(reopened).get();
        // In the restarted chat the waiting tip is gone and the reply bar shows.
        assertEquals(View.GONE, analysing.findViewById(R.id.tv_waiting_tips).getVisibility());
        assertEquals(View.VISIBLE, analysing.getWindow().getDecorView().findViewWithTag(WxChattingActvity.TAG_REPLY_BAR).getVisibility());
    }

    @Test
    public void theAnalysingNoticeSwitchesOnlyTheOpenChatOfItsOwnDemand() throws Exception {
        LoginReturnBean me = logIn("17604110106", "许");
        logInToIm();
        FoundationManager.getHandleManager().registerHandler("message", null); // a fresh run: no chat was built yet
        publishDemand("采购一批不锈钢管材");
        publishDemand("寻找包装盒印刷厂");
        MyPublishedDemandsActivity demands = show(MyPublishedDemandsActivity.class, null);
        ListView list = (ListView) demands.findViewById(R.id.lv_my_demands);
        waitFor(() -> rows(list) == 2);
        // Which row holds which demand is not assumed; the text check on the opened chat ties Y to
        // row 1.
        DemandBean x = (DemandBean) list.getAdapter().getItem(0);
        DemandBean y = (DemandBean) list.getAdapter().getItem(1);
        String notice = "您好！艾聚合客服正在分析您的需求，请耐心等待。";

        // before any chat was opened there is no chat to switch
        awaitNotification(YWService.deliver(me.getImName(), new YWTribe(x.getTribeId(), x.getName()), "艾咨询", notice, -1));
        // with Y's waiting chat open, X's notice leaves it as it is
        clickRow(list, 1);
        ActivityController<WxChattingActvity> chat = chat(nextStarted(demands));
        assertEquals(y.getName(), text(chat.get(), R.id.tv_demand_content));
        awaitNotification(YWService.deliver(me.getImName(), new YWTribe(x.getTribeId(), x.getName()), "艾咨询", notice, -1));
        // X's notice must neither finish Y's chat nor make it start another screen.
        assertFalse(chat.get().isFinishing());
        assertNull(shadowOf(chat.get()).getNextStartedActivity());
        // once Y's chat is closed, Y's own notice has no chat to switch either
        chat.pause().stop().destroy();
        awaitNotification(YWService.deliver(me.getImName(), new YWTribe(y.getTribeId(), y.getName()), "艾咨询", notice, -1));
        // chat.get() still returns the destroyed screen, so a start made by Y's notice would show
        // here.
        assertNull(shadowOf(chat.get()).getNextStartedActivity());
    }

    @Test
    public void aCompanyChatOpenedAfterAWaitingDemandsChatIgnoresThatDemandsNotice() throws Exception {
        LoginReturnBean me = logIn("17604110107", "何");
        logInToIm();
        publishDemand("求购一批仓储货架");
        MyPublishedDemandsActivity demands = show(MyPublishedDemandsActivity.class, null);
        ListView list = (ListView) demands.findViewById(R.id.lv_my_demands);
        waitFor(() -> rows(list) == 1);
        DemandBean demand = (DemandBean) list.getAdapter().getItem(0);
        clickRow(list, 0);
        chat(nextStarted(demands)).pause().stop().destroy(); // the waiting demand's chat, left

        // a company page's customer-service chat carries the company, not a demand
        ISearchActivityModel.ServerSearchCompanyResult company = new Gson().fromJson(
                "{\"registerName\":\"北辰农业机械有限公司\",\"industryList\":[]}", ISearchActivityModel.ServerSearchCompanyResult.class);
        WebViewActivity page = show(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.COMPANYDATA, company));
        click(page, R.id.ll_let_server_help);
        WxChattingActvity chat = chat(nextStarted(page)).get();
        // The notice names the demand whose chat was opened and closed before, yet the open
        // company chat stays as it is.
        awaitNotification(YWService.deliver(me.getImName(), new YWTribe(demand.getTribeId(), demand.getName()),
                "艾咨询", "您好！艾聚合客服正在分析您的需求，请耐心等待。", -1));
        assertFalse(chat.isFinishing());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void tribeMessageRefreshesDemandsAndNotifiesButNoticeIsDropped() throws Exception {
        LoginReturnBean me = logIn("17604110104", "周");
        logInToIm();
        publishDemand("采购一批办公桌椅");
        MyPublishedDemandsActivity demands = show(MyPublishedDemandsActivity.class, null);
        ListView list = (ListView) demands.findViewById(R.id.lv_my_demands);
        waitFor(() -> rows(list) == 1);
        DemandBean demand = (DemandBean) list.getAdapter().getItem(0);
        YWTribe tribe = new YWTribe(demand.getTribeId(), demand.getName());
        // A second demand is published after the list has loaded, so the list only shows it once
        // something refreshes it.
        publishDemand("定制企业宣传册");

        // A message from another member in the first demand's tribe, with 0 as the last argument,
        // is what refreshes the list to two rows.
        awaitNotification(YWService.deliver(me.getImName(), tribe, "supplier-7", "我们可以提供样品", 0));
        waitFor(() -> rows(list) == 2);
        NotificationManager manager = (NotificationManager) demands.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // The notification's tap opens the chat of the tribe the message came in, carried as
        // EXTRA_TRIBE_ID.
        Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(demand.getTribeId(), open.getLongExtra(WxChattingActvity.EXTRA_TRIBE_ID, 0));

        awaitNotification(YWService.deliver(me.getImName(), tribe, "艾咨询", "需求已推送给服务商", -1));
        // The customer-service notice adds no notification, and the conversation still holds only
        // the first message, unread.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        YWConversation conversation = MessageCountUtils.getTribeConversation(demand.getTribeId());
        assertEquals(1, conversation.getMessages().size());
        assertEquals(1, conversation.getConversationModel().getUnreadCount());

        WxChattingActvity chat = chat(open).get();
        assertEquals(demand.getName(), text(chat, R.id.tv_demand_content));
        assertNotNull(find(chat, "我们可以提供样品"));
        // Opening the chat from the notification's own intent marks the message read.
        assertEquals(0, conversation.getConversationModel().getUnreadCount());
    }

    @Test
    public void afterLoggingInElsewhereNoChatOpensNorNotifiesAndSendingIsRefused() throws Exception {
        LoginReturnBean me = logIn("17604110105", "郑");
        logInToIm();
        publishDemand("寻找冷链物流合作伙伴");
        MyPublishedDemandsActivity demands = show(MyPublishedDemandsActivity.class, null);
        ListView list = (ListView) demands.findViewById(R.id.lv_my_demands);
        waitFor(() -> rows(list) == 1);

        // The test subscribes only for the kick-out; the finally unregisters it so it does not
        // stay on the static bus even if the wait fails.
        EventBus.getDefault().register(this);
        try {
            YWService.reportLoggedInElsewhere(me.getImName());
            waitFor(() -> kickedOut);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(YWLoginUtils.isLogin());
        clickRow(list, 0);
        // Once kicked out, tapping a demand opens no chat.
        assertNull(shadowOf(demands).getNextStartedActivity());
        // Delivery to the logged-out account returns no thread, which awaitNotification would
        // treat as already done.
        assertNull(YWService.deliver(me.getImName(), SERVICE, "在吗？"));

        // The customer-service chat still opens, but sending in it is refused with a toast.
        popup(demands).findViewById(R.id.tv_server_help).performClick();
        WxChattingActvity chat = chat(nextStarted(demands)).get();
        send(chat, "你好");
        waitForToast("聊天系统未登录，消息发送失败");
    }

    // ---------------------------------------------------------------- helpers

    private <T extends Activity> T show(Class<T> activityClass, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private ActivityController<WxChattingActvity> chat(Intent intent) {
        // Chat screens are not added to opened; the caller owns their teardown. Idling runs the
        // work the chat posts while it starts.
        ActivityController<WxChattingActvity> controller = Robolectric.buildActivity(WxChattingActvity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Publishes a demand through its screen, as the user does before it shows in "my demands". */
    private void publishDemand(String content) {
        PublishDemandActivity publish = show(PublishDemandActivity.class, null);
        type(publish, R.id.edt_demand_content, content);
        click(publish, R.id.add_publish_demand);
        // The publish screen is expected to start another screen after the tap; nextStarted takes
        // that start before the caller goes on.
        nextStarted(publish);
    }

    /** Taps the message icon of the action bar and returns the popup it shows. */
    private static View popup(MyPublishedDemandsActivity activity) {
        // The message icon is the first child of the action bar's right menu view.
        ViewGroup menu = (ViewGroup) activity.getSupportActionBar().getCustomView().findViewById(R.id.amv_right);
        menu.getChildAt(0).performClick();
        // The popup is found as the application's latest popup window, so calling this again
        // returns the newly shown one.
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        ((TextView) root.findViewWithTag(WxChattingActvity.TAG_REPLY_INPUT)).setText(text);
        // Input and send button are found by tag on the whole window; the looper is idled so the
        // send's posted work runs.
        root.findViewWithTag(WxChattingActvity.TAG_REPLY_SEND).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static YWConversation conversation() {
        // Looked up through the IM kit each time, keyed by the customer-service contact.
        return YWLoginUtils.getYWImKit().getConversationService().getConversation(SERVICE);
    }

    private static int rows(ListView list) {
        // A list with no adapter yet counts as 0 rows, so waitFor can poll before the list has
        // loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static void clickRow(ListView list, int position) {
        // getView with a null convertView builds a fresh row view; the position is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under the chat's messages that shows exactly this text, or null. */
    private static View find(Activity chat, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains this one, ignoring case, so the
        // loop keeps only an exact match.
        chat.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    /** Lets the notification thread finish, running the main looper while it waits on it. */
    private static void awaitNotification(Thread thread) throws InterruptedException {
        // A null thread skips the loop. While the thread is WAITING the main looper is idled so
        // main-thread work it waits on can run; otherwise this sleeps 1 ms.
        while (thread != null && thread.isAlive()) {
            if (thread.getState() == Thread.State.WAITING) {
                shadowOf(getMainLooper()).idle();
            } else {
                Thread.sleep(1);
            }
        }
        // A last idle runs whatever the thread posted just before it ended.
        shadowOf(getMainLooper()).idle();
    }
}
