/*
 * Login request with phone, area and captchaVerification; area is the only one with no default and
 * must be passed.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class LoginVerifyGraphRequest @JvmOverloads constructor(val phone: String? = null, val area: String,  val captchaVerification:String? = null) : BaseRequest()
