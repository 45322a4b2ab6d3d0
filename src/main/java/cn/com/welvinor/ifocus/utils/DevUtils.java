package cn.com.welvinor.ifocus.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dh.foundation.manager.FoundationManager;

public class DevUtils {
    /**
     * 获取屏幕Rect
     */
    public static Rect getDevScreenRect() {
        Rect rect = new Rect();
        WindowManager wm = (WindowManager) FoundationManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        Point screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        rect.set(0, 0, screenWidth, screenHeight);
        wm.getDefaultDisplay().getRectSize(rect);
        return rect;
    }
}
