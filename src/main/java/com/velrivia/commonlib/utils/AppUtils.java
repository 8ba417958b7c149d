/*
 * Checks whether a package is installed by asking the PackageManager for its info.
 */
package com.velrivia.commonlib.utils;

import android.content.pm.PackageManager;

import com.velrivia.commonlib.base.BaseApplication;

/**
 * 已安装应用的查询
 */
public class AppUtils {

    /**
     * @param packageName 例如 "com.tencent.mm"
     */
    public static boolean isInstalledApp(String packageName) {
        try {
            // Flags 0 asks for no extra data. On Android 11 and later, packages not visible to
            // this app also throw NameNotFoundException and count as not installed.
            BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
