/*
 * Logs throwables at error level only while logging is enabled; it stays off until
 * setLogEnable(true) is called.
 */
package com.velrivia.commonlib.utils;

import android.util.Log;

/**
 * 日志开关: AppDelegate 按是否为调试包设置
 */
public class LogUtils {
    private static boolean logEnable;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void e(String tag, Throwable e) {
        if (logEnable) {
            Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }
}
