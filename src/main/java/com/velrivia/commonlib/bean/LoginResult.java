/*
 * Gson target for the login data, holding only the user id.
 */
package com.velrivia.commonlib.bean;

/**
 * 登录结果
 */
public class LoginResult {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
