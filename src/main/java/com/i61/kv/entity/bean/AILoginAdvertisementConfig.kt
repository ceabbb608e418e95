/*
 * Gson-mapped login advertisement settings; because every field has a default, Kotlin provides a
 * no-argument constructor, so texts missing from the JSON keep these defaults.
 */
package com.i61.kv.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AILoginAdvertisementConfig(
    @SerializedName("downloadParam")
    val downloadParam: String? = null, //  下载地址
    @SerializedName("photoUrl")
    val photoUrl: String? = null, //  图片链接
    @SerializedName("jumpUrl")
    val jumpUrl: String? = null, //  落地页

    @SerializedName("oneClickTitle")
    val oneClickTitle: String = "本机号码一键登录",//  掩码登录文案
    @SerializedName("codeTitle")
    val codeTitle: String = "登录",//  验证码登录文案
)
