/*
 * Request that updates a preview course by course type and category id, both required.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class PreviewCourseUpdateRequest(var courseType:Int,var courseCategoryId:Long):BaseRequest()
