package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 对应 AR 里面的数据
 */
@Keep
class ArData(
        /**
         * 视频封面图
         */
        @SerializedName("arCameraCoverUrl")
        val coverUrl: String? = null,
        /**
         * 视频标题
         */
        @SerializedName("arCameraTitle")
        val videoTitle: String? = null,
        /**
         * 视频链接
         */
        @SerializedName("arCameraVideoUrl")
        val videoUrl: String? = null,
): Serializable
