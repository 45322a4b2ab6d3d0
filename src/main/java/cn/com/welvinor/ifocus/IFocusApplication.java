/*
 * Initialises the foundation library and then the custom IM settings once per process, when the
 * application object is created and before any screen starts.
 */
package cn.com.welvinor.ifocus;

import android.app.Application;

import cn.com.welvinor.ifocus.utils.ywutils.APPYWGlobalConfig;

import com.dh.foundation.manager.FoundationManager;

/**
 * 应用入口：在任何界面之前初始化基础库及IM自定义配置
 */
public class IFocusApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FoundationManager.init(this);
        APPYWGlobalConfig.initCustom();
    }
}
