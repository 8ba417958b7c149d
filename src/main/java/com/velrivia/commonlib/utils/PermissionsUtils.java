package com.velrivia.commonlib.utils;

import android.os.Build;

/**
 * 运行时权限
 */
public class PermissionsUtils {

    /**
     * @return true 时 (Android 6.0 起) 危险权限须在运行时申请
     */
    public static boolean showCheckPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
