/*
 * User data in the "user_info" preferences file behind a singleton created by init, which must run
 * before getInstance. Values are stored as text: for example, setData("current_latitude", 30.5)
 * stores "30.5", and getData then returns that String, not a Double.
 */
package com.velrivia.commonlib.store;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息 (user_id, real_name, user_phone, current_latitude, current_longitude), 存在
 * SharedPreferences; 存有 user_id 即为已登录
 */
public class UserInfo {
    private static UserInfo instance;
    private final SharedPreferences preferences;

    private UserInfo(Application application) {
        preferences = application.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static void init(Application application) {
        instance = new UserInfo(application);
    }

    public static UserInfo getInstance() {
        return instance;
    }

    /**
     * @return 存的字符串; 没有时为 defValue
     */
    public Object getData(String key, Object defValue) {
        String value = preferences.getString(key, null);
        return value != null ? value : defValue;
    }

    /**
     * value 存为 String.valueOf(value); null 删除该项
     */
    public void setData(String key, Object value) {
        preferences.edit().putString(key, value != null ? String.valueOf(value) : null).apply();
    }

    public boolean isLogin() {
        String userId = preferences.getString("user_id", null);
        // A missing user_id and an empty one both count as logged out.
        return userId != null && !userId.isEmpty();
    }

    public void clearAllData() {
        // Removes every key, so the stored location is cleared along with the login data.
        preferences.edit().clear().apply();
    }
}
