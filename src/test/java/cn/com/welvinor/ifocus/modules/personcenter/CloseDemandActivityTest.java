/*
 * Follows closing a demand that has received cards. The demand list shows the card count. A long
 * press and the close menu then start CloseDemandActivity for a result, carrying the demand id.
 * That screen lists the suppliers and refuses to close until one is chosen. After the close, the
 * server's status changes, and the result handed back to the list makes it drop the demand.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.app.Activity;
import android.widget.ListView;

import cn.com.welvinor.ifocus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CloseDemandActivityTest extends PersonTestSupport {
    @Test
    public void closingADemandWithCardsTakesTheChosenCompany() {
        String token = logIn("13713700001", "刘洋").getToken();
        long demand = publish(token, "采购两台颚式破碎机");
        // Attaching company 100001 plus one similar company gives the two cards and the two
        // supplier rows checked below.
        post(token, "userRequireAddInformation/createUserRequireAddInformation", "userRequireId", demand,
                "companyId", 100001, "sendSimilarCompany", 1, "similarCompanyNum", 1);
        MyPublishedDemandsActivity demands = open(MyPublishedDemandsActivity.class);
        ListView list = (ListView) demands.findViewById(R.id.lv_my_demands);
        waitFor(() -> list.getCount() == 1);
        assertEquals("收到2张名片", text(row(list, 0), R.id.tv_business_card_num));
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        pickMenu(demands, "关闭");
        ShadowActivity.IntentForResult started = shadowOf(demands).getNextStartedActivityForResult();
        assertEquals(CloseDemandActivity.class.getName(), started.intent.getComponent().getClassName());
        // The extra is read as an int and widened to long so it can be compared with the demand
        // id.
        assertEquals(demand, started.intent.getIntExtra("requireId", 0));

        CloseDemandActivity screen = open(CloseDemandActivity.class, started.intent);
        ListView suppliers = (ListView) screen.findViewById(R.id.list_supplier);
        waitFor(() -> suppliers.getCount() == 2);
        assertEquals("恒远矿山机械有限公司", text(row(suppliers, 0), R.id.rb_supplier_name));
        clickRightMenu(screen);
        waitForToast("请选择关闭理由");
        settle();
        // After the refused close the status is still 2. Status 3 is what the closed demand gets
        // below.
        assertEquals("2", StandInServer.demandStatus(demand));

        // Tapping a supplier row is what gives the screen its close reason.
        suppliers.performItemClick(row(suppliers, 0), 0, 0);
        clickRightMenu(screen);
        waitForToast("需求已关闭");
        assertEquals("3", StandInServer.demandStatus(demand));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The closing screen's result is handed to the list by hand, since it is not delivered on
        // its own here.
        shadowOf(demands).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        waitFor(() -> list.getCount() == 0);
    }
}
