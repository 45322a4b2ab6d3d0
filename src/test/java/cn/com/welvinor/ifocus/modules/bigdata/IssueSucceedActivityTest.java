/*
 * Delivers two service messages and one group message to the logged-in IM user, then opens the
 * post-publish page. It checks the unread counts in the action bar popup and that the popup rows
 * and the My demands link open the chat and My demands. The link also finishes the page.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;

import com.alibaba.mobileim.YWService;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.WxChattingActvity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page shown once a demand is published. */
public class IssueSucceedActivityTest extends AppTestSupport {
    @Test
    public void showsTheReplyBadgesAndLeadsOnToMyDemandsAndTheService() {
        logIn("13515040001", "成功");
        // Messages can only be delivered to an IM session, so the IM login has to complete first.
        logInToIm();
        String me = SharedPreferenceManager.getInstance().getIMName();
        // Two messages from the same service contact are expected to show as a badge of 2; the
        // single group message at 727 gives 1.
        YWService.deliver(me, new EServiceContact("艾咨询", 0), "您好");
        YWService.deliver(me, new EServiceContact("艾咨询", 0), "有什么可以帮您");
        YWService.deliver(me, new YWTribe(300001, "需求群"), "supplier", "可以提供", 0);
        IssueSucceedActivity done = open(IssueSucceedActivity.class);

        View popup = popup(done);
        assertEquals("2", ((TextView) popup.findViewById(R.id.tv_new_server_reply_message_count)).getText().toString());
        assertEquals("1", ((TextView) popup.findViewById(R.id.tv_new_demand_message_count)).getText().toString());
        popup.findViewById(R.id.tv_server_help).performClick();
        assertEquals(WxChattingActvity.class.getName(), nextStarted(done).getComponent().getClassName());
        // The popup is opened again to reach its second row after the first row's tap.
        popup(done).findViewById(R.id.tv_Publish_demand).performClick();
        assertEquals(MyPublishedDemandsActivity.class.getName(), nextStarted(done).getComponent().getClassName());

        click(done, R.id.tv_my_published_demands);
        assertEquals(MyPublishedDemandsActivity.class.getName(), nextStarted(done).getComponent().getClassName());
        // Leaving by the My demands link also finishes this page, so back does not return to it.
        assertTrue(done.isFinishing());
    }

    /** Taps the message icon of the action bar and returns the popup it shows. */
    private static View popup(IssueSucceedActivity page) {
        // The message icon is the first item of the right-hand ActionMenuView. The popup it opens
        // is read back from the application shadow's latest PopupWindow.
        Menu menu = ((ActionMenuView) page.getSupportActionBar().getCustomView().findViewById(R.id.amv_right)).getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        return shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
    }
}
