/*
 * Request parameters for course combos where every field is nullable; only finishStatus has a
 * non-null default, 1.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class CourseComboRequest(
    /**课程类目id[可选]**/
    var courseCategoryId: Long? = null,
    /**结束时间[可选]**/
    var endTime: String? = null,
    /**cms页面code[可选]**/
    var cmsPageCode: String? = null,
    /**完结状态[可选]，默认 1**/
    var finishStatus: Int? = 1,
) : BaseRequest()
