/*
 * Sets up shared services for the given Application when onCreate is called. It first sets
 * LogUtils logging from AppDebugUtils.isAppDebug(), then initializes Bugly and CrashReport with
 * the build's Bugly app ID and debug flag. Next it initializes UserInfo and ConfigInfo, and
 * finally the Baidu map SDKInitializer.
 */
package com.velrivia.commonlib.app;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.velrivia.commonlib.BuildConfig;
import com.velrivia.commonlib.store.ConfigInfo;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.AppDebugUtils;
import com.velrivia.commonlib.utils.LogUtils;

public class AppDelegate {
    private Application application;

    public AppDelegate(Application application) {
        this.application = application;
    }

    public void onCreate() {
        LogUtils.setLogEnable(AppDebugUtils.isAppDebug());

        Bugly.init(application, BuildConfig.BUGLY_APP_ID, BuildConfig.BUGLY_IS_DEBUG);
        CrashReport.initCrashReport(application, BuildConfig.BUGLY_APP_ID, BuildConfig.BUGLY_IS_DEBUG);
        UserInfo.init(application);

        ConfigInfo.init(application);

        SDKInitializer.initialize(application);
    }
}
