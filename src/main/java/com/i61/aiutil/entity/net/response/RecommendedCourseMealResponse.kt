/*
 * Holds one recommended course entry in mutable fields and exposes it through the
 * RecommendedCourseMeal interface.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

/**
 * Every argument has a default, so the class can be built with no arguments; only locationOrder
 * (1) and tabNameType (-1) are non-null.
 */
@Keep
class RecommendedCourseMealResponse(
    /**频道id*/
    var channelId: Long? = 0,
    /** 所属学科id**/
    var courseSubjectId: Long? = 0,
    /** 封面url**/
    var coverUrl: String? = "",
    /** 购买配置id**/
    var purchaseConfigId: Long? = null,
    /** 推荐课程类型 */
    var recommendCourseType: Int? = null,
    /** 主标题**/
    var mainTitle: String? = "",
    /** 副标题**/
    var secondTitle: String? = "",
    /** 购买链接**/
    var purchaseUrl: String? = "",
    /** 推荐顺序**/
    var locationOrder: Int = 1,
    /** 标签名类型**/
    var tabNameType: Long = -1,
) : RecommendedCourseMeal {
}
