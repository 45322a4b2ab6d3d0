/*
 * Drives the company search screen through the AppTestSupport helpers. One test types a query and
 * waits for the first ten results. It then scrolls to the last row so the next ten arrive, taps
 * the first result and checks the WebViewActivity intent that starts. The other test covers the
 * refused empty query, the no-match tip, the clear button and back.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Company search: results by pages, the empty result, clearing, and opening a company. */
public class SearchActivityTest extends AppTestSupport {
    @Test
    public void typingSearchesPagesOnAndOpensTheCompany() {
        logIn("13515000001", "搜索");
        SearchActivity search = open(SearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.lv_search_result);
        type(search, R.id.edt_search_content, "公司");
        // The adapter can still be null before the first reply, so it is checked before counting.
        // The test expects ten rows at first and twenty after the scroll below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_title_container).getVisibility());

        // Selecting index 9, the last of the ten rows, scrolls the list to its end, which is what
        // asks the screen for the next page.
        list.setSelection(9);
        waitFor(() -> {
            // Each poll forces a measure and layout pass. Without it the selection would not take
            // effect on a list that is not attached to a real window.
            layOut(list);
            return list.getAdapter().getCount() == 20;
        });

        SearchResultItemData first = (SearchResultItemData) list.getAdapter().getItem(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = nextStarted(search);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("showPublishDemand", false));
        SearchResultItemData sent = page.getParcelableExtra(WebViewActivity.ITEM_DATA);
        assertEquals(first.getCompanyName(), sent.getCompanyName());
        // The item's URL is the server's base address plus the company id. An id of 100002 would
        // give BASE_URL + "pages/company/100002.html".
        assertEquals(StandInServer.BASE_URL + "pages/company/" + first.getId() + ".html", sent.getCompanyUrl());
    }

    @Test
    public void emptySearchIsRefusedNoMatchShowsTheTipAndClearAndBackWork() {
        logIn("13515000002", "搜索");
        SearchActivity search = open(SearchActivity.class);
        View box = search.findViewById(R.id.edt_search_content);
        // Enter is sent while the box is empty, so the screen must answer with a toast instead of
        // a request.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitForToast("请输入搜索内容");

        type(search, R.id.edt_search_content, "没有这个名字");
        View empty = search.findViewById(R.id.include_list_view_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("抱歉，目前没有您搜索的公司", ((TextView) search.findViewById(R.id.tv_empty_tips)).getText().toString());
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_search_result)).getAdapter().getCount());

        // Clearing resets the screen: the empty tip becomes GONE, the list becomes INVISIBLE
        // rather than GONE, and the clear icon hides itself.
        click(search, R.id.iv_clear);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.lv_search_result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.iv_clear).getVisibility());

        click(search, R.id.iv_back);
        assertTrue(search.isFinishing());
    }

    /**
     * Forces one measure and layout at a fixed 1080x1920 with EXACTLY specs, so the list creates
     * and places its child rows as it would on screen.
     */
    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
