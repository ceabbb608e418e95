/*
 * Writes messages to Logcat under the tag http, only when the logger was built with enable set,
 * and splits long text into pieces of at most 3072 characters.
 */
package com.calvevik.aicourse.sdk.network

import android.util.Log

/**
 * 自定义日志打印工具
 */
class HttpLogger(private val enable: Boolean) {
    companion object {
        const val TAG = "http"

        //Logcat下一条能显示的日志最大长度
        const val LOG_LINE_MAX_LENGTH = 3 * 1024 //3K
    }

    fun log(msg: String) {
        if (!enable) {
            return
        }

        val msgLength = msg.length
        if (msgLength > LOG_LINE_MAX_LENGTH) {
            //需要分段打印
            var start = 0
            // A 7000-character message is logged as 0–3072, 3072–6144 and 6144–7000, three lines.
            while (start < msgLength) {
                val end = start + LOG_LINE_MAX_LENGTH
                if (end < msgLength) {
                    Log.i(TAG, msg.substring(start, end))
                } else {
                    Log.i(TAG, msg.substring(start, msgLength))
                }
                start = end
            }
        } else {
            Log.i(TAG, msg)
        }
    }

}
