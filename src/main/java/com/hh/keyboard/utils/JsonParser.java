/*
 * Thin wrapper over one shared Gson instance, for parsing objects and JSON arrays and for turning
 * objects back into JSON.
 */
package com.hh.keyboard.utils;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Gson 解析，字段名按 @SerializedName
 */
public class JsonParser {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 数组的每一项按 clazz 解析；数组为 null 时给空列表
     */
    public static <T> ArrayList<T> fromJsonArray(JSONArray array, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString turns each element, whether an object or not, back into JSON text, which
            // Gson then parses into clazz.
            list.add(fromJson(array.optString(i), clazz));
        }
        return list;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
