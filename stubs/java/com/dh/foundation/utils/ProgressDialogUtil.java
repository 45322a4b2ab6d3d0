/*
 * Stand-in for the foundation library's com.dh.foundation.utils.ProgressDialogUtil (no registry
 * serves that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的等待对话框，主线程调用
 */
public class ProgressDialogUtil {
    private static ProgressDialog progressDialog;

    /**
     * 显示等待对话框，已有的对话框先关闭
     *
     * @param context    界面（Activity）
     * @param message    提示文字
     * @param cancelable 能否按返回键取消
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        dismissProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭等待对话框（没有时不做任何事）
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window of a destroyed activity is already gone
                DLoggerUtils.e(e);
            }
            progressDialog = null;
        }
    }
}
