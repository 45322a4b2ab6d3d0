package cn.com.welvinor.ifocus.modules.mainpage.adpater;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页行业格子：在可滚动的页面中展开显示全部行，自身不再滚动
 */
public class MainPageGridView extends GridView {

    public MainPageGridView(Context context) {
        super(context);
    }

    public MainPageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainPageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inside a scroll view the grid would otherwise be given an unbounded height and show one row
     * while scrolling internally. A spec keeps its mode in the top two bits, hence the shift by
     * two.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can hold lets the grid measure the height of all
        // its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Width is passed through unchanged; only the height is expanded.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
