/*
 * Stand-in for the foundation library's com.dh.foundation.app.ApplicationUtil (no registry serves
 * that library); written from the app's calls.
 */
package com.dh.foundation.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dh.foundation.manager.FoundationManager;

/**
 * 应用信息工具
 */
public class ApplicationUtil {

    /**
     * @return 本应用包的versionCode，取不到时返回0
     */
    public static int getVersionCode() {
        Context context = FoundationManager.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
