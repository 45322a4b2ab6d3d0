/*
 * Stand-in for the foundation library's com.dh.foundation.manager.FoundationManager (no registry
 * serves that library); written from the app's calls.
 */
package com.dh.foundation.manager;

import android.content.Context;

/**
 * 基础库入口：Application.onCreate中调用init(this)后，库中各工具使用这里的应用上下文
 */
public class FoundationManager {
    private static Context context;
    private static final HandleManager handleManager = new HandleManager();
    private static final FoundationCacheManager cacheManager = new FoundationCacheManager();

    /**
     * 初始化基础库，须在任何界面之前调用
     *
     * @param context 任意上下文，保存其应用上下文
     */
    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        FoundationManager.context = applicationContext != null ? applicationContext : context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FoundationManager.init(context) has not been called");
        }
        return context;
    }

    /**
     * @return 按名字登记Handler的管理器
     */
    public static HandleManager getHandleManager() {
        return handleManager;
    }

    /**
     * @return 基础库缓存目录（图片缓存等）的管理器
     */
    public static FoundationCacheManager getFoundationCacheManager() {
        return cacheManager;
    }
}
