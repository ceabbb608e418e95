/*
 * Paged request for theme courses by category, defaulting to the first page of ten items.
 */
package com.i61.ailesson.common.network.entity

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class ThemeCourseRequest(var courseCategoryId: Long? = null,
                              var pageNum: Int = 1,
                              var pageSize: Int = 10) : BaseRequest()
