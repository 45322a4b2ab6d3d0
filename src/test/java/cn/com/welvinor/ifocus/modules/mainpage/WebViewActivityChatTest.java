/*
 * Checks that the customer-service button on a company page opens the IM chat screen showing the
 * company's name and address. It also checks that sending the company puts one message into the
 * service conversation. The company arrives as a ServerSearchCompanyResult parsed by Gson from
 * JSON in the server's field names. Both the app login and the IM login happen before the page
 * opens.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.content.Intent;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.login.model.bean.LoginReturnBean;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.WxChattingActvity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A company page's "需求帮手": the customer-service chat that carries the company. */
public class WebViewActivityChatTest extends AppTestSupport {
    @Test
    public void companyPageOpensCustomerServiceWithTheCompanyAndSendsIt() {
        LoginReturnBean me = logIn("17604110201", "孙");
        // The IM login must come first, because the message is read back later through the kit
        // that YWLoginUtils returns.
        logInToIm();
        String website = StandInServer.BASE_URL + "pages/company/100002.html";
        // Only the fields the chat shows or sends are set: id, name, address, industries and
        // website.
        ISearchActivityModel.ServerSearchCompanyResult company = new Gson().fromJson("{\"companyId\":\"100002\","
                + "\"registerName\":\"北辰农业机械有限公司\",\"address\":\"山东省潍坊市奎文区北海路22号\","
                + "\"industryList\":[\"农业机械\",\"收割机\"],\"officialWebsite\":\"" + website + "\"}",
                ISearchActivityModel.ServerSearchCompanyResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.COMPANYDATA, company);
        WebViewActivity page = open(WebViewActivity.class, intent);

        click(page, R.id.ll_let_server_help);
        // The chat is not launched on its own. The intent the page started is used to build it and
        // run it through setup.
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class, nextStarted(page)).setup().get();
        // Idling the main looper lets posted work run, so the company views are filled before they
        // are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("北辰农业机械有限公司", ((TextView) chat.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("山东省潍坊市奎文区北海路22号", ((TextView) chat.findViewById(R.id.tv_company_address)).getText().toString());

        chat.findViewById(R.id.send_company).performClick();
        shadowOf(getMainLooper()).idle();
        // The message is looked up in the conversation with this service contact, so a send to any
        // other contact fails the test.
        YWMessage sent = YWLoginUtils.getYWImKit().getConversationService()
                .getConversation(new EServiceContact("艾咨询", 0)).getLastestMessage();
        // The sent text is the company name followed directly by its website, with no separator
        // between them.
        assertEquals("北辰农业机械有限公司" + website, sent.getContent());
        assertEquals(me.getImName(), sent.getAuthorId());
    }
}
