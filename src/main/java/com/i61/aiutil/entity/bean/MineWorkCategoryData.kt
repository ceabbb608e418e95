/*
 * Gson-mapped work category that groups course stages under a course type and title, with purchase
 * and display flags and an optional recommendation.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isPurchase and openCourse are 0/1 flags held as Long; every parameter has a default, so an
 * instance can be built with no arguments.
 */
@Keep
data class MineWorkCategoryData(
    @SerializedName("courseStageDataList") val courseStageDataList: List<MineCourseStageData> = arrayListOf(),
    @SerializedName("courseType") val courseType: Int = 1, //0:一站式阅读写作-视频类型；1：profile
    @SerializedName("courseTypeTitle") val courseTypeTitle: String = "",
    @SerializedName("isPurchase") val isPurchase: Long = 0,//0-未购买，1-已购买
    @SerializedName("openCourse") val openCourse: Long = 0,  //0-不展示，1-展示
    @SerializedName("recommendCourseMealData") val recommendCourseMealData: MineRecommendCourseMealData? = null,
    @SerializedName("totalWork") val totalWork: String = "",
)
