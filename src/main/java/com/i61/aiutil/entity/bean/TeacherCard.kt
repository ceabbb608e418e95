/*
 * Teacher card data mapped by Gson: an add-teacher flag, a name, an id and an H5 URL.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TeacherCard(

    @SerializedName("isAddTeacher")
    val isAddTeacher: Boolean? = false,

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("teacherId")
    val teacherId: String? = "",

    @SerializedName("h5Url")
    val h5Url: String? = ""
)
