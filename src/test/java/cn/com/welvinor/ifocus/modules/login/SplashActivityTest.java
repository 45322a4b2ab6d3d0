/*
 * Tests check where the splash screen sends the user after its delayed step. The first open goes
 * to the guide and later opens go to login, an offline device gets a toast and stays, and a
 * logged-in user logs in to IM first. Each test advances the paused main looper with idleFor, far
 * enough for the splash's delayed step to run, and then reads the next started activity.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestSupport {
    @Test
    public void firstOpenShowsGuideThenLaterOpensGoToLogin() {
        SplashActivity splash = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserGuildActivity.class.getName(), next.getComponent().getClassName());
        // The first open clears the first-open-at-this-version flag, which is why the second
        // splash goes to LoginActivity instead.
        assertEquals(false, SharedPreferenceManager.getInstance().isFirstOpenAppAtCurrentVersion());

        SplashActivity again = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineItSaysSoAndStays() {
        // The shadow reports the active network as disconnected, so the app's connectivity check
        // fails.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity splash = open(SplashActivity.class);
        // Two seconds is well past the 1100 ms that the other tests need, so the lack of any
        // started activity shows the splash really stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForToast("网络不可用,请检查网络");
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aLoggedInUserLogsInToImFirstAndAFailedImLoginClearsTheSession() {
        logIn("13916200001", "林可");
        SplashActivity splash = open(SplashActivity.class);
        // For a logged-in user the splash logs in to IM before it moves on, so the test waits for
        // that first.
        waitFor(YWLoginUtils::isLogin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // Clearing the IM flag and the stored IM name makes the next IM login fail.
        YWLoginUtils.setIsLogin(false);
        SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
        manager.setIMName(""); // an IM login that fails
        SplashActivity again = open(SplashActivity.class);
        // The failed IM login sends the user to LoginActivity, finishes the splash and clears the
        // session, leaving isLogin false and an empty token.
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertFalse(manager.isLogin());
        assertEquals("", manager.getAppToken());
    }
}
