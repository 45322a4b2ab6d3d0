/*
 * Returns the default display's size in pixels as a Rect anchored at 0,0, reaching the window
 * service through the application context held by FoundationManager.
 */
package cn.com.welvinor.ifocus.utils;

import android.content.Context;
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

        rect.set(0, 0, dm.widthPixels, dm.heightPixels);

        // getRectSize overwrites the bounds filled from the metrics just above, so the returned
        // size comes from this call.
        wm.getDefaultDisplay().getRectSize(rect);
        return rect;
    }
}
