/*
 * Static wrappers over fastjson that parse into maps, typed objects and lists. Most methods are
 * alternate names that delegate to parse, parseArray or toMap.
 */
package com.velriro.lxq.manager.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static Map<String, Object> toMap(String json) {
        // JSON.parseObject(String) returns a JSONObject, which implements Map<String, Object>.
        return JSON.parseObject(json);
    }

    public static Map<String, Object> parseMap(String json) {
        return toMap(json);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseObject(Object json, Class<T> clazz) {
        // Accepts any object and parses its toString(), returning null for null input.
        return json == null ? null : JSON.parseObject(json.toString(), clazz);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        // Null or empty text gives null without calling the parser.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return parseArray(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }
}
