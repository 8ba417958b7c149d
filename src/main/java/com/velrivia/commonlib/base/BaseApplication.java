/*
 * Sets up the process: keeps the Application in a static field, turns on ARouter logging and debug
 * mode only in debuggable builds, initialises ARouter, then hands the remaining setup to
 * AppDelegate.
 */
package com.velrivia.commonlib.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrivia.commonlib.app.AppDelegate;
import com.velrivia.commonlib.utils.AppDebugUtils;

/**
 * 应用入口: 初始化 ARouter, 再由 AppDelegate 完成其余初始化
 */
public class BaseApplication extends Application {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before isAppDebug runs, because AppDebugUtils reads this field and answers
        // false while it is null.
        application = this;
        if (AppDebugUtils.isAppDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        new AppDelegate(this).onCreate();
    }
}
