/*
 * Covers the name edit screen. A valid save sends the name to the server, finishes with result
 * code 2 and returns the name in the UserName extra. A name over ten characters is refused from
 * both the save menu and the back dialog's save button, leaving the server unchanged. Only the
 * dialog's return button leaves the screen.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.content.Intent;
import android.os.Looper;

import cn.com.welvinor.ifocus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AmendUserNameActivityTest extends PersonTestSupport {
    @Test
    public void saveSendsTheNameAndReturnsIt() {
        String token = logIn("13713300001", "陈立").getToken();
        AmendUserNameActivity screen = open(AmendUserNameActivity.class, new Intent().putExtra("UserName", "陈立"));
        type(screen, R.id.et_user_name, "陈立新");
        clickRightMenu(screen);
        // Advancing the main looper by one second lets delayed work after the save run before the
        // toast and the finish are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForToast("保存成功");
        assertTrue(screen.isFinishing());
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("陈立新", shadowOf(screen).getResultIntent().getStringExtra("UserName"));
        assertEquals("陈立新", profile(token, "name"));
    }

    @Test
    public void refusesANameOverTenCharactersFromTheMenuAndTheBackDialogAndLeavesOnReturn() {
        String token = logIn("13713300002", "陈立").getToken();
        AmendUserNameActivity screen = open(AmendUserNameActivity.class, new Intent().putExtra("UserName", "陈立"));
        // Eleven characters, one over the limit of ten.
        type(screen, R.id.et_user_name, "一二三四五六七八九十一");
        clickRightMenu(screen);
        waitForToast("字数不得超过10个字");
        settle();
        assertFalse(screen.isFinishing());
        assertEquals("陈立", profile(token, "name"));

        screen.onBackPressed();
        assertEquals("返回后数据将不会保存，确定返回吗？", text(dialog(screen), R.id.tv_tips));
        assertFalse(screen.isFinishing());
        // The toast record is reset, so the next wait sees a new toast from the dialog's save
        // rather than the earlier one from the menu.
        ShadowToast.reset();
        dialog(screen).findViewById(R.id.btn_right).performClick(); // 保存
        waitForToast("字数不得超过10个字");
        settle();
        assertEquals("陈立", profile(token, "name"));
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        dialog(screen).findViewById(R.id.btn_left).performClick(); // 返回
        assertTrue(screen.isFinishing());
    }
}
