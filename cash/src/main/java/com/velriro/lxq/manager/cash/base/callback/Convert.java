/*
 * Static JSON helpers that share one default Gson instance. The fromJson and toJson overloads
 * delegate to it directly. fromJsonToArray parses a JSON array one element at a time into a list
 * the caller supplies, and fromJsonToObject returns the parsed JsonObject tree.
 */
package com.velriro.lxq.manager.cash.base.callback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Json转换的工具类
 */
public class Convert {

    private static Gson create() {
        // The holder class is initialized once under JVM rules, so concurrent first calls still
        // get the same instance.
        return GsonHolder.gson;
    }

    /**
     * This inner class holds a lazily initialized singleton instance of Gson.
     */
    private static class GsonHolder {
        /**
         * With default settings, null fields are left out of toJson output.
         */
        private static Gson gson = new Gson();
    }

    /**
     * 把Json字符串 转 为 java 对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * A Type keeps generic arguments that a Class loses, for example a parameterized list of
     * beans.
     */
    public static <T> T fromJson(final String json, final Type type) {
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(com.google.gson.stream.JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    /**
     * 把 java 对象 转为 Json 字符串
     */
    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }


    /**
     * 把Json 字符串转 List 集合
     */
    public static <T> T fromJsonToArray(List<T> list, String json, Class<T> clz) throws JsonIOException, JsonSyntaxException {
        // Each element is turned back into a string, parsed again as clz and appended in order.
        // The method returns null, so results are read from the list that was passed in.
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(json.trim()).getAsJsonArray();
        for (JsonElement elem : array) {
            list.add(fromJson(elem.toString(), clz));

        }
        return null;
    }

    /**
     * 把Json 字符串转 JsonObject 对象
     */
    public static JsonObject fromJsonToObject(String json) throws JsonIOException, JsonSyntaxException {
        // getAsJsonObject throws IllegalStateException when the top level is not an object, for
        // example a JSON array.
        return new JsonParser().parse(json.trim()).getAsJsonObject();
    }

}
