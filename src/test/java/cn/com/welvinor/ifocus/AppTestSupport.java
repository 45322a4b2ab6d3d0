package cn.com.welvinor.ifocus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.login.model.bean.LoginReturnBean;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.alibaba.mobileim.YWService;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test plumbing: the stand-in server, a logged-in user, and idling the main looper until
 * an answer is in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The IM stand-in and the app's IM flags are static: each test starts logged out of IM. */
    @Before
    public void resetIm() {
        // Each test starts from fresh IM state, so messages and logins from an earlier test cannot
        // leak in.
        YWService.reset();
        YWLoginUtils.setIsLogin(false);
        YWLoginUtils.setIsInitOK(false);
    }

    /** Logs in to IM as the app does after its login, and waits for it. */
    protected static void logInToIm() {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        final boolean[] done = new boolean[1];
        YWLoginUtils.login(new YWLoginUtils.LoginListener() {
            @Override
            public void initOK() {
            }

            @Override
            public void onLoginSuccess() {
                done[0] = true;
            }

            @Override
            public void onLoginFailed(String error) {
                fail(error);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Logs a user in on the server (a shortcut past the login screen) and stores the session as the app does. */
    protected static LoginReturnBean logIn(String phone, String name) {
        // The server's login answer is parsed with the same bean the app uses.
        LoginReturnBean bean = new Gson().fromJson(StandInServer.logIn(phone, name), LoginReturnBean.class);
        SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
        manager.setAppToken(bean.getToken());
        manager.setIsLogin(true);
        manager.setPhone(phone);
        manager.setIMName(bean.getImName());
        manager.setIMPassword(bean.getImPassword());
        manager.setIsFirstLogin(bean.isFirstLogin());
        // Stored as false, the state of an app already opened at this version.
        manager.setIsFirstOpenAppAtCurrentVersion(false);
        return bean;
    }

    /** Runs the main looper until the condition holds (answers arrive from background threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The 10 s deadline uses wall-clock time, because answers come from real background
        // threads, not the looper clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs only tasks due now. It does not advance the looper clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // round still passes.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                // The 20 ms pause gives background threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets requests in flight answer, for checks that something did not happen. */
    protected static void settle() {
        // There is a fixed 25 rounds of about 20 ms each, roughly half a second. A check that
        // something did not happen depends on the answer arriving within it.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Waits for the activity to start another screen and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent. Assigning it inside the lambda keeps the
        // intent taken on the round that succeeds.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) {
        // Only the most recent toast is compared. A matching toast that a later one replaced is
        // missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * This sets the text directly, with no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Work that the click posts to the main looper runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
