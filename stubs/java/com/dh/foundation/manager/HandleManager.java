/*
 * Stand-in for the Handler registry of the foundation library (com.dh.foundation.manager), returned
 * by FoundationManager.getHandleManager(); no registry serves that library; written from the app's
 * calls.
 */
package com.dh.foundation.manager;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字登记Handler，供不相干的模块之间发送消息
 */
public class HandleManager {
    private final Map<String, Handler> handlers = new HashMap<>();

    /**
     * 以key登记handler，替换同名的旧Handler
     */
    public synchronized void registerHandler(String key, Handler handler) {
        handlers.put(key, handler);
    }

    /**
     * @return 以key登记的Handler，没有时返回null
     */
    public synchronized Handler getHandler(String key) {
        return handlers.get(key);
    }
}
