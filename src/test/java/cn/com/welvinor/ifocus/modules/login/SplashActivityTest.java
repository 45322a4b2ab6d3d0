package cn.com.welvinor.ifocus.modules.login;

import android.content.Intent;
import android.os.Looper;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestSupport {
    @Test
    public void firstOpenShowsGuideThenLaterOpensGoToLogin() {
        SplashActivity splash = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserGuildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, SharedPreferenceManager.getInstance().isFirstOpenAppAtCurrentVersion());

        SplashActivity again = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
