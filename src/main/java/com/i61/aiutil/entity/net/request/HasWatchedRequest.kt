/*
 * Request carrying a required record id, with no default value.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class HasWatchedRequest( var recordId: Long): BaseRequest()
