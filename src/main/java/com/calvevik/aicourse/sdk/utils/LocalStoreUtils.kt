/*
 * Stores and reads key-value pairs in the default MMKV instance, with objects and lists saved as
 * fastjson strings. initMMKV must run with an application context before any other call, because
 * defaultMMKV needs the library initialized. A null or empty key never reaches MMKV: writers then
 * return false and most readers return null.
 */
package com.calvevik.aicourse.sdk.utils

import android.content.Context

import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV

object LocalStoreUtils {
    fun initMMKV(applicationContext: Context) {
        MMKV.initialize(applicationContext)
    }

    fun saveString(key: String?, content: String?): Boolean {
        return if (key.isNullOrEmpty()) {
            false
        } else {
            MMKV.defaultMMKV().encode(key, content)
        }
    }

    fun getString(key: String?): String? {
        return if (key.isNullOrEmpty()) {
            null
        } else {
            // A missing value for a valid key comes back as an empty string rather than null.
            MMKV.defaultMMKV().decodeString(key) ?: ""
        }
    }

    fun saveBoolean(key: String?, value: Boolean): Boolean {
        return if (key.isNullOrEmpty()) {
            false
        } else {
            MMKV.defaultMMKV().encode(key, value)
        }
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return if (key.isNullOrEmpty()) {
            // Unlike the other readers, an empty key returns false here and ignores defaultValue.
            false
        } else {
            MMKV.defaultMMKV().decodeBool(key, defaultValue)
        }
    }

    fun getInt(key: String?, defaultValue: Int): Int? {
        return if (key.isNullOrEmpty()) {
            null
        } else {
            // The Int? result is null only for an empty key. A missing key gives defaultValue.
            MMKV.defaultMMKV().decodeInt(key, defaultValue)
        }
    }

    fun saveInt(key: String?, value: Int): Boolean {
        return if (key.isNullOrEmpty()) {
            false
        } else {
            MMKV.defaultMMKV().encode(key, value)
        }
    }

    fun saveLong(key: String?, value: Long): Boolean {
        return if (key.isNullOrEmpty()) {
            false
        } else {
            MMKV.defaultMMKV().encode(key, value)
        }
    }

    fun getInt(key: String?): Int? {
        // Missing keys read as 0.
        return getInt(key, 0)
    }

    fun getLong(key: String?): Long? {
        return if (key.isNullOrEmpty()) {
            null
        } else {
            // Missing keys read as MMKV's default of 0.
            MMKV.defaultMMKV().decodeLong(key)
        }
    }

    fun getLong(key: String?, defaultValue: Long): Long? {
        return if (key.isNullOrEmpty()) {
            null
        } else {
            MMKV.defaultMMKV().decodeLong(key, defaultValue)
        }
    }

    fun clearData(key: String?): Boolean {
        return if (key.isNullOrEmpty()) false else MMKV.defaultMMKV().remove(key).commit()
    }

    /**
     * 保存实体类对象
     */
    fun <T> saveData(key: String?, t: T): Boolean {
        return if (key.isNullOrEmpty()) {
            false
        } else {
            val mmkv = MMKV.defaultMMKV()
            // Serializes t with fastjson and stores the JSON text. A null serialization result
            // returns false without writing.
            JSON.toJSONString(t)?.let { mmkv.encode(key, it) } ?: false
        }
    }

    /**
     * 获取对象
     */
    fun <T> getData(key: String?, clz: Class<T>): T? {
        if (key.isNullOrEmpty()) return null
        val json = MMKV.defaultMMKV().decodeString(key)
        return try {
            // Malformed or mismatched JSON is caught and reported as null, the same result as an
            // empty key.
            JSON.parseObject(json, clz)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取对象集合
     */
    fun <T> getArrayData(key: String?, clz: Class<T>?): List<T>? {
        if (key.isNullOrEmpty()) return null
        val json = MMKV.defaultMMKV().decodeString(key)
        return try {
            // Each array element is parsed as clz. A parse failure gives null rather than a
            // partial list.
            JSON.parseArray(json, clz)
        } catch (e: Exception) {
            null
        }
    }

}
