package cn.com.welvinor.ifocus.utils;

import android.content.res.Resources;

/**
 * 尺寸换算工具
 */
public class DensityUtils {
    /**
     * dp转px
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
