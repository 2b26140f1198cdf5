/*
 * Wraps GsonUtils.fromJson and turns a JsonSyntaxException into a logged null result; other
 * exceptions still propagate.
 */
package com.zenrizo.tonglian.common.utils;

import com.google.gson.JsonSyntaxException;

/**
 * @desc JSON 解析，内容为空或格式错误时返回 null
 */
public class JsonUtil {

    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return GsonUtils.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
