/*
 * Request object built on BaseRequest that carries one nullable course ID, which is null by
 * default.
 */
package com.i61.airouter.entity

import androidx.annotation.Keep

import com.i61.base.mvp.BaseRequest

@Keep
data class UserCourseInfoV2Req(
    /**
     * 课程 ID
     */
    var courseId: Long? = null
) : BaseRequest()
