/*
 * Shared Gson wrapper for the monitoring module, reusing one Gson instance for every call.
 */
package com.i61.module.dlsaturn.utils;

import com.google.gson.Gson;

public class DLSaturnGsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Returns null when the json cannot be parsed.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Any parse error is logged and swallowed, so callers must handle a null result.
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            DLSaturnLog.e("DLSaturnGsonUtils", "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
