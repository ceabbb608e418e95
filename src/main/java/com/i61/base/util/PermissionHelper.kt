/*
 * Turns runtime permission requests for the microphone and camera into suspend functions.
 * requestPermission adapts the RxPermissions callback to a coroutine. requestAudioPermission and
 * requestCameraPermission build on it and, after a denial, either send the user toward app
 * settings or show a toast. isPermissionAgree returns at once when the permission is already held
 * and otherwise suspends until the user answers a PermissionDialog; the audio and camera variants
 * run it in the activity's lifecycleScope. The check functions answer synchronously through
 * ContextCompat.
 */
package com.i61.base.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.Gravity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.i61.base.uiframework.R
import com.i61.base.widget.InteractiveDialog
import com.i61.base.widget.PermissionDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 权限请求
 * 以协程的方式实现
 */
object PermissionHelper {


    /**
     * 权限请求，以协程方式
     * @param activity
     * @param permission 通过RxPermissions请求的权限
     */
    private suspend fun requestPermission(activity: FragmentActivity, permission: String): Boolean =
        suspendCancellableCoroutine { cancellableContinuation ->
            val instance = RxPermissions(activity)
            // The continuation resumes with the granted flag of the emitted result, so the caller
            // stays suspended until the system permission prompt is answered.
            instance.request(permission)
                .subscribe { granted ->
                    cancellableContinuation.resume(granted)
                }
        }

    /**
     * isAudioPermissionAgree是外层的函数调用，必须在协程作用域内
     * 在activity的lifecycleScope中调用isPermissionAgree，并用其结果恢复挂起
     */
    suspend fun isAudioPermissionAgree(activity: FragmentActivity) =
            suspendCancellableCoroutine<Boolean> {
                // The dialog work runs as a new coroutine in the activity's lifecycleScope, and
                // the outer continuation is resumed from inside it with that coroutine's result.
                activity.lifecycleScope.launch {
                    val audioPermissionAgree =
                            isPermissionAgree(activity, Manifest.permission.RECORD_AUDIO, activity.getString(R.string.permission_work_recorder))
                    it.resume(audioPermissionAgree)
                }
            }


    suspend fun isCameraPermissionAgree(activity: FragmentActivity) =
            suspendCancellableCoroutine<Boolean> {
                activity.lifecycleScope.launch {
                    val cameraPermissionAgree =
                            isPermissionAgree(activity, Manifest.permission.CAMERA, activity.getString(R.string.permission_work_camera))

                    it.resume(cameraPermissionAgree)
                }
            }


    /**
     *
     * @param activity
     * @param permission
     * @return 已经开启，返回true；未开启，弹出一个dialog，同意为true，拒绝为false
     */
    suspend fun isPermissionAgree(activity: FragmentActivity, permission: String, content: String): Boolean {
        // A permission that is already granted skips the dialog entirely.
        if (PermissionUtils.isGranted(permission)) {
            return true
        }
        // True here means the user chose the dialog's positive action, not that the system granted
        // the permission.
        return suspendCancellableCoroutine { cancellableContinuation ->
            PermissionDialog(
                activity,
                "",
                content,
                {
                    cancellableContinuation.resume(true)
                },
                {
                    cancellableContinuation.resume(false)
                }
            ).show()
        }
    }

    /**
     * 请求录音权限
     * @param activity
     */
    suspend fun requestAudioPermission(activity: FragmentActivity): Boolean {
        ///先发起权限请求，如果权限请求被拒绝就用dialog引导打开
        val audioRequest = requestPermission(activity, Manifest.permission.RECORD_AUDIO)
        if (!audioRequest) {
            // After a denial, a false rationale flag usually means the user asked not to be
            // prompted again, so only the settings screen can grant it. A true flag means asking
            // again is still possible, so a toast is enough.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                showPermissionSettingDialog(activity, activity.getString(R.string.tip_permission_record_audio_to_setting))
            } else {
                ToastUtil.showCenter(R.string.tip_permission_record)
            }
        }
        // The raw request result is returned even when a settings dialog or toast was shown.
        return audioRequest
    }


    /**
     * 请求照相机权限
     * @param activity
     */
    suspend fun requestCameraPermission(activity: FragmentActivity): Boolean {
        // Follows the same flow as requestAudioPermission for the camera, with camera-specific
        // settings and toast texts.
        val cameraRequest = requestPermission(activity, Manifest.permission.CAMERA)
        if (!cameraRequest) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                showPermissionSettingDialog(activity, activity.getString(R.string.tip_permission_camera_to_setting))
            } else {
                ToastUtil.showCenter(R.string.tip_permission_camera)
            }
        }
        return cameraRequest
    }


    /**
     * 设置里面手动赋予权限
     * @param context
     * @param content
     */
    fun showPermissionSettingDialog(context: Context, content: String?) {
        // A touch outside does not close this dialog. Only the confirm button opens the app
        // details settings page, and either choice dismisses the dialog.
        InteractiveDialog.builder(context, R.style.PopupDialog)
                .setCancel(true, context.getString(R.string.dialog_cancel), R.color.color_808080)
                .setConfirm(true, context.getString(R.string.dialog_to_setting), R.color.color_3cbd5e)
                .setContent(content, Gravity.START)
                .setContentColor(ContextCompat.getColor(context, R.color.color_808080))
                .setTitle(false, "")
                .setIsCanceledOnTouchOutside(false)
                .setListener { dialog, confirm ->
                    if (confirm) {
                        PermissionUtils.launchAppDetailsSettings()
                    }
                    dialog.dismiss()
                }
                .show()
    }


    /**
     * audio permission
     */
    fun checkAudioPermission(context: Context): Boolean {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * camera permission
     */
    fun checkCameraPermission(context: Context): Boolean {
        return checkPermission(context, Manifest.permission.CAMERA)
    }

    /**
     * 判断权限是否授权
     */
    fun checkPermission(context: Context, permission: String): Boolean {
        // Reads the current grant state without prompting the user.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

}
