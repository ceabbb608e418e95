/*
 * Check request holding a captcha type, point JSON and a token.
 */
package com.i61.graphics.validator.model

internal class CaptchaCheckOt(
    val captchaType: String,
    val pointJson: String,
    val token: String
)
