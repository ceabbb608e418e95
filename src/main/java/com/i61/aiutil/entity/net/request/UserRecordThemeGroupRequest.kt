/*
 * Holds a record group id and a theme record id, both nullable and null by default.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserRecordThemeGroupRequest(
     var recordGroupId:Long? = null,
     var themeRecordId:Long? = null
): BaseRequest()
