/*
 * Checks the list of the user's published demands. Each row shows the demand with its status, card
 * count and a 16-character time, newest first. Tapping a row opens the tribe chat with the tribe
 * id and the demand, and a TribeChangeMessage on the EventBus reloads the list. The second test
 * shows that a demand with no cards closes at once from the long-press menu, with no extra screen.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.common.messages.TribeChangeMessage;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.utils.ywutils.ChattingCustomUI;

import com.alibaba.mobileim.kit.chat.WxChattingActvity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;

public class MyPublishedDemandsActivityTest extends PersonTestSupport {
    @Test
    public void listsMyDemandsAndARowOpensItsChat() {
        String token = logIn("13713600001", "张伟").getToken();
        publish(token, "采购一批矿山破碎设备");
        long newest = publish(token, "寻找长期物流合作伙伴");
        // The IM login is needed because tapping a row opens the chat screen.
        logInToIm();
        MyPublishedDemandsActivity screen = open(MyPublishedDemandsActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_my_demands);
        waitFor(() -> list.getCount() == 2);
        View row = row(list, 0);
        assertEquals("寻找长期物流合作伙伴", text(row, R.id.tv_demand_content));
        assertEquals("等待客服分析", text(row, R.id.tv_demand_status));
        assertEquals("收到0张名片", text(row, R.id.tv_business_card_num));
        // Only the length of the time is checked, because the time itself depends on when the
        // demand was made.
        assertEquals(16, text(row, R.id.tv_demand_time).length());

        list.performItemClick(row, 0, 0);
        Intent chat = nextStarted(screen);
        assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
        // The tribe id is read from the server's first listed demand, the newest, which matches
        // row 0.
        JsonObject demand = post(token, "userRequire/queryUserRequire").getAsJsonObject("data")
                .getAsJsonArray("userRequireList").get(0).getAsJsonObject();
        assertEquals(demand.get("tribeId").getAsLong(), chat.getLongExtra(WxChattingActvity.EXTRA_TRIBE_ID, 0));
        assertEquals(String.valueOf(newest), ((DemandBean) chat.getParcelableExtra(ChattingCustomUI.DATA_TAG)).getId());

        // a tribe change refreshes the list
        publish(token, "定制企业管理软件");
        // The third demand exists only on the server until this event. The list reloads on the
        // event and reaches three rows.
        EventBus.getDefault().post(new TribeChangeMessage());
        waitFor(() -> list.getCount() == 3);
    }

    @Test
    public void closingADemandWithNoCardsClosesItAtOnce() {
        String token = logIn("13713600002", "张伟").getToken();
        long kept = publish(token, "采购办公家具");
        long closed = publish(token, "寻找展会搭建服务");
        MyPublishedDemandsActivity screen = open(MyPublishedDemandsActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_my_demands);
        waitFor(() -> list.getCount() == 2);
        // Row 0 is the newest demand, the one held in closed.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        pickMenu(screen, "关闭");
        waitForToast("需求已关闭");
        waitFor(() -> list.getCount() == 1);
        assertEquals("采购办公家具", text(row(list, 0), R.id.tv_demand_content));
        assertEquals("3", StandInServer.demandStatus(closed));
        // Status 3 marks the closed demand, and 1 the one left open.
        assertEquals("1", StandInServer.demandStatus(kept));
    }
}
