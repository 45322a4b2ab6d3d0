/*
 * Tests the screen for publishing a demand. One test picks a city through CityScreeningActivity,
 * watches the character counter, publishes to reach IssueSucceedActivity, and finds the demand in
 * MyPublishedDemandsActivity. The other shows that empty text and text of only line breaks are
 * refused with a toast and nothing started.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.widget.ListView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.bigdata.CityScreeningActivity;
import cn.com.welvinor.ifocus.modules.bigdata.IssueSucceedActivity;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a demand from its own screen. */
public class PublishDemandActivityTest extends AppTestSupport {
    @Test
    public void publishedDemandWithItsCityAppearsInMyDemands() {
        logIn("13515020001", "发布");
        // The controller is kept so the test can pause and resume the screen when it returns from
        // the city list.
        ActivityController<PublishDemandActivity> controller = Robolectric.buildActivity(PublishDemandActivity.class).setup();
        PublishDemandActivity publish = controller.get();
        click(publish, R.id.rl_geography_position);
        // The city list is opened with the exact Intent the publish screen started.
        CityScreeningActivity cities = open(CityScreeningActivity.class, nextStarted(publish));
        ListView all = (ListView) cities.findViewById(R.id.lv_all_city);
        waitFor(() -> all.getAdapter() != null);
        // The loop finds the "南京" entry by its adapter item and clicks it without a view.
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            if ("南京".equals(all.getAdapter().getItem(i))) {
                all.performItemClick(null, i, i);
            }
        }
        // Picking a city finishes the city list.
        assertTrue(cities.isFinishing());
        // The chosen city shows only after the publish screen goes through pause and resume, as it
        // does when it comes back to the front.
        controller.pause().resume();
        assertEquals("南京", text(publish, R.id.tv_city_name));

        type(publish, R.id.edt_demand_content, "需要一批办公桌椅");
        // "需要一批办公桌椅" has 8 characters, and 8 + 92 = 100 is the limit the counter counts down from.
        assertEquals("还可输入92字", text(publish, R.id.tv_text_count_tips));
        click(publish, R.id.add_publish_demand);
        assertEquals(IssueSucceedActivity.class.getName(), nextStarted(publish).getComponent().getClassName());
        assertTrue(publish.isFinishing());

        // A fresh list screen must load exactly one demand, named by the text that was published.
        ActivityController<MyPublishedDemandsActivity> mine = Robolectric.buildActivity(MyPublishedDemandsActivity.class).setup();
        ListView list = (ListView) mine.get().findViewById(R.id.lv_my_demands);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("需要一批办公桌椅", ((DemandBean) list.getAdapter().getItem(0)).getName());
        // The list screen is taken through its full lifecycle so it does not outlive the test.
        mine.pause().stop().destroy();
    }

    @Test
    public void emptyOrLineBreakOnlyTextIsRefused() {
        logIn("13515020002", "发布");
        PublishDemandActivity publish = open(PublishDemandActivity.class);
        click(publish, R.id.add_publish_demand);
        // Empty text is refused with a toast.
        waitForToast("请简单描述您要发布的需求");
        // Text of only line breaks is refused the same way, and the toast record is cleared first
        // so that only a new toast satisfies the wait.
        type(publish, R.id.edt_demand_content, "\n\n");
        ShadowToast.reset();
        click(publish, R.id.add_publish_demand);
        waitForToast("请简单描述您要发布的需求");
        // After settling, the screen has started nothing and is still open.
        settle();
        assertNull(shadowOf(publish).getNextStartedActivity());
        assertFalse(publish.isFinishing());
    }

    private static String text(PublishDemandActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
