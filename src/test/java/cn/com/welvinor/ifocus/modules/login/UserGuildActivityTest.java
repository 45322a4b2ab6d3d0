/*
 * Walks the three-page guide. On the first two taps the button reads "下一页" and only turns the
 * page, starting nothing. On the third tap it reads "立即体验", opens LoginActivity and finishes the
 * guide.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserGuildActivityTest extends AppTestSupport {
    @Test
    public void threePagesThenLogin() {
        UserGuildActivity guide = open(UserGuildActivity.class);
        TextView button = (TextView) guide.findViewById(R.id.btn_guide);
        // Two passes cover pages 0 and 1, and the third page follows the loop.
        for (int page = 0; page < 2; page++) {
            assertEquals("下一页", button.getText().toString());
            click(guide, R.id.btn_guide);
            assertNull(shadowOf(guide).getNextStartedActivity());
        }
        assertEquals("立即体验", button.getText().toString());
        click(guide, R.id.btn_guide);
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
