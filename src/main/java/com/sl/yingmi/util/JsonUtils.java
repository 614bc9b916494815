/*
 * Converts between JSON text and Java objects through one shared Gson instance; the two parsing
 * methods catch any failure, print its stack trace and return null.
 */
package com.sl.yingmi.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {
    public static Gson gson = new Gson();

    public JsonUtils() {
    }

    // 解析失败时返回null
    public static <T> T toClass(String json, Class<T> t) {
        T obj;
        try {
            obj = gson.fromJson(json, t);
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    // 解析失败时返回null
    public static <T> List<T> toList(String json, Class<T> t) {
        List<T> obj;
        try {
            // The element class is passed in, since type erasure leaves T unknown at runtime.
            obj = gson.fromJson(json, TypeToken.getParameterized(List.class, t).getType());
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    /**
     * Not wrapped in try/catch, so any exception from Gson reaches the caller.
     */
    public static <T> String toJson(T t) {
        return gson.toJson(t);
    }
}
