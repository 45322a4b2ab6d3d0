/*
 * Checks that the email edit screen rejects a malformed address: the save menu shows the format
 * toast, the screen stays open, and the server keeps the email set beforehand.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.content.Intent;

import cn.com.welvinor.ifocus.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AmendEmailActivityTest extends PersonTestSupport {
    @Test
    public void refusesAMalformedEmail() {
        String token = logIn("13713400001", "王芳").getToken();
        post(token, "userManage/updateUserInfo", "email", "wf@example.com");
        AmendEmailActivity screen = open(AmendEmailActivity.class, new Intent().putExtra("Email", "wf@example.com"));
        type(screen, R.id.et_email, "bad");
        clickRightMenu(screen);
        waitForToast("您的邮箱格式不正确");
        settle();
        assertFalse(screen.isFinishing());
        assertEquals("wf@example.com", profile(token, "email"));
    }
}
