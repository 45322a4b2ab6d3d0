/*
 * Stand-in for the foundation library's com.dh.foundation.utils.NetWorkDetector (no registry
 * serves that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dh.foundation.manager.FoundationManager;

/**
 * 网络状态检测
 */
public class NetWorkDetector {

    /**
     * @return 当前有已连接的网络时返回true
     */
    public static boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) FoundationManager.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
