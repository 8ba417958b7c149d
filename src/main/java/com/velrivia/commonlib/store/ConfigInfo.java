/*
 * App settings in the "config_info" preferences file behind a singleton. init must run first;
 * getInstance returns null until then. Only strings are stored.
 */
package com.velrivia.commonlib.store;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置 (current_city_code), 存在 SharedPreferences
 */
public class ConfigInfo {
    private static ConfigInfo instance;
    private final SharedPreferences preferences;

    private ConfigInfo(Application application) {
        preferences = application.getSharedPreferences("config_info", Context.MODE_PRIVATE);
    }

    public static void init(Application application) {
        // Each call replaces the instance. The file is the same, so saved values persist.
        instance = new ConfigInfo(application);
    }

    public static ConfigInfo getInstance() {
        return instance;
    }

    /**
     * @return 存的字符串; 没有时为 defValue
     */
    public Object getData(String key, Object defValue) {
        String value = preferences.getString(key, null);
        // Typed Object so callers can pass non-String defaults, but a stored value is always a
        // String.
        return value != null ? value : defValue;
    }

    /**
     * null 删除该项
     */
    public void setData(String key, String value) {
        // apply writes to disk in the background, while later reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
