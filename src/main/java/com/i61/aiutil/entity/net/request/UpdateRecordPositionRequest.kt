/*
 * Requires a user record id and a position, while group id, num and video length default to 0.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UpdateRecordPositionRequest(
    var userRecordId:Long,
    var position:Long,
    var groupId:Long = 0,
    var num:Int = 0,
    var videoLength:Int = 0,
):BaseRequest()
