/*
 * Request holding only an optional phone number; @JvmOverloads also gives Java callers a
 * no-argument constructor.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class LoginCheckVerificationCodeNumRequest @JvmOverloads constructor(val phone: String? = null) : BaseRequest()
