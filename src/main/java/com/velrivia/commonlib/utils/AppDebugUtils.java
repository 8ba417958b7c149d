/*
 * Reports whether the app is debuggable by testing FLAG_DEBUGGABLE in the ApplicationInfo flags.
 */
package com.velrivia.commonlib.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.velrivia.commonlib.base.BaseApplication;

/**
 * 是否为可调试的包 (manifest 的 debuggable)
 */
public class AppDebugUtils {

    public static boolean isAppDebug() {
        // Null until BaseApplication.onCreate runs, which makes the answer false.
        Application application = BaseApplication.getApplication();
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
