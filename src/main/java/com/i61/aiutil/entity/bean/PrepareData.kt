/*
 * Describes a course's preview content: cover, video, links, an AR card and switches for the info
 * and preschool cards, as a Serializable CourseTable.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * SerializedName maps the JSON key arCameraPrepareCard to arData; both card switches default to
 * true and courseCategoryId to -1.
 */
@Keep
class PrepareData(
        var courseListTitle: String? = null,
        val courseCategoryId: Long = -1L,
        val courseType: Int = 1,
        val coverUrl: String? = null,
        val link: String? = null,
        val picUrl: String? = null,
        val title: String? = null,
        val videoTitle: String? = null,
        val videoUrl: String? = null,
        val courseStageCode: String? = null,
        var markUrl: String? = "",
        @SerializedName("arCameraPrepareCard")
        val arData: ArData? = null,
        val prepareLinkUrl:String? = null,
        //控制是否显示信息卡片/专属预习卡片
        @SerializedName("infoCardSwitch")
        val infoCardSwitch: Boolean = true,
        @SerializedName("preschoolCardSwitch")
        val preSchoolCardSwitch:Boolean = true,
        @SerializedName("preschoolCardTitle")
        val preschoolCardTitle:String? = null
) : Serializable, CourseTable {
    /**
     * Declared in the body, so no constructor sets it; it starts null and is assigned later.
     */
    var urlToPlay:String? = null
    var videoTitleToPlay:String? = null
}
