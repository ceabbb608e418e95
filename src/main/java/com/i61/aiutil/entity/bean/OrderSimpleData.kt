package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * data class：提供数据的结构，用于存储数据
 */
@Keep
data class OrderSimpleData(
    @SerializedName("expressImgUrl")
    val expressImgUrl: String? = null, // 订单收货地址图片
    @SerializedName("openCourseTime")
    val openCourseTime: String? = null, // 订单开课时间
    @SerializedName("orderNo")
    val orderNo: String? = null, // 订单编号
    @SerializedName("originalMoney")
    val originalMoney: String? = null, // 订单金额
    @SerializedName("subjectTitle")
    val subjectTitle: String? = null, // 课程名称
    @SerializedName("courseType")
    val courseType: Int = -1 ,// 课程类型（1:1v1课程，2:小班课，3:ai音视频真人互动课，5:英语真人课,6:编程真人课, 7 6v6职业思维课）
    @SerializedName("courseCategoryId") // 课程分类id
    val courseCategoryId: Long = -1L
)
