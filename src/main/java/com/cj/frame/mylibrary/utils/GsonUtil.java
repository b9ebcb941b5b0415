/*
 * Wraps one shared Gson instance for turning objects into JSON and JSON back into objects or
 * lists.
 */
package com.cj.frame.mylibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 转换工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    private GsonUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /** 解析失败返回 null */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        // Any parse error, not only malformed JSON, is swallowed into null.
        try {
            return gson.fromJson(gsonString, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Parses to a JsonArray first, then each element to cls, so the element type survives
        // generic erasure; input that is not a JSON array is not caught here and throws.
        for (JsonElement element : gson.fromJson(gsonString, JsonArray.class)) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
