/*
 * Holds app-wide constant strings: base addresses for API, icon and picture requests, plus the WX
 * app ID.
 */
package com.velrivia.commonlib.app;

public class AppConfig {

    /**
     * 基础URL
     */
    public static final String BASE_URL = "http://api.example/";

    /**
     * 图片地址
     */
    public static final String ICON_URL = "http://img.example/";
    public static final String PICTURE_URL = "http://static.example/";
    /**
     * 微信APP_ID
     */
    public final static String WX_APP_ID = "YOUR_WX_APP_ID";
}
