/*
 * Holds a course's share details read from JSON: share text, image and H5 link, plus the user's
 * avatar and nickname.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these fields, which Gson fills by
 * reflection.
 */
@Keep
data class MultiHomeworkShareDataResponse(
    /**
     * 课程名称
     */
    @SerializedName("courseName")
    val courseName: String = "",
    /**
     * 分享内容
     */
    @SerializedName("shareContent")
    val shareContent: String?,
    /**
     * 分享的图片
     */
    @SerializedName("shareImageUrl")
    val shareImageUrl: String = "",
    /**
     * 分享的文本
     */
    @SerializedName("shareText")
    val shareText: String = "",
    /**
     * 用户头像
     */
    @SerializedName("userHeadUrl")
    val userHeadUrl: String = "",
    /**
     * H5分享链接地址
     */
    @SerializedName("h5ShareLinkUrl")
    val h5ShareLinkUrl: String = "",
    /**
     * 用户昵称
     */
    @SerializedName("userNickName")
    val userNickName: String = "",
)
