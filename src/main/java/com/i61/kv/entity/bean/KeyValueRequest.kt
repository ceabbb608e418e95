/*
 * Request body carrying the terminal code, defaulting to AI_Android, on top of BaseRequest.
 */
package com.i61.kv.entity.bean

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class KeyValueRequest(
    val terminalDefineCode: String? = "AI_Android"              // 终端定义代码
) : BaseRequest()
