/*
 * Carries teacher lists split by contact state, plus an add link, tip text and isShow; every field
 * may be null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.UserTeacher

@Keep
class UserTeacherListResponse(
    var addUserTeacherUrl: String? = null,
    var isShow: Int? = null,
    var tipsMessage: String? = null,
    var notContactedList: List<UserTeacher>? = null,
    var contactedList: List<UserTeacher>? = null,
    var userTeacherList: List<UserTeacher>? = null
)
