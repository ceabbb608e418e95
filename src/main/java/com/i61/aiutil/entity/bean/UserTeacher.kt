/*
 * Holds a teacher's nickname, WeChat id, QR code URL, course category and course type, all
 * nullable.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * This is a plain class, not a data class, so equals compares identity rather than field values.
 */
@Keep
class UserTeacher(
    var courseCategoryId: Long? = 0,
    var courseType: Int? = 0,
    var qrCodeUrl: String? = null,
    var teacherNickName: String?= null,
    var weChatId: String?= null
)
