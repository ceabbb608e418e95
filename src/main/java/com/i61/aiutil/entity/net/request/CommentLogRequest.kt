/*
 * Request parameters for a comment log, with every field defaulted so a bare constructor call
 * works.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.blankj.utilcode.util.ScreenUtils
import com.i61.base.mvp.BaseRequest

/**
 * The resolution default is computed anew for each request as width X height, e.g. 1080X2340.
 */
@Keep
data class CommentLogRequest(
    /**
     * 课程id
     */
    val userCourseId: Long? = 0,
    /**
     * 课次号
     */
    val locationOrder: Int = 1,
    /**
     * 屏幕分辨率
     */
    val screenResolution: String? = "${ScreenUtils.getScreenWidth()}X${ScreenUtils.getScreenHeight()}",

    /**
     * 页面类型
     */
    val pageType: Int = 1,
    /**
     * 评价统计码
     */
    val statisticsCode :String = "pjx_1_10009", 
) : BaseRequest()
