/*
 * Opens the third-level criteria grid for industry 201 with 20101 already chosen. It flips both
 * cells, confirms through the action bar menu and checks the list that comes back.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.Intent;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.widget.GridView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static cn.com.welvinor.ifocus.modules.bigdata.BigDataActivityViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConditionScreeningActivityTest extends AppTestSupport {

    @Test
    public void confirmReturnsTheChosenThirdLevelIndustries() {
        logIn("13914000301", "筛选用户");
        // Preselected IDs arrive as an Integer ArrayList under CriteriaId, so the grid starts with
        // them checked.
        Intent intent = new Intent().putExtra("secondIndustryID", 201)
                .putIntegerArrayListExtra("CriteriaId", new ArrayList<>(Arrays.asList(20101)));
        ConditionScreeningActivity screen = open(ConditionScreeningActivity.class, intent);
        GridView grid = (GridView) screen.findViewById(R.id.condition_screening);
        // Waiting for two child views means the grid has both cells and has laid them out, so tap
        // can reach child 1.
        waitFor(() -> grid.getChildCount() == 2);
        assertTrue(grid.isItemChecked(0));

        tap(grid, 0); // 泵阀制造, chosen before: dropped
        tap(grid, 1); // 轴承制造: added
        // Confirm is the first item of the right-hand ActionMenuView inside the custom action bar
        // view.
        Menu menu = ((ActionMenuView) screen.getSupportActionBar().getCustomView().findViewById(R.id.amv_right)).getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);

        assertTrue(screen.isFinishing());
        // The screen finishes with result code 100 rather than RESULT_OK; the demand form test
        // feeds 100 back the same way.
        assertEquals(100, shadowOf(screen).getResultCode());
        // Toggling turns [20101] into [20102]: the preselected ID was dropped and the new one
        // added.
        assertEquals(Arrays.asList(20102), shadowOf(screen).getResultIntent().getIntegerArrayListExtra("CriteriaId"));
    }
}
