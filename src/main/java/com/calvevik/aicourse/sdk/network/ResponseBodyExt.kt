/*
 * Checks server responses shaped as a resultCode object plus a value field, and pulls out value as
 * a basic type, a list or an object. Each ResponseBody extension reads the body text through
 * OkHttpUtils and hands it to the matching String extension. Those run in a fixed order. First,
 * checkResponseRawJsonStr throws CalveVikException on an empty body, unparseable JSON, a missing
 * code or a non-success code. Next, the optional callback gets the raw JSON. Last, value is read
 * with org.json and converted with fastjson, giving null when value is absent, JSON null or of the
 * wrong shape.
 */
package com.calvevik.aicourse.sdk.network

import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.entity.BaseResponse
import com.calvevik.aicourse.sdk.utils.OkHttpUtils
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 审核ResponseBody返回值中的数据
 */
private fun checkResponseRawJsonStr(rawJsonStr: String?) {
    //第一步：检查数据
    if (rawJsonStr.isNullOrEmpty()) {
        throw CalveVikException(errorMsg = "Response json is null")
    }

    //第二步：解析数据
    val response = JSON.parseObject(rawJsonStr, BaseResponse::class.java)
        ?: throw CalveVikException(errorMsg = "Response json is not valid")

    //第三步：检查code
    val code = response.resultCode?.code
        ?: throw CalveVikException(errorMsg = "Result code is null")

    // On a non-success code the server's message is passed on; if it is null or empty,
    // CalveVikException puts in its local text for that code.
    if (code != NetworkConstants.RESPONSE_SUCCESS_CODE) {
        val msg = response.resultCode!!.message
        throw CalveVikException(code, msg)
    }
}

//region 从接口返回结果中获取Value，重在检测接口请求是否成功

fun <T> ResponseBody?.parseValueIgnore(rawJsonCallBack: ((String) -> Unit)? = null) {
    // Throws CalveVikException when the body is empty, unparseable or has a non-zero code. The
    // callback sees the raw string only after that.
    val rawJsonStr = OkHttpUtils.getResponseJsonStr(this)
    //第一步：检查数据
    checkResponseRawJsonStr(rawJsonStr)

    rawJsonCallBack?.invoke(rawJsonStr!!)
}

//endregion

//region 从接口返回值中解析Value
/**
 * 解析返回数据的Value字段，该字段为基本数据类型（Int、String）
 */
fun <T> ResponseBody?.parseValueIsBasicType(rawJsonCallBack: ((String) -> Unit)? = null): T? {
    return OkHttpUtils.getResponseJsonStr(this).parseValueIsBasicType(rawJsonCallBack)
}

fun <T> String?.parseValueIsBasicType(rawJsonCallBack: ((String) -> Unit)? = null): T? {
    //第一步：检查数据
    checkResponseRawJsonStr(this)

    // This runs even when value turns out to be absent, so callers can keep or log the raw JSON of
    // any successful response.
    rawJsonCallBack?.invoke(this!!)

    //第二步：检查value
    val jsonObj = JSONObject(this)
    if (!jsonObj.checkValueValid()) {
        return null
    }

    var result: Any? = null
    val value = jsonObj.get("value")
    when (value) {
        is Boolean, is Int, is Long, is Float, is Double, is String -> {
            result = value
        }
        is JSONObject, is JSONArray -> {
            result = value.toString()
        }
    }

    return result as? T?
}

/**
 * 解析返回数据的Value字段，该字段为JsonArray结构
 */
fun <T> ResponseBody?.parseValueIsJsonArray(
    clazz: Class<T>,
    rawJsonCallBack: ((String) -> Unit)? = null
): List<T>? {
    return OkHttpUtils.getResponseJsonStr(this).parseValueIsJsonArray(clazz, rawJsonCallBack)
}

fun <T> String?.parseValueIsJsonArray(
    clazz: Class<T>,
    rawJsonCallBack: ((String) -> Unit)? = null
): List<T>? {
    //第一步：检查数据
    checkResponseRawJsonStr(this)

    rawJsonCallBack?.invoke(this!!)

    //第二步：检查value
    val jsonObj = JSONObject(this)
    if (!jsonObj.checkValueValid()) {
        return null
    }

    val value = jsonObj.get("value")
    return if (value is JSONArray) {
        JSON.parseArray(value.toString(), clazz)
    } else {
        null
    }
}

/**
 * 解析返回数据的Value字段，该字段为JsonObject结构
 */
fun <T> ResponseBody?.parseValueIsJsonObject(
    clazz: Class<T>,
    rawJsonCallBack: ((String) -> Unit)? = null
): T? {
    return OkHttpUtils.getResponseJsonStr(this).parseValueIsJsonObject(clazz, rawJsonCallBack)
}

fun <T> String?.parseValueIsJsonObject(
    clazz: Class<T>,
    rawJsonCallBack: ((String) -> Unit)? = null
): T? {
    //第一步：检查数据
    checkResponseRawJsonStr(this)

    rawJsonCallBack?.invoke(this!!)

    //第二步：检查value
    val jsonObj = JSONObject(this)
    if (!jsonObj.checkValueValid()) {
        return null
    }

    val value = jsonObj.get("value")
    return if (value is JSONObject) {
        JSON.parseObject(value.toString(), clazz)
    } else {
        null
    }
}
//endregion

private fun JSONObject.checkValueValid(): Boolean {
    // has alone would accept {"value": null}; isNull rejects it, so callers get null rather than a
    // JSONObject.NULL.
    return has("value") && !isNull("value")
}
