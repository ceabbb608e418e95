/*
 * Verification result holding a captcha type, a token and two flags.
 */
package com.i61.graphics.validator.model

internal class CaptchaCheckIt(
    val captchaType: String,
    val token: String,
    val result: Boolean,
    val opAdmin: Boolean
)
