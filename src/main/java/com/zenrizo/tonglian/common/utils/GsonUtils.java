/*
 * Two shared Gson instances: GSON_NULLS writes null fields as JSON null and GSON leaves them out.
 * Parsing is the same for both, so fromJson always uses GSON, and the TypeToken overload keeps
 * generic types such as lists.
 */
package com.zenrizo.tonglian.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * @desc Gson 转换
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();
    private static final Gson GSON_NULLS = new GsonBuilder().serializeNulls().create();

    /**
     * @param serializeNulls 是否输出值为 null 的字段
     */
    public static String toJson(Object object, boolean serializeNulls) {
        return (serializeNulls ? GSON_NULLS : GSON).toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
