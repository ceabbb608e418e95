/*
 * Dictionary entry parsed by Gson from JSON, with a selection flag for local use.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isSelect has no SerializedName, so Gson matches it by its own name, and null leaves the
 * selection unset.
 */
@Keep
class DictionaryData(
    @SerializedName("dictionaryName")
    val dictionaryName: String? = "",//字典名称
    @SerializedName("dictionarySort")
    val dictionarySort: Int? = 0,//排序
    @SerializedName("dictionaryType")
    val dictionaryType: String? = "",//字典类型
    @SerializedName("id")
    val id: Long? = 0L,

    var isSelect: Boolean? = null,//是否选中
)
