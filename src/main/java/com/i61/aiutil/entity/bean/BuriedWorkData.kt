package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * 作业单独调用埋点来源界面的数据
 */
@Keep
data class BuriedWorkData(
    /**
     * 作业 id
     */
    var homeworkId: Long = 0,
    /**
     * 作业类型 0 默认作业 1 主观
     */
    var homeworkType: Int = 0,
    /**
     * 顺序 第几位置（默认 1 表示没有指定）
     */
    val locationOrder: Long = 1,
    /**
     * 水平位置
     */
    val horizontalLocation: Long = 1,
    /**
     * 作业标题
     */
    val title: String? = "",
    /**
     * 课程 id
     */
    val courseId: Long = -1,
    /**
     * 页面来源 例如：目标 我的 列表 等
     */
    val pageSource: String? = "",
    /**
     * 课程类目 id
     */
    val courseCategoryId: Long = -1,
    /**
     * 课程套餐性质
     */
    val courseMealType: Int = -1,
    /**
     * 分享类型 1 微信朋友圈
     */
    var shareType: String? = "",
)
