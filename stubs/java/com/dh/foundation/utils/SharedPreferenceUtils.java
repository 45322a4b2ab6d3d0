/*
 * Stand-in for the foundation library's com.dh.foundation.utils.SharedPreferenceUtils (no
 * registry serves that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.foundation.manager.FoundationManager;

/**
 * 按值类型读写应用的SharedPreferences（FoundationManager的上下文）
 */
public class SharedPreferenceUtils {
    private static final String PREFERENCES_NAME = "foundation_preferences";

    public static final Controller<String> STRING_CONTROLLER = new Controller<String>() {
        @Override
        public String get(String key, String defaultValue) {
            return getPreferences().getString(key, defaultValue);
        }

        @Override
        public void set(String key, String value) {
            getPreferences().edit().putString(key, value).apply();
        }
    };

    public static final Controller<Boolean> BOOLEAN_CONTROLLER = new Controller<Boolean>() {
        @Override
        public Boolean get(String key, Boolean defaultValue) {
            return getPreferences().getBoolean(key, defaultValue);
        }

        @Override
        public void set(String key, Boolean value) {
            getPreferences().edit().putBoolean(key, value).apply();
        }
    };

    /**
     * 某一值类型的读写器
     *
     * @param <T> 值类型
     */
    public static abstract class Controller<T> {
        /**
         * @return key对应的值，没有保存过时返回defaultValue
         */
        public abstract T get(String key, T defaultValue);

        public abstract void set(String key, T value);
    }

    private static SharedPreferences getPreferences() {
        return FoundationManager.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
