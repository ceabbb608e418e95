package com.i61.graphics.validator.model

/**
 * 获得验证码
 */
internal class CaptchaGetOt(
    val captchaType: String
)
