/*
 * Covers the first-level industry screen for industry 2. Its list has the banner block as a header
 * at position 0, and its rows page in from the server. One case checks that the header opens
 * nothing, a row opens its second-level screen, and a banner opens its web page while the server
 * counts the click. The other case scrolls to the end and expects exactly one more page.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.ChildIndustry;
import cn.com.welvinor.ifocus.modules.mainpage.WebViewActivity;

import com.allure.lbanners.LMBanners;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BigDataActivityViewTest extends AppTestSupport {

    /** Opens industry 2 (12 second-level industries, banners 3-5) and waits for the first page of rows. */
    private static BigDataActivityView openManufacturing(String phone) {
        logIn(phone, "行业用户");
        // This screen takes firstIndustryID as the string "2", while BigData2Activity receives it
        // as an int.
        Intent intent = new Intent().putExtra("firstIndustryID", "2").putExtra("firstIndustryTitle", "制造业");
        BigDataActivityView screen = open(BigDataActivityView.class, intent);
        ListView list = (ListView) screen.findViewById(R.id.datalist);
        // A HeaderViewListAdapter counts its header, so 11 is the banner header plus a first page
        // of 10 rows.
        waitFor(() -> list.getAdapter().getCount() == 11);
        return screen;
    }

    /**
     * getChildAt indexes only the on-screen children, so the position is shifted by the first
     * visible one; position 1 with row 0 at the top gives child 1. The idle runs whatever the
     * click posted.
     */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowOpensItsIndustryAndBannerOpensItsPage() {
        BigDataActivityView screen = openManufacturing("13914000001");
        ListView list = (ListView) screen.findViewById(R.id.datalist);

        tap(list, 0); // the banner header: opens nothing
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(list, 1);
        Intent next = nextStarted(screen);
        assertEquals(BigData2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("通用设备制造业", next.getStringExtra("tvDataName"));
        assertEquals("3", next.getStringExtra("businessCount"));
        assertEquals("泵、阀门、轴承等通用零部件与设备", next.getStringExtra("tvContent"));
        assertEquals(201, next.getIntExtra("secondIndustryID", 0));
        assertEquals(2, next.getIntExtra("firstIndustryID", 0));
        assertEquals("制造业", next.getStringExtra("title"));

        // Position 0 of the wrapping adapter is the header view, and the banner widget is found
        // inside it.
        LMBanners banners = (LMBanners) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)
                .findViewById(R.id.banners);
        // The slider image appears only after the banners load, so the click has to wait for it.
        waitFor(() -> banners.findViewById(R.id.daimajia_slider_image) != null);
        // The count is read before the click so the final check is relative, whatever clicks
        // banner 3 had before.
        int clicks = StandInServer.bannerClicks(3);
        banners.findViewById(R.id.daimajia_slider_image).performClick();
        Intent page = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("专用设备采购季", page.getStringExtra("titleTag"));
        assertEquals(StandInServer.BASE_URL + "pages/banner/3.html", page.getStringExtra("urlTag"));
        // The click reaches the server from a background request, so the count is polled rather
        // than read once.
        waitFor(() -> StandInServer.bannerClicks(3) == clicks + 1);
    }

    @Test
    public void scrollingToTheEndLoadsTheRestOfTheIndustries() {
        BigDataActivityView screen = openManufacturing("13914000002");
        ListView list = (ListView) screen.findViewById(R.id.datalist);
        // Selecting row 10 scrolls to the end of the first page, which asks for the next one.
        list.setSelection(10);
        // 13 is the header plus all 12 industries, and the last one, at adapter position 12, is
        // 医疗器械.
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals("医疗器械", ((ChildIndustry) list.getAdapter().getItem(12)).getName());
        // After settling, the count must still be 13: reaching the end did not load the rest a
        // second time.
        settle();
        assertEquals(13, list.getAdapter().getCount());
    }
}
