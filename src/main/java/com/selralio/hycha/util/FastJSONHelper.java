package com.selralio.hycha.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 的序列化与反序列化
 */
public class FastJSONHelper {

    /**
     * JSON 数组转成列表，空串返回 null
     */
    public static <T> List<T> jsonToList(String jsonString, Class<T> cls) {
        // Blank input gives null rather than an empty list, so callers must check for null.
        if (jsonString == null || jsonString.trim().isEmpty()) {
            return null;
        }
        return JSON.parseArray(jsonString, cls);
    }

    public static String listToJson(List<String> list) {
        return JSON.toJSONString(list);
    }

    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
