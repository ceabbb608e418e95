/*
 * Holds one artwork record read from JSON through Gson's SerializedName keys. Note that
 * homeworkRank fills homeworkTimes and totalSeconds fills learnLen. It is Parcelable, so it can be
 * passed between Android components, and it implements Photo so the image viewer can show it. The
 * viewer gets its id from the work id and a fixed item type.
 */
package com.i61.aiutil.entity.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.github.iielse.imageviewer.core.Photo
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 作品数据
 */
@Keep
@Parcelize
data class WorkData(
    //tab类别
    @SerializedName("courseCategoryId")
    val courseCategoryId: Long = 0,
    //课程id
    @SerializedName("courseId")
    val courseId: Long = 0,
    //课程类型
    @SerializedName("courseType")
    val courseType: Int = 0,
    @SerializedName("userCourseId")
    val userCourseId: Long = 0,
    @SerializedName("imgUrl")
    val imgUrl: String? = "",
    @SerializedName("compressImageUrl")
    val compressImageUrl: String? = "",
    @SerializedName("detailWorkUrl")
    //详情缩略图
    val detailWorkUrl: String? = "",
    @SerializedName("title")
    val title: String = "",
    //作品填写时间
    @SerializedName("workTime")
    val workTime: String = "",
    @SerializedName("workTimeStr")
    val workTimeStr: String = "",
    @SerializedName("voiceUrl")
    //语音讲解
    val voiceUrl: String?,
    //语音长度
    @SerializedName("voiceLen")
    val voiceLen: Int = 0,
    @SerializedName("photoFrameUrl")
    val photoFrameUrl: String?,

    //userCourseHomeworkId，父作品id
    @SerializedName("homeworkId")
    val homeworkId: Long = 0,
    //作品id
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("likeNum")
    val likeNum: Long = 0,
    // 0 未被选中  1 被选中
    @SerializedName("onTheWall")
    val onTheWall: Int = 0,
    // 多少次作业,0代表首次作业
    @SerializedName("homeworkRank")
    val homeworkTimes: Long?,
    @SerializedName("totalSeconds")
    val learnLen: Long = 0,
    //详情页 用来倒叙记录循环网上取，第几个作品的
    var locationOrder: Long = 0
) : Parcelable, Photo {

    // 宽为0时按1处理
    @SerializedName("width")
    var width: Int = 1
        get() {
            // Deserialization can store 0 here. The first read turns 0 into 1 and keeps it, while
            // negative values are returned unchanged. Width and height sit outside the
            // constructor, so Parcelize leaves them out of the parcel and the data-class equality
            // ignores them.
            if (field == 0) {
                field = 1
            }
            return field
        }

    // 高为0时按1处理
    @SerializedName("height")
    var height: Int = 1
        get() {
            // Same rule as width: 0 reads as 1.
            if (field == 0) {
                field = 1
            }
            return field
        }

    /**
     * Gives the viewer the work's own id.
     */
    override fun id() = id

    /**
     * Returns the same type, 1, for every work.
     */
    override fun itemType() = 1
}
