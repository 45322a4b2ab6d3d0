/*
 * Opens the city picker and waits for its hot-city grid and full list to fill. It then picks row
 * 12 of the full list and checks that the screen finishes with RESULT_OK, returns the city under
 * "address" and stores it in SharedPreferenceManager.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityScreeningActivityTest extends AppTestSupport {
    @Test
    public void choosingACityStoresAndReturnsIt() {
        logIn("13612100001", "选城市");
        CityScreeningActivity screen = open(CityScreeningActivity.class);
        GridView hot = (GridView) screen.findViewById(R.id.gv_hot_city);
        ListView all = (ListView) screen.findViewById(R.id.lv_all_city);
        // The two adapters are set separately when data arrives, so counting waits until both
        // exist.
        waitFor(() -> hot.getAdapter() != null && all.getAdapter() != null);
        assertEquals(6, hot.getAdapter().getCount());
        assertEquals(22, all.getAdapter().getCount());
        assertEquals("北京", hot.getAdapter().getItem(0));

        // The click passes a null view; the screen reads only the position, and row 12 is 南京.
        all.performItemClick(null, 12, 12);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("南京", shadowOf(screen).getResultIntent().getStringExtra("address"));
        assertEquals("南京", SharedPreferenceManager.getInstance().getAddress());
    }
}
