/*
 * Formats an OkHttp request and response as single log strings for RetrofitLogInterceptor. Headers
 * appear as [name=value] pairs, without Content-Type and Content-Length and with the Authorization
 * value masked. A POST body is split at & into [part] pieces. Only GET and POST produce text;
 * other methods give an empty string, which the interceptor skips.
 */
package com.calvevik.aicourse.sdk.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset

/**
 * Post请求中的body内容
 */
private fun getBodyString(request: Request): String {
    val bodyBuilder = StringBuilder()
    val requestBody = request.body()
    if (requestBody != null) {
        val buffer = Buffer()
        requestBody.writeTo(buffer)

        // UTF-8 is the fallback; a charset parameter in the body's Content-Type, if present,
        // replaces it.
        var charset: Charset? = Charset.forName("UTF-8")
        val contentType = requestBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(charset)
        }

        if (charset != null) {
            // Empty pieces are dropped, so a body a=1&&b=2 logs as [a=1][b=2]; a JSON body without
            // & comes out as one bracketed piece.
            for (content in buffer.readString(charset).split("&".toRegex()).toTypedArray()) {
                if (content.isEmpty()) {
                    continue
                }

                bodyBuilder.append("[").append(content).append("]")
            }
        }
    }
    return bodyBuilder.toString()
}

/**
 * 获取请求的头部信息
 * 忽略Content-Type、Content-Length
 */
private fun getHeaderString(request: Request): String {
    val headerBuilder = StringBuilder()
    val headers = request.headers()
    if (headers != null && headers.size() > 0) {
        for (index in 0 until headers.size()) {
            val name = headers.name(index)
            if ("Content-Type".equals(name, ignoreCase = true) || "Content-Length"
                    .equals(name, ignoreCase = true)
            ) {
                continue
            }
            // 不把令牌写进日志
            val value = if ("Authorization".equals(name, ignoreCase = true)) "***" else headers.value(index)
            headerBuilder.append("[").append(name).append("=").append(value).append("]")
        }
    }
    return headerBuilder.toString()
}

/**
 * 获取请求日志
 */
fun Interceptor.Chain.getRequestLog(): String {
    val request = request()
    val url = request.url().toString()
    val headerString = getHeaderString(request)

    return when {
        "GET".equals(request.method(), ignoreCase = true) -> {
            "*****GET请求*****$url\n$headerString"
        }
        "POST".equals(request.method(), ignoreCase = true) -> {
            val msgBuilder = StringBuilder()
            //append Header
            if (headerString.isNotEmpty()) {
                msgBuilder.append(headerString)
            }

            val bodyStr = getBodyString(request)
            if (bodyStr.isNotEmpty()) {
                // The line break goes in only between two non-empty parts, so a POST with no
                // headers starts straight with the body.
                if (headerString.isNotEmpty()) {
                    msgBuilder.appendLine()
                }
                msgBuilder.append(bodyStr)
            }

            "*****POST请求*****$url\n$msgBuilder"
        }
        else -> {
            ""
        }
    }
}

/**
 * 获取响应日志
 */
fun Response.getResponseLog(rawJsonStr: String?): String {
    // encodedPath leaves out scheme, host and query, so a response for /api/list?page=2 logs only
    // /api/list.
    return "(状态码：${code()}) (响应地址：${request().url().encodedPath()}) (响应内容：$rawJsonStr)"
}
