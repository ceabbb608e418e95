/*
 * Request carrying one user course id on top of BaseRequest.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * JvmOverloads also gives Java a no-argument constructor with a null id.
 */
@Keep
data class QueryUserCourseData @JvmOverloads constructor(
    val userCourseId: String? = null
):BaseRequest()
