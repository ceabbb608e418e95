/*
 * Holds lessons, prepare cards and the next unlock time, both raw and as display text; each
 * SerializedName pins its JSON key even if fields get renamed.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CourseList(
    @SerializedName("courseList")
    val courseList: List<Lesson>? = null,
    @SerializedName("unLockDate")
    val unLockDate: String? = null,//即将解锁时间
    @SerializedName("prepareCards")
    val prepareCards:List<PrepareData>? = null,
    @SerializedName("unLockDateStr")
    val unLockDateStr: String? = null//即将解锁时间(文案)
)
