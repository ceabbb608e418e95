package com.i61.graphics.validator.listener

/**
 * 验证码结果回调
 *
 */
interface OnCaptchaCallback {

    // 行为验证码 Dialog 弹出后调用
    fun onCaptchaShow() { }

    // 行为验证码 是否验证通过
    fun onCaptchaCheck(isChecked: Boolean, result: String?)

    // 手动点击刷新按钮
    fun onChangeImg(isSucceed: Boolean, msg: String?)
}
