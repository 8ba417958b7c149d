package com.velrivia.commonlib.utils;

import com.google.gson.Gson;

/**
 * Turns the data handed to onNext (a String or the maps and lists Gson made of it) into a bean.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T removeSpaceFromJson(Object data, Class<T> clazz) {
        String json = data instanceof String ? (String) data : GSON.toJson(data);
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
