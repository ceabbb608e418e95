/*
 * Word captcha data: a base64 image, a token, a key and words.
 */
package com.i61.graphics.validator.model

internal class WordCaptchaGetIt(
    val originalImageBase64: String,
    val result: Boolean,
    val token: String,
    val secretKey: String,
    val wordList: List<String>?
)
