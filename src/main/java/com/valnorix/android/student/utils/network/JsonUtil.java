package com.valnorix.android.student.utils.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 将对象转成 JSON 字符串
     *
     * @param object 对象
     * @return JSON 字符串
     */
    public static String toJsonStr(Object object) {
        // A null object gives an empty string rather than the text "null".
        if (object == null) {
            return "";
        }
        return gson.toJson(object);
    }

    /**
     * 将 JSON 转成 对象
     *
     * @param json  JSON 字符串
     * @param clazz 类
     * @param <T>   范型类
     * @return 返回类
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        // Malformed JSON throws here, unlike parseArray, which swallows errors.
        return gson.fromJson(json, clazz);
    }

    /**
     * 解析 Bean 复杂对象 带类型
     *
     * @param json      json 字符串
     * @param typeOfSrc type 类型
     * @param <T>       范型类
     * @return 实体 bean
     */
    public static <T> T parseBean(String json, Type typeOfSrc) {
        return gson.fromJson(json, typeOfSrc);
    }

    /**
     * 解析 Array
     *
     * @param json     JSON 字符串
     * @param beanType Bean 类型
     * @param <T>      范型
     * @return List 集合
     */
    public static <T> List<T> parseArray(String json, Class<T> beanType) {
        // Failures are only logged, so callers get an empty or partly filled list and never an
        // exception.
        List<T> list = new ArrayList<>();
        try {
            // The input must be a top-level JSON array; an object or unparsable text ends in the
            // catch below.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, beanType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
