/*
 * An OkHttp interceptor that adds the common headers from RequestHeaderUtils to each outgoing
 * request before passing it down the chain.
 */
package com.calvevik.aicourse.sdk.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求Header拦截器
 */
class RequestHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val headerMap = RequestHeaderUtils.get()
        val requestBuilder = chain.request().newBuilder()
        for (paramName in headerMap.keys) {
            val paramValue = headerMap[paramName]
            // Empty values are skipped, so when no user entity or token is held, the Authorization
            // header is not sent at all.
            if (!paramValue.isNullOrEmpty()) {
                requestBuilder.addHeader(paramName, paramValue)
            }
        }
        return chain.proceed(requestBuilder.build())
    }
}
