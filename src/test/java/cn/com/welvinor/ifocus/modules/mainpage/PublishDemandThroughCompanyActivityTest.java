/*
 * Tests publishing a demand to a company passed in as an extra built by
 * WebViewActivityTest.company(). The screen shows the company's name, address, tags and
 * similar-company switch, and lists the user's demands as radio choices. One of these must be
 * picked, or a new one created through CreateDemandActivity, before publishing. Publishing updates
 * the demand on the server, counts the receiving companies and posts a notice in the demand's
 * tribe chat. post calls the server directly to set up data and to check results.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.bigdata.IssueSucceedActivity;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.alibaba.mobileim.conversation.YWMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a demand to a company found by the search. */
public class PublishDemandThroughCompanyActivityTest extends AppTestSupport {
    @Test
    public void newDemandIsCreatedSentToTheCompanyAndToldInItsChat() {
        String token = logIn("13515030001", "发布").getToken();
        logInToIm();
        PublishDemandThroughCompanyActivity page = open(PublishDemandThroughCompanyActivity.class, new Intent()
                .putExtra(PublishDemandThroughCompanyActivity.COMPANY_DATA_TAG, WebViewActivityTest.company()));
        // The header, the two tags and the switch's "3家" all come from the company data.
        assertEquals("北辰农业机械有限公司", text(page, R.id.tv_company_name));
        assertEquals("山东省潍坊市奎文区北海路22号", text(page, R.id.tv_company_address));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.ll_tags_container)).getChildCount());
        assertEquals("同时发布给3家同类公司", text(page, R.id.switch_publish_to_similar_company));
        settle();
        ViewGroup demands = (ViewGroup) page.findViewById(R.id.ll_demand_container);
        // After settling, the user has no demands, so the list is empty and publishing is refused.
        assertEquals(0, demands.getChildCount());
        click(page, R.id.ll_publish_demand);
        assertEquals("请新建一个发布需求", ShadowToast.getTextOfLatestToast());

        click(page, R.id.fl_btn_container);
        // fl_btn_container starts CreateDemandActivity, which is opened with that Intent.
        Intent create = nextStarted(page);
        CreateDemandActivity createPage = open(CreateDemandActivity.class, create);
        type(createPage, R.id.edt_demand_content, "收割机十台");
        click(createPage, R.id.add_publish_demand);
        // Creating a demand only finishes that screen and sends nothing to the server.
        assertTrue(createPage.isFinishing());
        assertEquals("nothing is sent before publishing", 0, post(token, "userRequire/queryUserRequire")
                .getAsJsonObject("data").getAsJsonArray("userRequireList").size());
        // The result is passed back by hand as RESULT_OK, which adds one row and checks it
        // automatically.
        shadowOf(page).receiveResult(create, Activity.RESULT_OK, shadowOf(createPage).getResultIntent());
        assertEquals(1, demands.getChildCount());
        assertTrue(((RadioButton) demands.getChildAt(0).findViewById(R.id.radio_btn_demand_name)).isChecked());

        // Turning the switch on includes the similar companies.
        click(page, R.id.switch_publish_to_similar_company);
        click(page, R.id.ll_publish_demand);
        assertEquals(IssueSucceedActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
        JsonObject demand = post(token, "userRequire/queryUserRequire").getAsJsonObject("data")
                .getAsJsonArray("userRequireList").get(0).getAsJsonObject();
        assertEquals("收割机十台", demand.get("content").getAsString());
        // Publishing sets the server's status for the demand to "2".
        assertEquals("2", StandInServer.demandStatus(demand.get("requireId").getAsLong()));
        // The 4 receivers are the chosen company plus the 3 similar ones.
        assertEquals(4, demand.get("receiveCardNum").getAsInt());
        // The last message in the demand's tribe conversation announces who the demand was sent
        // to.
        List<YWMessage> said = YWLoginUtils.getYWImKit().getConversationService()
                .getTribeConversation(demand.get("tribeId").getAsLong()).getMessages();
        assertEquals("请求发布给北辰农业机械有限公司及相似的3家公司", said.get(said.size() - 1).getContent());
    }

    @Test
    public void existingDemandMustBePickedAndTheChatMustBeReachable() {
        String token = logIn("13515030002", "发布").getToken();
        // Two demands are created directly, and only the second one's requireId is kept.
        post(token, "userRequire/addUserRequire", "content", "旧需求");
        long requireId = post(token, "userRequire/addUserRequire", "content", "新需求")
                .getAsJsonObject("data").get("requireId").getAsLong();
        PublishDemandThroughCompanyActivity page = open(PublishDemandThroughCompanyActivity.class, new Intent()
                .putExtra(PublishDemandThroughCompanyActivity.COMPANY_DATA_TAG, WebViewActivityTest.company()));
        ViewGroup demands = (ViewGroup) page.findViewById(R.id.ll_demand_container);
        // The list loads asynchronously and shows the newest first, and an existing demand is not
        // preselected.
        waitFor(() -> demands.getChildCount() == 2);
        CompoundButton newest = (CompoundButton) demands.getChildAt(0).findViewById(R.id.radio_btn_demand_name);
        assertEquals("新需求", newest.getText().toString());
        assertFalse(newest.isChecked());
        click(page, R.id.ll_publish_demand);
        assertEquals("请选择发布需求", ShadowToast.getTextOfLatestToast());

        // Tapping the row checks its radio button.
        demands.getChildAt(0).performClick();
        assertTrue(newest.isChecked());
        click(page, R.id.ll_publish_demand);
        // Without logInToIm here, unlike the test above, publishing ends with "发布消息失败".
        waitForToast("发布消息失败");
        // The server status is already "2", as in the successful case, yet the screen starts
        // nothing and stays open.
        assertEquals("2", StandInServer.demandStatus(requireId));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /** Posts a resource straight to the stand-in server as the user (preconditions and checks only). */
    static JsonObject post(String token, String resource, String... keysAndValues) {
        // The token always goes first, followed by keysAndValues read in key and value pairs, so
        // an odd count throws ArrayIndexOutOfBoundsException.
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + resource).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Unlike publishDemands, the status is not checked, but an error status makes
            // getInputStream throw, and that failure reaches the wrap below.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped so that callers, lambdas included, need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
