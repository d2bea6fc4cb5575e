package com.hh.keyboard.utils;

import com.google.gson.Gson;

/**
 * Gson 解析，字段名按 @SerializedName
 */
public class JsonParser {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
