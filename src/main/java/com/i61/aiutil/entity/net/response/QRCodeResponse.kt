/*
 * Holds a QR code's id and URL with its teacher, course and age stage details.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class QRCodeResponse (
    var addUserTeacherUrl: String,
    var ageStageCode: String,
    var ageStageDesc: String,
    var courseMealName: String,
    var openCourseTime: String,
    var qrCodeId: Long,
    var qrCodeUrl: String,
    var teacherNickName: String
)
