/*
 * Drives ViewDialogFragment.Builder inside a UserGuildActivity. The first case calls show twice
 * before any commit and expects one fragment whose dialog is showing. The second shows a
 * custom-view builder, dismisses its fragment and shows it again.
 */
package cn.com.welvinor.ifocus.base;

import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.modules.login.UserGuildActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dialog builder's show, called again while its dialog shows and after it was dismissed. */
public class ViewDialogFragmentTest extends AppTestSupport {
    @Test
    public void showingAgainKeepsOneDialogAndACustomViewShowsAgainAfterDismissal() {
        UserGuildActivity screen = open(UserGuildActivity.class);
        ViewDialogFragment.Builder builder = new ViewDialogFragment.Builder(screen).setTips("确认取消收藏吗？");
        builder.show();
        builder.show();
        // Both show calls only queue transactions; committing them here lets the fragment count
        // below reflect both calls.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(builder.getDialogFragment().getDialog().isShowing());
        // A count of one means the second show reused the builder's fragment rather than adding
        // another.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());

        ViewDialogFragment.Builder custom = new ViewDialogFragment.Builder(screen);
        custom.setCustomView(new TextView(screen));
        custom.show();
        screen.getSupportFragmentManager().executePendingTransactions();
        custom.getDialogFragment().dismiss();
        // The dismissal must be committed before the second show, or the fragment would still
        // count as added.
        screen.getSupportFragmentManager().executePendingTransactions();
        custom.show();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(custom.getDialogFragment().getDialog().isShowing());
    }
}
