/*
 * Checks that the personal info screen shows each profile field loaded from the server. Each
 * editable row starts its edit screen for a result, with the current value under that screen's
 * key. A saved edit comes back into the shown field. The arrays are parallel and matched by index,
 * so an entry added to one must be added to all of them.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.os.Looper;

import cn.com.welvinor.ifocus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyPersonInfoActivityTest extends PersonTestSupport {
    @Test
    public void showsTheProfileAndAnEditedFieldOnReturn() {
        String token = logIn("13713200001", "周明").getToken();
        post(token, "userManage/updateUserInfo", "companyName", "远景科技", "position", "经理", "weixin", "zm_wx",
                "email", "zm@example.com", "companyAddress", "杭州市西湖区文三路1号");
        MyPersonInfoActivity screen = open(MyPersonInfoActivity.class);
        // The company name is awaited first as the sign that the profile reply has reached the
        // views.
        waitFor(() -> "远景科技".equals(text(screen, R.id.tv_company_name)));
        int[] fields = {R.id.tv_user_name, R.id.tv_position, R.id.tv_phone, R.id.tv_wechat_id, R.id.tv_email, R.id.tv_company_address};
        String[] shown = {"周明", "经理", "13713200001", "zm_wx", "zm@example.com", "杭州市西湖区文三路1号"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(shown[i], text(screen, fields[i]));
        }

        // each editable row opens its edit screen with the value shown
        int[] rows = {R.id.user_name, R.id.company_name, R.id.position, R.id.wechatid, R.id.email, R.id.company_address};
        Class<?>[] screens = {AmendUserNameActivity.class, AmendCompanyNameActivity.class, AmendPositionActivity.class,
                AmendWechatidActivity.class, AmendEmailActivity.class, AmendCompanyAddressActivity.class};
        String[] keys = {"UserName", "CompanyName", "Position", "WechatId", "Email", "CompanyAddress"};
        String[] values = {"周明", "远景科技", "经理", "zm_wx", "zm@example.com", "杭州市西湖区文三路1号"};
        // Each loop pass overwrites this, so after the loop it holds the request for the last row,
        // the company address.
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < rows.length; i++) {
            click(screen, rows[i]);
            started = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(values[i], started.intent.getStringExtra(keys[i]));
        }

        // the last one (company address) is edited and saved; its result shows on return
        AmendCompanyAddressActivity edit = open(AmendCompanyAddressActivity.class, started.intent);
        type(edit, R.id.et_company_address, "杭州市滨江区江南大道2号");
        clickRightMenu(edit);
        // One second of looper time runs the delayed work after the save, after which the edit
        // screen must finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(edit::isFinishing);
        // The edit screen's result code and intent are handed back to the info screen by hand.
        shadowOf(screen).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("杭州市滨江区江南大道2号", text(screen, R.id.tv_company_address));
    }
}
