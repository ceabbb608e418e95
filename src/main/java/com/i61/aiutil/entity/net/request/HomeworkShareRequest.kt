/*
 * Homework share request; customUri is optional and homeworkId defaults to 0.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class HomeworkShareRequest(
    val homeworkId: Long = 0L,
    val customUri:String? = null//自定义uri
): BaseRequest()
