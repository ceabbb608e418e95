/*
 * An OkHttp interceptor that logs GET and POST requests through HttpLogger before sending them
 * down the chain. It then logs the status, path and body text of the response that comes back, and
 * returns that response to the caller.
 */
package com.calvevik.aicourse.sdk.network

import com.calvevik.aicourse.sdk.utils.OkHttpUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 日志拦截器
 */
class RetrofitLogInterceptor(
    /**
     * 日志打印器
     */
    private val httpLogger: HttpLogger
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        //------------------------------打印请求日志--------------------------------
        val requestLog = chain.getRequestLog()
        if (requestLog.isNotEmpty()) {
            httpLogger.log(requestLog)
        }

        //将请求内容传递给后续的拦截器
        val response = chain.proceed(chain.request())

        //------------------------------打印响应日志--------------------------------
        val responseBody = response.body()
        // No response line is logged when the response has no body.
        if (null != responseBody) {
            val json = OkHttpUtils.getResponseJsonStr(responseBody)
            httpLogger.log(response.getResponseLog(json))
        }
        return response
    }
}
