/*
 * Holds one homework record parsed from JSON, whose keys are named by @SerializedName. It is
 * Parcelable so Android can pass it between components, and it serves as a Photo and an
 * IVideoSource.
 */
package com.i61.aiutil.entity.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.github.iielse.imageviewer.core.Photo
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.inter.IVideoSource
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class UserHomeWorkData(
        @SerializedName("audioLens")
        val audioLens: Int = 0,
        @SerializedName("audioUrls")
        val audioUrls: String?,
        @SerializedName("compositeVideoLen")
        val compositeVideoLen: Int = 0,
        @SerializedName("compositeVideoUrl")
        val compositeVideoUrl: String?,
        @SerializedName("videoLen")
        val videoLen: Int = 0,
        @SerializedName("videoUrl")
        val videoUrl: String?,
        @SerializedName("imgUrl")
        val imgUrl: String?,
        @SerializedName("compressImageUrl")
        val compressImageUrl: String?,
        @SerializedName("detailWorkUrl")
        val detailWorkUrl: String?,
        @SerializedName("photoFrameUrl")
        val photoFrameUrl: String?,
        @SerializedName("homeworkRank")
        val homeworkTimes: Long?,
        @SerializedName("voiceUrl")
        val voiceUrl: String?,
        @SerializedName("voiceLen")
        val voiceLen: Int = 0,
        @SerializedName("title")
        val title: String = "",
        @SerializedName("homeworkId")
        val homeworkId: Long = 0,
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("likeNum")
        val likeNum: Long = 0,
        @SerializedName("onTheWall")
        val onTheWall: Int = 0,
        @SerializedName("workTime")
        val workTime: String = "",
        @SerializedName("workTimeStr")
        val workTimeStr: String = "",
        @SerializedName("workNum")
        val workNum: Int = 0,
        @SerializedName("workType")
        val workType: Int = 3,
        @SerializedName("width")
        val width: Int = 1,
        @SerializedName("height")
        val height: Int = 1
) : Parcelable, Photo, IVideoSource {
    // Every instance reports the same item type, so the viewer treats all of them as one kind.
    override fun itemType(): Int {
        return 1
    }

    // Returns the record's own id property, not homeworkId.
    override fun id(): Long {
        return this.id
    }

    // Declared outside the primary constructor, so Parcelize does not write it and it comes back
    // null after unparceling. It is also left out of equals, hashCode, copy and toString.
    var urlToPlay: String? = null
}
