/*
 * Stand-in for the foundation library's com.dh.foundation.utils.IntentInvokeUtils (no registry
 * serves that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 界面跳转工具
 */
public class IntentInvokeUtils {

    /**
     * 打开activityClass指定的界面
     */
    public static void invokeActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
