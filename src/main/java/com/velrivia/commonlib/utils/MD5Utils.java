package com.velrivia.commonlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: sign = getMD5(参数值按参数名升序直接拼接)
 */
public class MD5Utils {

    /**
     * @return 32 位小写十六进制 MD5 (UTF-8)
     */
    public static String getMD5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Joins the values with no separator in ascending order of their keys, e.g.
     * {b=2, a=1} gives "12".
     */
    public static String mapSortToString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (String value : new TreeMap<>(map).values()) {
            sb.append(value);
        }
        return sb.toString();
    }
}
