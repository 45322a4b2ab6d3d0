/*
 * Stand-in for the foundation library's com.dh.foundation.utils.DLoggerUtils (no registry serves
 * that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.util.Log;

/**
 * 日志工具，输出到系统日志
 */
public class DLoggerUtils {
    private static final String TAG = "DLogger";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
