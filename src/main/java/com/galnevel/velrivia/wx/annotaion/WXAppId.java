/*
 * Holds a WeChat app id; CLASS retention keeps it out of runtime reflection.
 */
package com.galnevel.velrivia.wx.annotaion;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describe 支持微信的功能Activity配置weixin appId注解
 */

@Retention(RetentionPolicy.CLASS)
public @interface WXAppId {
    String value();
}
