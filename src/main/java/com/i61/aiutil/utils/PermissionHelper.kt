/*
 * Suspending helpers that check and request runtime permissions, plus plain synchronous checks.
 * requestAudioPermission and requestCameraPermission ask the system through RxPermissions and, on
 * refusal, either open a settings dialog or show a toast. The isXxxPermissionAgree functions
 * request nothing: they return true at once when the permission is held, otherwise they show an
 * explanation dialog and suspend until the user taps one of its two actions.
 */
package com.i61.aiutil.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.i61.aiutil.DialogUtil
import com.i61.aiutil.R
import com.i61.base.util.ToastUtil
import com.i61.base.widget.PermissionDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object PermissionHelper {
    /**
     * 请求权限，返回是否允许
     */
    private suspend fun requestPermission(activity: FragmentActivity, permission: String) =
        suspendCancellableCoroutine<Boolean> {
            // Resumes the coroutine with the result RxPermissions emits for this single
            // permission, true when granted.
            RxPermissions(activity).request(permission).subscribe { result -> it.resume(result) }
        }

    /**
     * 录音权限是否已允许
     */
    suspend fun isAudioPermissionAgree(activity: FragmentActivity) = suspendCancellableCoroutine<Boolean> {
        // Runs the nested suspending check inside the activity's lifecycle scope and forwards its
        // answer to the outer continuation.
        activity.lifecycleScope.launch {
            val content = activity.getString(R.string.permission_work_recorder)
            it.resume(
                isPermissionAgree(
                    activity,
                    Manifest.permission.RECORD_AUDIO, content
                )
            )
        }
    }

    /**
     * 相机权限是否已允许
     */
    suspend fun isCameraPermissionAgree(activity: FragmentActivity) = suspendCancellableCoroutine<Boolean> {
        activity.lifecycleScope.launch {
            val content = activity.getString(R.string.permission_work_camera)
            it.resume(
                isPermissionAgree(
                    activity,
                    Manifest.permission.CAMERA, content
                )
            )
        }
    }

    /**
     * 权限是否已允许
     */
    suspend fun isPermissionAgree(
        activity: FragmentActivity, permission: String,
        content: String
    ) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            if (PermissionUtils.isGranted(permission)) {
                // Already granted, so no dialog appears.
                continuation.resume(true)
            } else {
                // The first callback resumes with true and the second with false, so the caller
                // gets the user's dialog choice, not the system grant state.
                val dialog = PermissionDialog(activity, "",
                    content, { continuation.resume(true) },
                    { continuation.resume(false) }
                )
                dialog.show()
            }
        }

    /**
     * 录音权限
     */
    suspend fun requestAudioPermission(activity: FragmentActivity): Boolean {
        val audioPermission = requestPermission(activity, Manifest.permission.RECORD_AUDIO)
        // 被拒绝时：不再显示请求理由则引导去设置页，否则提示
        if (!audioPermission) {
            // After a denial, shouldShowRequestPermissionRationale is false when the system will
            // no longer show its prompt, so the settings page is the only route left; otherwise a
            // toast explains the refusal.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                DialogUtil.showPermissionSettingDialog(
                    activity, activity
                        .getString(R.string.tip_permission_record_audio_to_setting)
                )
            } else {
                ToastUtil.showCenter(R.string.tip_permission_record)
            }
        }
        // The dialog and toast are side effects only; the caller receives the raw grant result.
        return audioPermission
    }

    /**
     * 拍照权限
     */
    suspend fun requestCameraPermission(activity: FragmentActivity): Boolean {
        // Same flow as requestAudioPermission, with camera strings.
        val cameraPermission = requestPermission(activity, Manifest.permission.CAMERA)
        if (!cameraPermission) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                DialogUtil.showPermissionSettingDialog(
                    activity, activity
                        .getString(R.string.tip_permission_camera_to_setting)
                )
            } else {
                ToastUtil.showCenter(R.string.tip_permission_camera)
            }
        }
        return cameraPermission
    }

    fun checkAudioPermission(context: Context) =
        checkPermission(context, Manifest.permission.RECORD_AUDIO)

    fun checkCameraPermission(context: Context) =
        checkPermission(context, Manifest.permission.CAMERA)


    /**
     * Synchronous check with no UI, usable from any Context, unlike the suspending functions that
     * need a FragmentActivity.
     */
    fun checkPermission(context: Context, permission: String): Boolean {
        return (ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PERMISSION_GRANTED)
    }
}
