/*
 * Request carrying a single nullable room id for a live room.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class LiveRoomRequest(val roomId: Long?):BaseRequest()
