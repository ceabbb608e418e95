/*
 * Holds one course series' progress counts and IDs, and implements Parcelable so an instance can
 * be written to a Parcel and rebuilt from it. writeToParcel writes the twelve properties in
 * declaration order, and the Parcel constructor reads them back in exactly that order, so the two
 * lists must change together. CREATOR is the object Android calls to rebuild instances and arrays.
 */
package com.i61.aiutil.entity.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class CourseSchedule(
    var courseCategoryId: Long? = 0,//系列课程ID
    var courseType: Int? = 1,//课程类型
    var totalCourseNum: Int? = 0,//总课程数
    var unLockCourseNum: Int? = 0,//已解锁课程数
    var unlockAndUnFinishNum: Int? = 0,//已解锁未完成课程数
    var title: String? = null,//课程名称
    var ageStageId: Long? = null,//年龄段ID
    var courseSubjectId: Long? = null,//科目ID
    var userCourseLineId: Long? = null,//总课程ID
    var recordGroupId: Long? = null,//录屏分组ID
    var themeRecordId: Long? = null,
    var themeImageUrl: String? = null
): Parcelable {
    /**
     * readValue returns null when null was written, so nulls survive the round trip; each safe
     * cast turns a value of another type into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    ) {
    }

    /**
     * writeValue keeps nulls for the boxed numbers, and writeString handles the two strings; a new
     * property must be added here and in the constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(courseCategoryId)
        parcel.writeValue(courseType)
        parcel.writeValue(totalCourseNum)
        parcel.writeValue(unLockCourseNum)
        parcel.writeValue(unlockAndUnFinishNum)
        parcel.writeString(title)
        parcel.writeValue(ageStageId)
        parcel.writeValue(courseSubjectId)
        parcel.writeValue(userCourseLineId)
        parcel.writeValue(recordGroupId)
        parcel.writeValue(themeRecordId)
        parcel.writeString(themeImageUrl)
    }

    /**
     * Zero means no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseSchedule> {
        override fun createFromParcel(parcel: Parcel): CourseSchedule {
            return CourseSchedule(parcel)
        }

        override fun newArray(size: Int): Array<CourseSchedule?> {
            return arrayOfNulls(size)
        }
    }
}
