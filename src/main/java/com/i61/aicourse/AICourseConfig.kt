/*
 * Initializes the course module's shared managers in a set order. init sets up file storage, app
 * origin and config, the context holder, eye-protection setup and system info, and finally the
 * media player. initWithAgree starts the web view core, key-value storage, parent monitoring and
 * rotation listening. init runs initWithAgree at once unless the origin is APP_FROM_GUBI, in which
 * case the caller must invoke it after the user agrees.
 */
package com.i61.aicourse

import android.content.Context
import com.braririo.util.AppConfig
import com.braririo.util.ContextHolder
import com.i61.aibrowser.WebViewCoreFactory
import com.i61.aicourse.videoplayer.ExoMediaPlayer
import com.i61.aiutil.AIUtil
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.aiutil.utils.PhoneRotationListener
import com.i61.base.application.file.FileManager
import com.i61.base.util.EyeProtectionManager
import com.i61.kv.KeyValueManager
import com.i61.webview.IWebViewService

/**
 *
 * @ClassName:      AICourseConfig
 * @Description:    AICourse初始化
 */
class AICourseConfig {
    companion object {
        const val APP_FROM_GUBI = "gubi"
        const val APP_FROM_XIAODENGTA = "xiaodengta"
        /**
         * appFrom defaults to APP_FROM_GUBI, so a call with only a context defers initWithAgree.
         */
        fun init(context: Context, appFrom: String = APP_FROM_GUBI) {
            FileManager.init(context)
            AppConfig.setAppFrom(appFrom)
            AppConfig.init("https://gw-ai.example", false)
            ContextHolder.init(context)
            // 护眼模式配置
            val eyeProtectionManager = EyeProtectionManager //护眼模式
            eyeProtectionManager.init("MP_BASE_MAP")
            eyeProtectionManager.checkCameraPermissionForDistanceDetection()
            AIUtil.initSystemInfo()
            // APP_FROM_GUBI 以外的来源直接初始化，否则在用户授权后调用 initWithAgree
            if (appFrom != APP_FROM_GUBI) {
                // For example, init(ctx, APP_FROM_XIAODENGTA) runs initWithAgree here, before
                // ExoMediaPlayer.init.
                initWithAgree(context)
            }

            ExoMediaPlayer.init(context)
        }

        /**
         * 在用户点击授权后调用
         * @param context
         */
        fun initWithAgree(context: Context) {
            // If get returns null, initCore is skipped and the remaining steps still run.
            val service: IWebViewService? = WebViewCoreFactory.get(true)
            service?.initCore(context)
            //初始化本地储存
            KeyValueManager.init()
            // 家长监控权限申请与初始化
            ParentMonitorManager.init()
            //检测屏幕旋转
            PhoneRotationListener.get(context).enable()
        }
    }
}
