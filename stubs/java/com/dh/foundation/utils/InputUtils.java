/*
 * Stand-in for the foundation library's com.dh.foundation.utils.InputUtils (no registry serves
 * that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class InputUtils {

    /**
     * 收起view所在窗口的软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
