/*
 * Stand-in for LMBanners of the com.allure.lbanners carousel library, which no package registry
 * serves. Written from the app's callers (BigDataActivityView, UrlImgAdapter): a FrameLayout that
 * shows one page per item from an LBaseAdapter, moves to the next page on a timer, and has a row of
 * page dots that can be shown or hidden.
 */
package com.allure.lbanners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.allure.lbanners.adapter.LBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: the pages are stacked in the frame and only the current one is visible; while
 * the timer runs, the next page is shown every {@link #PAGE_INTERVAL_MS}, wrapping round to the
 * first after the last.
 */
public class LMBanners extends FrameLayout {
    private static final long PAGE_INTERVAL_MS = 3000;
    private static final int DOT_COLOR_CURRENT = Color.WHITE;
    private static final int DOT_COLOR_OTHER = 0x80FFFFFF;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private FrameLayout pageContainer;
    private LinearLayout indicatorLayout;
    private int currentPage;
    private boolean timerRunning;

    private final Runnable pageTurner = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning) {
                return;
            }
            showPage(currentPage + 1);
            handler.postDelayed(this, PAGE_INTERVAL_MS);
        }
    };

    public LMBanners(Context context) {
        super(context);
        init();
    }

    public LMBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LMBanners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pageContainer = new FrameLayout(getContext());
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
    }

    /**
     * Replaces the pages with one view per item, made by the adapter, and shows the first.
     */
    public <T> void setAdapter(LBaseAdapter<T> adapter, List<T> datas) {
        pageContainer.removeAllViews();
        indicatorLayout.removeAllViews();
        pages.clear();
        dots.clear();
        for (int i = 0; i < datas.size(); i++) {
            View page = adapter.getView(this, getContext(), i, datas.get(i));
            pageContainer.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);

            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            indicatorLayout.addView(dot, dotParams);
            dots.add(dot);
        }
        showPage(0);
    }

    public void showIndicatorLayout() {
        indicatorLayout.setVisibility(VISIBLE);
    }

    public void hideIndicatorLayout() {
        indicatorLayout.setVisibility(GONE);
    }

    /**
     * Starts turning the pages; calling it while the timer already runs changes nothing.
     */
    public void startImageTimerTask() {
        if (!timerRunning) {
            timerRunning = true;
            handler.postDelayed(pageTurner, PAGE_INTERVAL_MS);
        }
    }

    /**
     * Pauses the page turning; the current page stays and a later start goes on from it.
     */
    public void stopImageTimerTask() {
        timerRunning = false;
        handler.removeCallbacks(pageTurner);
    }

    /**
     * Stops the page turning and drops every pending tick, going back to the first page.
     */
    public void clearImageTimerTask() {
        stopImageTimerTask();
        handler.removeCallbacksAndMessages(null);
        showPage(0);
    }

    private void showPage(int index) {
        if (pages.isEmpty()) {
            currentPage = 0;
            return;
        }
        currentPage = index % pages.size();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == currentPage ? VISIBLE : GONE);
            ((GradientDrawable) dots.get(i).getBackground()).setColor(i == currentPage ? DOT_COLOR_CURRENT : DOT_COLOR_OTHER);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
