package com.i61.graphics.validator.model

/**
 * 滑块拼图验证码：背景图、拼图块（base64），校验用的 token 和 AES 密钥
 */
internal class CaptchaGetIt(
    val originalImageBase64: String?,
    val jigsawImageBase64: String?,
    val token: String?,
    val secretKey: String?
)
