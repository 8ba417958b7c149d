package com.velrivia.commonlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velrivia.commonlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.4.2";

  public static final String BASE_URL = "http://api.example/";
  public static final String PICTURE_BASE_URL = "http://images.example/";
  public static final boolean BUGLY_IS_DEBUG = false;
  public static final boolean LEAKCANARY_IS_DEBUG = false;
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
}
