/*
 * Opens system settings screens for the current app: its app details page, its notification
 * settings, and a screen-mirroring page chosen by phone maker. A failed mirroring or notification
 * launch falls back to a broader settings page.
 */
package com.calvevik.aicourse.sdk.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.blankj.utilcode.util.RomUtils

private const val TAG = "ContextExt"

/**
 * 跳转到应用程序设置页面
 */
fun Context.intentSettingApplication() {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as the
    // application context.
    this.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The package: URI names this app, so the details page opens on it directly.
        data = Uri.fromParts("package", packageName, null)
    })
}

/**
 * 跳转到镜像屏幕设置页面
 */
fun Context.intentSettingMirrorScreen() {
    try {
        when {
            RomUtils.isOppo() -> {
                this.startActivity(Intent("android.settings.CAST_SETTINGS"))
                LogUtil.info(TAG, "intentSettingMirrorScreen oppo cast settings")
            }
            RomUtils.isXiaomi() -> {
                this.startActivity(Intent("miui.intent.action.MILINK_SETTING"))
                LogUtil.info(TAG, "intentSettingMirrorScreen xiaomi MILINK_SETTING")
            }
            RomUtils.isVivo() -> {
                val intent = Intent()
                intent.setClassName("com.vivo.upnpserver", "com.vivo.upnpserver.activity.UpnpMainActivity")
                this.startActivity(intent)
                LogUtil.info(TAG, "intentSettingMirrorScreen vivo UpnpMainActivity")
            }
            else -> {
                this.startActivity(Intent(Settings.ACTION_SETTINGS))
                LogUtil.info(TAG, "intentSettingMirrorScreen ACTION_SETTINGS")
            }
        }
    } catch (e: Exception) {
        // A maker screen that is missing or refuses to start lands here, on the top-level settings
        // page.
        this.startActivity(Intent(Settings.ACTION_SETTINGS))
        LogUtil.info(TAG, "intentSettingMirrorScreen exception: ${e.message}")
    }
}

/**
 * 跳转到通知设置页面
 */
fun Context.intentSettingNotification() {
    try {
        val intent = Intent()
        // Both branches use the same action; only the extra keys differ, with Settings constants
        // on Android O and later and plain string keys before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        this.startActivity(intent)
    } catch (e: Exception) {
        // Any launch failure drops back to the app details page.
        intentSettingApplication()
    }
}
