package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A course card announced before it starts (preview / purchase popup). popUpType 0 uses
 * isPurchased; popUpSwitch says whether the purchase popup is still to be shown.
 */
@Keep
data class UpcomingClass(
    var courseCategoryId: Long? = null,
    var courseId: Long = 0,
    var courseStageCode: String? = null,
    var courseAgeStage: Long? = 1,
    var courseStageName: String? = null,
    var courseCode: String? = null,
    var aiCourseUrl: String? = null,
    var courseTitle: String? = null,
    var courseType: Int = 1,
    var lessonNum: Int = 0,
    var isPurchased: Long? = 0,
    var purchaseConfigId: Long? = null,
    var purchaseUrl: String? = null,
    var courseImgUrl: String? = null,
    var popupCoverUrl: String? = null,
    var popupMessage: String? = null,
    var batchTime: String? = null,
    var lockCourseTimeStr: String? = null,
    var unLockDateStr: String? = null,
    var locationOrder: Int = 1,
    var tabNameType: Long = -1,
    var popUpSwitch: Boolean = false,
    var popUpType: Int = 0,
    var bindTeacherWxStatus: Int = 3,
    var subCourseType: Int = 0,
    var markUrl: String? = null,
    var unLockTimeWeekNum: String? = null,
    var taskReward: Int = 0,
) : Serializable
