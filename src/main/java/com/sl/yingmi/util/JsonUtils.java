package com.sl.yingmi.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Static helpers around a single shared Gson instance.
 */
public class JsonUtils {
    /**
     * One Gson instance is reused for all calls.
     */
    public static Gson gson = new Gson();

    public JsonUtils() {
    }

    // 解析失败时返回null
    public static <T> T toClass(String json, Class<T> t) {
        Object obj;
        try {
            // A null json string yields null here without an exception.
            obj = gson.fromJson(json, t);
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        // Also null on malformed input, since the catch sets obj to null.
        return (T) obj;
    }

    // 解析失败时返回null
    public static <T> List<T> toList(String json) {
        Object obj;
        try {
            // Type erasure replaces T at runtime, so elements are deserialized as Gson's default
            // types, not as the caller's class.
            List<T> data = gson.fromJson(json, new TypeToken<List<T>>() {

            }.getType());
            obj = data;
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        return (List) obj;
    }

    public static <T> String toJson(Class<T> t) {
        // Serialises the Class object passed in, not an instance of that class.
        return gson.toJson(t);
    }
}
