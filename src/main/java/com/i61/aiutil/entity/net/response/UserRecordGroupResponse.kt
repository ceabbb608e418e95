/*
 * Describes one record group; headPic, littlePic, recordGroupId and unlockTime may be null, while
 * the other fields have defaults.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class UserRecordGroupResponse(
    var headPic: String?,
    var isNew: Boolean = false,
    var learnCount: Int = 0,
    var littlePic: String?,
    var recordGroupId: Long?,
    var title: String = "",
    var total: Int = 0,
    var unlockTime: String?,
    var updateLesson: Int = 0
)
