/*
 * Null-or-empty check for strings; a string of spaces counts as not empty.
 */
package com.galnevel.velrivia.utils;

/**
 * 字符串相关工具类
 */
public class StringUtils {

    /**
     * @return true:null或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
