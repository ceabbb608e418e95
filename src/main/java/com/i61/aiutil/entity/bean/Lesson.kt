/*
 * Holds one lesson's data as a serializable record that implements CourseTable, with a default for
 * every property so any of them can be left out when constructing. Its compareTo checks only eight
 * identifying and lock-related fields, returning 0 when all match and -1 otherwise.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keeps the class and its properties from being removed or renamed when the build shrinks code.
 */
@Keep
data class Lesson(
    var isNew: Boolean = false,
    var isPurchased: Long? = 0,
    var purchaseUrl: String? = null,
    var courseCategoryId: Long? = null,
    var ageStageId: Long = 1,
    var courseStageCode: String = "",
    var courseStageId: Long = 1,
    var aiCourseUrl: String = "",
    var courseCode: String = "",
    var courseId: Long = 0,
    var courseImgUrl: String = "",
    var courseStatus: Int = 0,
    var courseTitle: String = "",
    var courseType: Int = 1,
    var completionStatus: Boolean? = null,
    var subCourseType: Int = 0,
    var lessonNum: Int = 1,
    var lockCourseTime: String? = "",
    var batchTime: String? = "",
    var lockStatus: Int = 0,
    var mediaResourceUrl: String? = "",
    var staticResourceUrl: String? = "",
    var uploadCanReward: Int = 0,
    var userCourseId: Long = 0,
    var videoUrl: String = "",
    var visitStatus: Int = 0,
    var courseListTitle: String? = null,
    var tabNameType: Long = -1,
    var markUrl: String? = "",
    var unLockDateStr: String? = "",

    val popupCoverUrl: String? = null,

    val popupMessage: String? = null,

    var popUpSwitch: Boolean = false,

    var locationOrder: Int = 1,
    var popUpType: Int = 0,
    var isNewComment: Boolean = false,
    var ageStageCode: String = "",
    var courseStageName: String = "",
    var lockCourseTimeStr: String = "",
    var originAiCourseUrl: String = "",
    var tvCourseType: Boolean = false,
    var videoUrlBak: String = "",
    var bindTeacherWxStatus: Int = 3,
    var taskReward: Int = 0,
) : CourseTable, Serializable, Comparable<Lesson> {
    // The result is only ever 0 or -1, never positive: two lessons that differ only in lessonNum,
    // 1 versus 2, give -1 whichever one is the receiver.
    override fun compareTo(other: Lesson): Int {
        // Fields outside these eight, such as courseTitle or videoUrl, are ignored, so lessons
        // differing only there compare as 0; nullable courseCategoryId and lockCourseTime count as
        // equal when both are null.
        return if (courseId == other.courseId &&
            userCourseId == other.userCourseId &&
            courseCategoryId == other.courseCategoryId &&
            courseType == other.courseType &&
            courseStatus == other.courseStatus &&
            lessonNum == other.lessonNum &&
            lockCourseTime == other.lockCourseTime &&
            lockStatus == other.lockStatus
        ) {
            0
        } else {
            -1
        }
    }
}
