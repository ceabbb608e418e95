/*
 * Keeps app settings and objects in the default MMKV store: primitives and strings are stored
 * directly, while objects and lists become JSON strings through fastjson or Gson and are parsed
 * back by the reader for the same library. init must run once with a Context before any other
 * method, because every call goes through MMKV.defaultMMKV(). Readers of a missing key return a
 * default rather than null where noted: an empty string, an empty list, or zero.
 */
package com.i61.cms.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class LocalStorage {

    /**
     * 本地存储数组 数据
     */
    public static <T> boolean saveArrayData(String key, List<T> dataList) {
        // The list is stored as a JSON array string; getArrayData reads it back with the same
        // fastjson library.
        return MMKV.defaultMMKV().encode(key, JSON.toJSONString(dataList));
    }

    public static <T> boolean saveData(String key, T data) {
        return MMKV.defaultMMKV().encode(key, JSON.toJSONString(data));
    }


    public static int getInt(String key, int defValue) {
        return MMKV.defaultMMKV().decodeInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return MMKV.defaultMMKV().decodeBool(key, defValue);
    }

    public static long getLong(String key) {
        return MMKV.defaultMMKV().decodeLong(key);
    }

    public static int getInt(String key) {
        return MMKV.defaultMMKV().decodeInt(key, 0);
    }

    public static String getString(String key) {
        String data = MMKV.defaultMMKV().decodeString(key);
        // A missing key comes back as an empty string, so callers never get null here.
        if (data == null) {
            data = "";
        }

        return data;
    }

    public static boolean putInt(String key, int value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean putLong(String key, long value) {
        return MMKV.defaultMMKV().encode(key, value);
    }


    public static boolean setString(String key, String value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static void removeKey(String key) {

        MMKV.defaultMMKV().remove(key).apply();
    }


    public static void init(Context context) {
        MMKV.initialize(context);
    }

    /**
     * 转成javabean list
     */
    public static <T> List<T> getArrayData(String key, Class<T> clazz) {

        String data = MMKV.defaultMMKV().decodeString(key);

        // An absent or empty value yields a new empty list instead of null.
        if (!TextUtils.isEmpty(data)) {

            return JSON.parseArray(data, clazz);
        } else {

            return new ArrayList<>();
        }
    }

    public static <T> T getData(String key, Class<T> clazz) {

        try {

            String data = MMKV.defaultMMKV().decodeString(key);

            // Any parse failure is caught and printed, and the method then returns null.
            return JSON.parseObject(data, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T> T getObjectGson(String key, Class<T> clazz) {

        String data = MMKV.defaultMMKV().decodeString(key);

        // Pairs with putObjectGson; an absent or empty value gives null.
        if (!TextUtils.isEmpty(data)) {

            return GsonUtils.fromJson(data, clazz);
        } else {

            return null;
        }
    }

    public static <T> void putObjectGson(String key, T object) {

        String data = GsonUtils.toJson(object);
        MMKV.defaultMMKV().encode(key, data);
    }
}
