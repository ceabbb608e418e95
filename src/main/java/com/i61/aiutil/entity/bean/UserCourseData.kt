/*
 * Carries one user course, read from JSON by Gson and passed between Android components as a
 * Parcelable whose parcel code Parcelize generates from the constructor properties.
 */
package com.i61.aiutil.entity.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The JSON key totalSeconds fills learnLen, while locationOrder has no SerializedName, so Gson
 * matches it by its own name, and as a var it can be changed after parsing.
 */
@Keep
@Parcelize
data class UserCourseData(
        @SerializedName("courseCategoryId")
        val courseCategoryId: Long = 0L,
        @SerializedName("courseId")
        val courseId: Long = 0L,
        @SerializedName("courseType")
        val courseType: Int = 0,
        @SerializedName("h5ShareLinkUrl")val h5ShareLinkUrl:String?,
        @SerializedName("id")
        val id: Long = 0L,
        @SerializedName("userCourseId")
        val userCourseId: Long = 0L,
        @SerializedName("totalSeconds")
        val learnLen: Long = 0L,
        var locationOrder: Long = 0L,
        @SerializedName("userHomeWorkDataList")
        val userHomeWorkDataList: MutableList<UserHomeWorkData> = mutableListOf()
) : Parcelable
