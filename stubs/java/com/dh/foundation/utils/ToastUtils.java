/*
 * Stand-in for the foundation library's com.dh.foundation.utils.ToastUtils (no registry serves
 * that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dh.foundation.manager.FoundationManager;

/**
 * 提示工具：同一时间只显示一条提示，新提示替换旧提示；可从任意线程调用
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast currentToast;

    /**
     * 以短时长显示message
     */
    public static void toast(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) {
                    currentToast.cancel();
                }
                currentToast = Toast.makeText(FoundationManager.getContext(), message, Toast.LENGTH_SHORT);
                currentToast.show();
            }
        });
    }

    /**
     * 取消正在显示或等待显示的提示
     */
    public static void dismissToast() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) {
                    currentToast.cancel();
                    currentToast = null;
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
