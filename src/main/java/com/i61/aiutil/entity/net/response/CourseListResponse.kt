/*
 * Holds a course-list reply that Gson fills from JSON by the keys named in @SerializedName; @Keep
 * stops code shrinking from renaming these fields. Every field is nullable, so absent keys leave
 * their defaults.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.CoursePreview
import com.i61.aiutil.entity.bean.CourseRecommend
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.PrepareData
import com.i61.aiutil.entity.bean.TeacherCard

@Keep
data class CourseListResponse (
    @SerializedName("courseDetailList")
    val courseDetailList: List<Lesson>? = null,



    @SerializedName("teacherCard")
    var teacherCard: TeacherCard? = null,


    @SerializedName("locationStatus")
    var locationStatus: Int? = 0,

    @SerializedName("courseRecommand")
    var courseRecommand: CourseRecommend? = null,
    @SerializedName("coursePreview")
    var coursePreview: CoursePreview? = null,
    @SerializedName("prepareCard")
    var prepareCard: PrepareData? = null
)
