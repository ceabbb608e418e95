/*
 * Request parameters carrying one required record id for a click.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class ClickRecordRequest(var recordId: Long) : BaseRequest()
