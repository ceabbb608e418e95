/*
 * Sets the captcha server address and opens the block-puzzle dialog. Both init overloads store a
 * server in Configuration, and the environment one also sets the pad flag. showCaptchaDialog
 * builds a BlockPuzzleDialog, connects its four listener events to an optional OnCaptchaCallback
 * and then shows it. getCaptchaEntry maps an entry code to a scene label.
 */
package com.i61.graphics.validator

import android.app.Activity
import android.content.Context
import com.i61.graphics.validator.listener.OnCaptchaCallback
import com.i61.graphics.validator.network.Configuration
import com.i61.graphics.validator.utils.DisplayUtil
import com.i61.graphics.validator.widget.BlockPuzzleDialog

/**
 * 验证码管理入口
 *
 */
object CaptchaGraphicsManager {

    /**
     * 初始化配置
     */
    fun init(ctx: Context, apiUrl: String) {
        // This overload stores the context-resolved address as it is and leaves the pad flag
        // unchanged.
        Configuration.setServer(Configuration.getServer(ctx, apiUrl))
    }

    /**
     * 0、生产环境， 1、测试环境， 2、开发环境 3、预发环境
     */
    fun init(ctx: Context, environment: Int, isPad: Boolean) {
        // Codes 0–3 select an address; any other code yields an empty string, which still goes
        // through the same pipeline.
        val serverText = when (environment) {
            0 -> "https://gw-sp.sample.example"
            1 -> "https://gw-sp-test.sample.example"
            2 -> "http://gw-sp-dev.sample.example"
            3 -> "https://gw-sp-preprod.sample.example"
            else -> ""
        }
        // The address goes through getServer first, then AppConfig.url, and the result is stored.
        Configuration.setServer(com.braririo.util.AppConfig.url(Configuration.getServer(ctx, serverText)))
        DisplayUtil.setPad(isPad)
    }

    /**
     * 图形验证弹窗
     *
     * @param activity 上下文
     * @param appScene 行为类型
     * @param onCaptchaCallback 回调
     */
    fun showCaptchaDialog(
        activity: Activity?,
        appScene: String?,
        onCaptchaCallback: OnCaptchaCallback?
    ) {
        // With no activity nothing is shown, and the callback is never called.
        if (activity == null) return
        val blockPuzzleDialog = BlockPuzzleDialog(activity, appScene)
        // The listener is attached before show(), so events raised while the dialog opens reach
        // the callback.
        blockPuzzleDialog.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            // Failure and success both use onCaptchaCheck: the message or the token arrives in the
            // same parameter, and only the boolean tells them apart.
            override fun onResultFailed(msg: String?) {
                // 验证失败
                onCaptchaCallback?.onCaptchaCheck(false, msg)
            }

            override fun onResultsClick(token: String?) {
                // 验证成功
                onCaptchaCallback?.onCaptchaCheck(true, token)
            }

            override fun onDialogShow() {
                onCaptchaCallback?.onCaptchaShow()
            }

            override fun onChangeImg(isSucceed: Boolean, msg: String?) {
                onCaptchaCallback?.onChangeImg(isSucceed, msg)
            }
        })
        blockPuzzleDialog.show()
    }

    // 按入口类型返回场景描述
    fun getCaptchaEntry(captchaType: Int): String? {
        // Codes 1 to 7 have labels; any other code returns an empty string, never null.
        return when (captchaType) {
            1 -> "登录前-短信登录"
            2 -> "登录前-忘记密码"
            3 -> "登录前-微信扫码登录"
            4 -> "登录前-Apple ID授权"
            5 -> "登录后-修改密码"
            6 -> "登录后-注销账号"
            7 -> "登录前-密码错误弹窗-注册账号"
            else -> ""
        }
    }
}
