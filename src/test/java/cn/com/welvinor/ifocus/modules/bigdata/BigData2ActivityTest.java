/*
 * Covers the second-level industry screen for one industry, built from the same extras the
 * first-level screen sends. One case taps a company, which opens a web page with its record, and
 * the publish bar, which passes the industry on to the demand form. The other case fills one
 * user's quota of five open demands through the form. It then checks that a sixth is refused with
 * a toast and that the publish bar now raises a dialog leading to My demands.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.modules.mainpage.WebViewActivity;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;

import org.junit.Test;

import static cn.com.welvinor.ifocus.modules.bigdata.BigDataActivityViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BigData2ActivityTest extends AppTestSupport {

    /** Industry 201 as the first-level screen's row sends it. */
    static Intent generalEquipment() {
        // The IDs travel as ints and the supplier count as the string "3"; the receiving screen
        // reads them with those types.
        return new Intent().putExtra("tvDataName", "通用设备制造业").putExtra("businessCount", "3")
                .putExtra("tvContent", "泵、阀门、轴承等通用零部件与设备").putExtra("secondIndustryID", 201)
                .putExtra("firstIndustryID", 2).putExtra("title", "制造业");
    }

    private static BigData2Activity openGeneralEquipment() {
        BigData2Activity screen = open(BigData2Activity.class, generalEquipment());
        ListView list = (ListView) screen.findViewById(R.id.company_data_list);
        // The company list fills from the server, so this waits for the adapter to report 4
        // entries. settle then lets any other requests answer before the test acts.
        waitFor(() -> list.getAdapter().getCount() == 4);
        settle();
        return screen;
    }

    @Test
    public void companyOpensItsPageAndPublishBarOpensTheDemandForm() {
        logIn("13914000101", "行业用户");
        BigData2Activity screen = openGeneralEquipment();
        assertEquals("3家供应商", ((TextView) screen.findViewById(R.id.business_count)).getText().toString());

        // Position 1 is the first company row, 众诚通用机械有限公司, whose record is checked on the page
        // intent.
        tap((ListView) screen.findViewById(R.id.company_data_list), 1);
        Intent page = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The company record rides as a Serializable extra under WebViewActivity.COMPANYDATA, not
        // as separate strings.
        assertEquals("众诚通用机械有限公司", ((ISearchActivityModel.ServerSearchCompanyResult)
                page.getSerializableExtra(WebViewActivity.COMPANYDATA)).getRegisterName());

        click(screen, R.id.ll_publish_demand);
        Intent form = nextStarted(screen);
        assertEquals(IssueRequirementsActivity.class.getName(), form.getComponent().getClassName());
        // The form gets the supplier count a second time, as the int IndustryNum, next to the
        // string businessCount it was opened with.
        assertEquals(3, form.getIntExtra("IndustryNum", 0));
        assertEquals(201, form.getIntExtra("secondIndustryID", 0));
        assertEquals(2, form.getIntExtra("firstIndustryID", 0));
        assertEquals("通用设备制造业", form.getStringExtra("tvDataName"));
        assertEquals("3", form.getStringExtra("businessCount"));
        assertEquals("泵、阀门、轴承等通用零部件与设备", form.getStringExtra("tvContent"));
    }

    @Test
    public void withFiveOpenDemandsTheSixthIsRefusedAndTheBarLeadsToMyDemands() {
        logIn("13914000102", "行业用户");
        IssueRequirementsActivity form = open(IssueRequirementsActivity.class,
                generalEquipment().putExtra("IndustryNum", 3));
        // Five rounds publish 采购需求1 to 采购需求5. Each one must reach IssueSucceedActivity before the
        // next text is typed.
        for (int i = 1; i <= 5; i++) {
            type(form, R.id.et_demand, "采购需求" + i);
            click(form, R.id.ll_publish_demand);
            assertEquals(IssueSucceedActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        }
        type(form, R.id.et_demand, "采购需求6");
        click(form, R.id.ll_publish_demand);
        // The sixth publish starts no screen; only this toast shows that the server refused it.
        waitForToast("最多可同时发布5个需求，请在“我的发布”关闭其他需求后，再来发布");

        // The list screen is opened after the quota is full, so its publish bar takes the dialog
        // path instead of opening the form.
        BigData2Activity screen = openGeneralEquipment();
        click(screen, R.id.ll_publish_demand);
        ViewDialogFragment dialog = null;
        // Scans every fragment and keeps the last ViewDialogFragment, which is the dialog the
        // click added.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViewDialogFragment) {
                dialog = (ViewDialogFragment) f;
            }
        }
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_tips)).getText().toString().startsWith("最多可同时发布5个需求"));
        // The dialog's right button leads to My demands, where open demands can be closed.
        dialog.getView().findViewById(R.id.btn_right).performClick();
        assertEquals(MyPublishedDemandsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
