/*
 * Wraps a nullable list of work category entries.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.MineWorkCategoryData

@Keep
class MineWorksResp {
    /**
     * Gson reads this from the JSON key courseTypeDataList.
     */
    @SerializedName("courseTypeDataList")
    var dataList: List<MineWorkCategoryData>? = null
}
