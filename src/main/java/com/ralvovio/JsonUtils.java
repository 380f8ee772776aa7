/*
 * Wraps fastjson so that callers never see a parse exception. Failures are logged and turned into
 * null, or into an empty list for list reads; parse is only another name for fromJson.
 */
package com.ralvovio;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson in and out; text that is empty or not JSON of the wanted shape gives null (an empty
 * list for lists).
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Null or blank text returns null without calling fastjson, so nothing is logged for it.
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            Logger.log("json: cannot read " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        try {
            List<T> list = JSON.parseArray(json, type);
            // A null result from parseArray is replaced by a new empty list, so callers can always
            // iterate the result.
            return list != null ? list : new ArrayList<T>();
        } catch (RuntimeException e) {
            Logger.log("json: cannot read a list of " + type.getSimpleName() + ": " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
