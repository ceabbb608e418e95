/*
 * Request parameters pairing an optional phone number with a required area string.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest
import kotlin.jvm.JvmOverloads

@Keep
class CheckPhoneFormatRequest @JvmOverloads constructor(val phone: String? = null,val area : String):BaseRequest()
