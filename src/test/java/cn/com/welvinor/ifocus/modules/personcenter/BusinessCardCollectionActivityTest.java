/*
 * Checks the collected business cards screen. Two cards added through the API show newest first.
 * Removing one through the row's cancel button and the confirm dialog leaves one card on screen
 * and on the server. An empty collection shows the tip instead. Expected company names are read
 * from the server's own card JSON rather than written into the test.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.view.View;
import android.widget.ListView;

import cn.com.welvinor.ifocus.R;

import com.google.gson.JsonParser;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;

public class BusinessCardCollectionActivityTest extends PersonTestSupport {
    @Test
    public void listsCollectedCardsAndRemovesOne() {
        String token = logIn("13713800001", "孙悦").getToken();
        post(token, "companyCard/addUserCompanyCard", "cardId", 500001);
        post(token, "companyCard/addUserCompanyCard", "cardId", 500002);
        BusinessCardCollectionActivity screen = open(BusinessCardCollectionActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 2);
        View row = row(list, 0);
        // Row 0 is card 500002, the one added last, so the list shows the newest first.
        assertEquals(company(500002), text(row, R.id.tv_card_company_name));

        row.findViewById(R.id.tv_cancel_collection).performClick();
        dialog(screen).findViewById(R.id.btn_right).performClick();
        waitForToast("已取消收藏");
        waitFor(() -> list.getCount() == 1);
        assertEquals(company(500001), text(row(list, 0), R.id.tv_card_company_name));
        // The server's own query confirms the removal, not just the list on screen.
        assertEquals(1, post(token, "companyCard/queryUserCompanyCard").getAsJsonObject("data").getAsJsonArray("cardList").size());
    }

    @Test
    public void showsATipWhenNoCardIsCollected() {
        logIn("13713800002", "孙悦");
        BusinessCardCollectionActivity screen = open(BusinessCardCollectionActivity.class);
        waitFor(() -> screen.findViewById(R.id.include_layout_view_empty).getVisibility() == View.VISIBLE);
        assertEquals("目前您还没有收藏的名片", text(screen, R.id.tv_empty_tips));
    }

    /**
     * Reads companyName from the JSON the server builds for the given card id.
     */
    private static String company(int cardId) {
        return JsonParser.parseString(StandInServer.businessCardJson(cardId)).getAsJsonObject().get("companyName").getAsString();
    }
}
