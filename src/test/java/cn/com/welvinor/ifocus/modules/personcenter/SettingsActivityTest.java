/*
 * Checks the settings screen: the cache size it shows and clears, and logging out. Logging out
 * must finish every open screen, open login, empty the stored token and end the IM session.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.login.LoginActivity;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.dh.foundation.manager.FoundationManager;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends PersonTestSupport {
    @Test
    public void showsAndClearsTheCache() throws IOException {
        logIn("13713500001", "赵磊");
        File cached = new File(FoundationManager.getFoundationCacheManager().getCacheDir(), "picture.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1,500,000 zero bytes in the cache directory are expected to show as "1.5M".
            out.write(new byte[1500000]);
        }
        SettingsActivity screen = open(SettingsActivity.class);
        assertEquals("1.5M", text(screen, R.id.cache_count));
        click(screen, R.id.tv_clear_cache);
        waitForToast("清除缓存成功");
        assertEquals("0M", text(screen, R.id.cache_count));
        // Clearing must show "0M" and delete the file itself.
        assertFalse(cached.exists());
    }

    @Test
    public void logOutClosesEveryScreenAndOpensLogin() {
        logIn("13713500002", "赵磊");
        logInToIm();
        PersonCenterActivity centre = open(PersonCenterActivity.class);
        SettingsActivity screen = open(SettingsActivity.class);
        click(screen, R.id.btn_exit);
        // Logging out asks first; the dialog's right button confirms.
        dialog(screen).findViewById(R.id.btn_right).performClick();
        assertTrue(centre.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
        assertFalse(manager.isLogin());
        assertEquals("", manager.getAppToken());
        assertFalse(YWLoginUtils.isLogin());
        // The IM core's own flag is polled rather than asserted at once, giving the logout time to
        // reach it.
        waitFor(() -> !YWLoginUtils.getYWImCore().isLogin());
    }
}
