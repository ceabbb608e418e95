/*
 * Adds, reads and replaces query parameters on URL strings by parsing them with android.net.Uri.
 * The map form of checkOrAddParams passes each entry to the single-key form, using each result as
 * the next input. replaceOrAddQueryParams reads the current values with getUrlQueryParams, then
 * either swaps text in place or falls back to appending. Null or empty URLs give null from the add
 * functions, an empty map from getUrlQueryParams, and come back unchanged from the replace
 * function.
 */
package com.calvevik.aicourse.sdk.utils

import android.net.Uri

object UrlUtils {

    /**
     * 校验是否存在Key，不存在则补充
     */
    fun checkOrAddParams(url: String?, key: String, value: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        if (key.isEmpty()) {
            return url
        }
        val uri = Uri.parse(url)
        // A key already present, even with an empty value, leaves the URL as is, and a null or
        // empty value is never appended; e.g. "a?x=1" with key y and value 2 becomes "a?x=1&y=2".
        return if (uri.getQueryParameter(key) == null && !value.isNullOrEmpty()) {
            val builder = uri.buildUpon()
            builder.appendQueryParameter(key, value).toString()
        } else {
            url
        }
    }

    /**
     *  校验是否存在Key，不存在则补充
     */
    fun checkOrAddParams(url: String?, paramsMap: Map<String, String?>?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        if (paramsMap.isNullOrEmpty()) {
            return url
        }
        var newUrl = url
        // Entries whose key is already in the URL, or whose value is null or empty, pass through
        // without changing it.
        for ((key, value) in paramsMap) {
            newUrl = checkOrAddParams(newUrl, key, value)
        }
        return newUrl
    }

    fun getUrlQueryParams(url: String?): HashMap<String, String> {
        val paramsMap: HashMap<String, String> = HashMap()
        if (!url.isNullOrEmpty()) {
            val uri: Uri = Uri.parse(url)
            // 获取查询参数的名字的集合
            val paramsSet = uri.queryParameterNames
            paramsSet?.let {
                for (key in it) {
                    if (!key.isNullOrEmpty()) {
                        // Values come back decoded, a repeated name keeps only its first value,
                        // and a name with no value maps to "".
                        paramsMap[key] = uri.getQueryParameter(key) ?: ""
                    }
                }
            }
        }
        return paramsMap
    }

    fun replaceOrAddQueryParams(url: String?, key: String, newValue: String?): String? {
        // A null url is returned as null here, unlike checkOrAddParams, which turns an empty url
        // into null.
        if (url.isNullOrEmpty() || key.isEmpty() || newValue.isNullOrEmpty()) {
            return url
        }
        val paramsMap = getUrlQueryParams(url)
        return if (paramsMap.containsKey(key)) {
            // Swaps the literal text "key=old" for "key=new" wherever it occurs in the string;
            // e.g. "a?x=1" with key x and value 5 becomes "a?x=5".
            url.replace("$key=${paramsMap[key]}", "$key=$newValue")
        } else {
            checkOrAddParams(url, key, newValue)
        }
    }
}
