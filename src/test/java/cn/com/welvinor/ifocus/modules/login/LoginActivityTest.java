/*
 * Robolectric tests drive the login screen through its SMS-code flow, its input checks, the
 * shortcut for a stored session and the agreement link, with StandInServer issuing codes and
 * tokens. Each test opens LoginActivity through the AppTestSupport helpers (open, type, click,
 * waitFor, settle, nextStarted). It then checks the started Intent, the toasts, and the state held
 * by SharedPreferenceManager and YWLoginUtils. askForCode is the shared first step. It has to
 * finish, with the countdown running and a six-digit code recorded, before a test reads
 * StandInServer.lastSmsCode for that phone.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.mainpage.MainActivity;
import cn.com.welvinor.ifocus.modules.mainpage.WebViewActivity;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.alibaba.mobileim.YWIMKit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestSupport {
    @Test
    public void logsInWithAnSmsCodeStoresTheSessionAndOpensTheProfileForANewUser() {
        // Each test uses its own phone number, so the code and account recorded for it are kept
        // apart from the other tests' numbers.
        String phone = "13916000001";
        LoginActivity screen = open(LoginActivity.class);
        askForCode(screen, phone);
        // The code typed is the one the server recorded for this phone during askForCode, so the
        // login succeeds only if that request reached the server.
        type(screen, R.id.et_verification, StandInServer.lastSmsCode(phone));
        click(screen, R.id.btn_login);

        // A new user is sent to CompleteSubscriberDataActivity rather than the main page, and the
        // login screen finishes so that it is not left behind it.
        assertEquals(CompleteSubscriberDataActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The whole session must be stored in one pass: phone, non-empty token and IM credentials,
        // the first-login flag, and the IM login reported by YWLoginUtils.
        SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
        assertTrue(manager.isLogin());
        assertEquals(phone, manager.getPhone());
        assertFalse(manager.getAppToken().isEmpty());
        assertFalse(manager.getIMName().isEmpty());
        assertFalse(manager.getIMPassword().isEmpty());
        assertTrue(manager.isFirstLogin());
        assertTrue(YWLoginUtils.isLogin());
    }

    /**
     * Bad input must be refused on the device before any request is sent, while a wrong code is
     * refused by the server with its own message.
     */
    @Test
    public void refusesABadPhoneWithoutARequestAndAWrongCodeWithTheServersMessage() {
        LoginActivity screen = open(LoginActivity.class);
        // The phone field is still empty here, so the client check alone refuses the tap.
        click(screen, R.id.btn_verification);
        waitForToast("无效的手机号");
        // Clearing the toast record makes the next waitForToast need a fresh toast rather than
        // matching the first one again.
        ShadowToast.reset();
        // the server would send to this number; the app's pattern (13x-19x) refuses it first
        type(screen, R.id.et_Mobile, "12000000001");
        click(screen, R.id.btn_verification);
        waitForToast("无效的手机号");
        // No code is recorded for the refused number, which proves no request left the app, and
        // the button keeps its label, so no countdown started.
        settle();
        assertNull(StandInServer.lastSmsCode("12000000001"));
        assertEquals("获取验证码", text(screen, R.id.btn_verification));

        askForCode(screen, "13916000002");
        // "12345" has five digits while the server's codes have six (askForCode checks this), so
        // it cannot match.
        type(screen, R.id.et_verification, "12345");
        click(screen, R.id.btn_login);
        // Only the prefix of the server's message is fixed, so the rest of the toast is not
        // compared.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("短信验证码错误"));
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(SharedPreferenceManager.getInstance().isLogin());
    }

    @Test
    public void aStoredLoginGoesStraightOnAnInvalidTokenStaysAndAnotherUserThenGetsTheirOwnChats() {
        String phone = "13916000003";
        // logIn from AppTestSupport prepares a logged-in session for this phone before the screen
        // opens.
        logIn(phone, "林可");
        LoginActivity screen = open(LoginActivity.class);
        // With a stored login the screen fills in the phone and moves to MainActivity without
        // asking for a code.
        assertEquals(phone, text(screen, R.id.et_Mobile));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        StandInServer.logIn(phone, "林可"); // a login elsewhere: the stored token stops being valid
        // A fresh screen checks the now-stale token, shows the toast and stays open for a new
        // login.
        LoginActivity again = open(LoginActivity.class);
        waitForToast("没有登录或登录失效，请重新登录");
        settle();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());

        // another user logs in on that screen: the chat account switches to theirs
        String other = "13916000004";
        askForCode(again, other);
        type(again, R.id.et_verification, StandInServer.lastSmsCode(other));
        click(again, R.id.btn_login);
        // The started Intent is taken only to wait until the second login has completed, and its
        // target is not checked here.
        nextStarted(again);
        String imName = SharedPreferenceManager.getInstance().getIMName();
        // The IM kit now belongs to the new user's IM name, and the kit keyed by "ifocus" followed
        // by the first phone is no longer logged in.
        assertEquals(imName, YWLoginUtils.getYWImKit().getUserId());
        assertTrue(YWLoginUtils.getYWImCore().isLogin());
        assertFalse(YWIMKit.getInstance(again, "ifocus" + phone).getIMCore().isLogin());
    }

    @Test
    public void theAgreementLinkOpensTheAgreement() {
        LoginActivity screen = open(LoginActivity.class);
        // The agreement opens in WebViewActivity, with the page address passed as "urlTag" and the
        // screen title as "titleTag".
        click(screen, R.id.agreement);
        Intent next = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.example:8888/services/agreement.html", next.getStringExtra("urlTag"));
        assertEquals("艾聚合用户使用协议", next.getStringExtra("titleTag"));
    }

    /** Types the phone and taps "获取验证码"; the server's answer starts the 60 s countdown. */
    private static void askForCode(LoginActivity screen, String phone) {
        type(screen, R.id.et_Mobile, phone);
        click(screen, R.id.btn_verification);
        // The server answers asynchronously, so the test waits for the label to change before it
        // moves the clock.
        waitFor(() -> text(screen, R.id.btn_verification).startsWith("重新发送("));
        // Advancing the paused main looper by one second ticks the countdown once, from 60 to 59,
        // which gives "重新发送(59)".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送(59)", text(screen, R.id.btn_verification));
        // The button stays unclickable while the countdown runs, so no second request can be sent.
        assertFalse(screen.findViewById(R.id.btn_verification).isClickable());
        assertEquals(6, StandInServer.lastSmsCode(phone).length());
    }

    /**
     * The view is cast to TextView, so the id must belong to a TextView or a subclass such as
     * Button.
     */
    private static String text(LoginActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
