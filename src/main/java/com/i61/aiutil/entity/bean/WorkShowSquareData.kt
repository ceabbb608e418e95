/*
 * Holds one work entry with its author, media links and like state, filled from JSON by Gson, and
 * implements the image viewer's Photo so the entry can be paged in that viewer.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.github.iielse.imageviewer.core.Photo
import com.google.gson.annotations.SerializedName

/**
 * Keeps field names intact for Gson's reflection; the JSON key categoryId fills courseCategoryId.
 */
@Keep
data class WorkShowSquareData(
    var position: Int = 0,
    val id: Long = 0L,
    var isLike: Boolean = false,
    var likeNum: Long = 0L,
    val userHeadUrl: String? = "",
    val userNickName: String? = "",
    val userBirthYear: Int? = 0,
    val userBirthMonth: Int? = 0,
    val workUrl: String? = "",
    val compressUrl: String? = "",
    val gmtCreate: String? = "",
    val height: Int? = -1,
    val homeworkId: String? = "",
    val photoFrameUrl: String? = "",
    val ranking: Int? = -1,
    val title: String? = "",
    val uploadTime: String? = "",
    val userId: Long? = -1,
    val viewNum: Long? = 0L,
    val courseId: Long? = 0L,
    @SerializedName("categoryId")
    val courseCategoryId: Long? = 0L,
    val voiceUrl: String? = "",
    val width: Int? = -1,
    val detailWorkUrl: String? = "",
    val workType: Int? = 0,
    val videoUrl: String? = "",
    val videoLen: Int? = 0,
    val audioUrls: String? = "",
    val audioLens: Int? = 0,
    val compositeVideoUrl: String? = "",
    val compositeVideoLen: Int? = 0,
    val detailClickUrl: String? = "",
    val headClickUrl: String? = "",
) : Photo {
    /**
     * The viewer's id is the mutable list position, not the server id, so set position before
     * handing items over; entries sharing a position look identical.
     */
    override fun id(): Long {
        return position.toLong()
    }

    /**
     * Every entry reports the same item type, 1.
     */
    override fun itemType(): Int {
        return 1
    }
}
