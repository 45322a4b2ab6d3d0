/*
 * Fills the demand form for industry 201. The first case walks the text counter, the city and
 * criteria sub-screens (with results fed back by hand), the nearby switch and publishing. It then
 * checks the demand in My demands and its status on the server. The second case opens the form
 * without IndustryNum and checks that the criteria row is hidden and that a blank text is refused.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import standin.server.StandInServer;

import static cn.com.welvinor.ifocus.modules.bigdata.BigData2ActivityTest.generalEquipment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IssueRequirementsActivityTest extends AppTestSupport {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void publishSendsTheDemandAndOpensTheSuccessScreen() {
        logIn("13914000201", "发布用户");
        IssueRequirementsActivity form = open(IssueRequirementsActivity.class, generalEquipment().putExtra("IndustryNum", 3));

        type(form, R.id.et_demand, "采购二十台工业泵");
        // 采购二十台工业泵 is 8 characters and 92 remain, so the form allows 100.
        assertEquals("还可输入92字", text(form, R.id.tv_text_count_tips));

        click(form, R.id.tv_geography_position);
        Intent city = nextStarted(form);
        assertEquals(CityScreeningActivity.class.getName(), city.getComponent().getClassName());
        // receiveResult plays the city screen's answer back into the form, so no picker screen has
        // to run.
        shadowOf(form).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("address", "杭州"));
        assertEquals("杭州", text(form, R.id.geography_position));

        click(form, R.id.filtrate_criteria);
        Intent criteria = nextStarted(form);
        assertEquals(ConditionScreeningActivity.class.getName(), criteria.getComponent().getClassName());
        assertEquals(201, criteria.getIntExtra("secondIndustryID", 0));
        // Nothing is chosen yet, so the form sends an empty CriteriaId list.
        assertTrue(criteria.getIntegerArrayListExtra("CriteriaId").isEmpty());
        // Result code 100 is what the criteria screen returns; after it the label reads as chosen.
        shadowOf(form).receiveResult(criteria, 100,
                new Intent().putIntegerArrayListExtra("CriteriaId", new ArrayList<>(Arrays.asList(20101))));
        assertEquals("筛选条件(已选)", text(form, R.id.tv_filtrate_criteria));

        SwitchCompat nearby = (SwitchCompat) form.findViewById(R.id.cb_Local);
        nearby.performClick();
        assertTrue(nearby.isChecked());

        click(form, R.id.ll_publish_demand);
        waitForToast("发布需求成功!");
        assertEquals(IssueSucceedActivity.class.getName(), nextStarted(form).getComponent().getClassName());

        // My demands loads from the server, so one entry there shows that the publish was stored.
        MyPublishedDemandsActivity mine = open(MyPublishedDemandsActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_my_demands);
        waitFor(() -> list.getAdapter().getCount() == 1);
        DemandBean demand = (DemandBean) list.getAdapter().getItem(0);
        assertEquals("采购二十台工业泵", demand.getName());
        // The demand id comes back as a string and is parsed to look up its status on the server.
        assertEquals("1", StandInServer.demandStatus(Long.parseLong(demand.getId())));
    }

    @Test
    public void emptyTextIsRefusedAndNoThirdLevelsHidesTheCriteria() {
        logIn("13914000202", "发布用户");
        // Without IndustryNum, the criteria row starts GONE.
        IssueRequirementsActivity form = open(IssueRequirementsActivity.class, generalEquipment());
        assertEquals(View.GONE, form.findViewById(R.id.filtrate_criteria).getVisibility());

        // A lone newline counts as no text, so publishing is refused with a toast.
        type(form, R.id.et_demand, "\n");
        click(form, R.id.ll_publish_demand);
        waitForToast("请简单描述您要发布的需求");
        // settle lets any request in flight answer before checking that no screen was started.
        settle();
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
