/*
 * Describes a course category with an id, two icon strings, a name and a page code, and can pass
 * through a Parcel between Android components. The Parcel constructor reads fields in the same
 * order writeToParcel writes them, and CREATOR rebuilds instances through it.
 */
package com.i61.aiutil.entity.net.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils

@Keep
class CourseCategoryListResponse(
    var courseCategoryId: Long? = null,
    var iconWhite: String? = "",
    var iconYellow: String? = "",
    var name: String? = "",
    var cmsPageCode: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag, so a null id comes back as null; reordering these writes
        // needs the same change in the Parcel constructor.
        parcel.writeValue(courseCategoryId)
        parcel.writeString(iconWhite)
        parcel.writeString(iconYellow)
        parcel.writeString(name)
        parcel.writeString(cmsPageCode)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<CourseCategoryListResponse> {
        override fun createFromParcel(parcel: Parcel): CourseCategoryListResponse {
            return CourseCategoryListResponse(parcel)
        }
        override fun newArray(size: Int): Array<CourseCategoryListResponse?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Renders the fields as JSON through Gson.
     */
    override fun toString(): String = GsonUtils.toJson(this)
}
