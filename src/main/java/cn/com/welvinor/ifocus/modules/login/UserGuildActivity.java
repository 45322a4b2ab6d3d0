/*
 * Intro screen with no action bar: a ViewPager holds one page per GUIDE_PAGES row, each showing a
 * title and a line of text. A single button moves forward one page, and on the last page it opens
 * the login screen and closes this one. The button label follows the selected page. Adding a row
 * to GUIDE_PAGES adds a page with no other change needed.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;

import com.dh.foundation.utils.IntentInvokeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户引导界面，几页介绍之后进入登录界面
 */
public class UserGuildActivity extends BaseActivity {
    /**
     * 各引导页的标题和说明
     */
    private static final String[][] GUIDE_PAGES = {
            {"一句话发布需求", "简单描述您要找的服务，我们为您推荐合适的公司"},
            {"行业大数据", "按行业和城市筛选，快速了解各地的服务商"},
            {"即时沟通", "与服务商在线交流，随时掌握需求的进展"}
    };

    private ViewPager vpGuide;
    private Button btnGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is hidden before the layout is set.
        hiddenActionbar();
        setContentView(R.layout.activity_user_guild);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        btnGuide = (Button) findViewById(R.id.btn_guide);

        // All page views are inflated up front and kept, so the adapter always hands back the same
        // view for a position instead of inflating again.
        final List<View> pages = new ArrayList<>();
        for (String[] page : GUIDE_PAGES) {
            // Inflated without a parent; instantiateItem attaches it to the pager's container
            // later.
            View pageView = View.inflate(this, R.layout.item_user_guild_page, null);
            ((TextView) pageView.findViewById(R.id.tv_guide_title)).setText(page[0]);
            ((TextView) pageView.findViewById(R.id.tv_guide_content)).setText(page[1]);
            pages.add(pageView);
        }
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are matched by the view itself, because instantiateItem returns the view
                // as its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the prebuilt view; destroyItem removes it, so a page that leaves the
                // pager's kept range and comes back is re-added, not rebuilt.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideButton(position);
            }
        });
        // The listener does not fire for the page shown at start, so the label is set by hand for
        // page 0.
        updateGuideButton(0);

        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = vpGuide.getCurrentItem();
                // 最后一页进入登录界面，其余翻到下一页
                if (position == GUIDE_PAGES.length - 1) {
                    IntentInvokeUtils.invokeActivity(UserGuildActivity.this, LoginActivity.class);
                    // Finished so that going back from login does not return to the guide.
                    finish();
                } else {
                    // Changing the page fires onPageSelected, which updates the button label.
                    vpGuide.setCurrentItem(position + 1);
                }
            }
        });
    }

    private void updateGuideButton(int position) {
        // With three pages, positions 0 and 1 show 下一页 and position 2 shows 立即体验.
        btnGuide.setText(position == GUIDE_PAGES.length - 1 ? "立即体验" : "下一页");
    }
}
