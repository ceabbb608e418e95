package com.i61.payment.http

import com.google.gson.annotations.SerializedName

/**
 * Common envelope of every gateway reply. ResultCallBack uses isSuccess to choose between mData
 * and mCode/mMsg.
 */
class ApiResponse<T> {

    /**
     * 请求是否成功，true 代表请求成功 false 代表请求失败
     */
    @SerializedName("succeed")
    var isSuccess = false

    /**
     * 请求码，请求失败时作为错误详情
     */
    @SerializedName("code")
    var mCode = 0

    /**
     * 服务器请求响应的数据
     */
    @SerializedName("data")
    var mData: T? = null

    /**
     * 返回信息
     */
    @SerializedName("msg")
    var mMsg: String? = null

    /**
     * Session ID
     */
    @SerializedName("sessionId")
    var mSessionId: String? = null


    /**
     * 请求 ID
     */
    @SerializedName("requestId")
    var mRequestId: String? = null

    companion object {

        /**
         * 生成失败的 Response
         *
         * @param code 返回码
         * @param msg 返回信息
         * @return 结果
         */
        fun <T> ofFailed(code: Int, msg: String?): ApiResponse<T> {
            // Built locally, so data, sessionId and requestId stay null.
            val response = ApiResponse<T>()

            response.isSuccess = false
            response.mCode = code
            response.mMsg = msg
            return response
        }
    }
}
