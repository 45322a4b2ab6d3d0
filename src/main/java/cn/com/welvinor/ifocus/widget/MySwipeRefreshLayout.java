/*
 * A SwipeRefreshLayout that adds no behaviour; both constructors pass straight to the parent, the
 * two-argument one serving XML inflation.
 */
package cn.com.welvinor.ifocus.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
