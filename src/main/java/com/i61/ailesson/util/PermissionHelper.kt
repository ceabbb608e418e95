/*
 * Wraps runtime permission checks and requests for recording audio and the camera. A request turns
 * one RxPermissions result into a suspend call. The audio and camera wrappers then react to a
 * denial with a settings dialog or a centered toast. The check methods only read the current grant
 * state and show nothing. Requests must run inside a coroutine and need a FragmentActivity, which
 * RxPermissions is built on.
 */
package com.i61.ailesson.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.i61.ailesson.R
import com.i61.aiutil.DialogUtil
import com.i61.base.util.ToastUtil
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object PermissionHelper {

    private suspend fun requestPermission(
        activity: FragmentActivity,
        permissName: String
    ): Boolean {
        // Suspends until RxPermissions emits the grant result for the single permission, then
        // resumes with it; a denial resumes with false rather than throwing.
        return suspendCancellableCoroutine { cont ->
            RxPermissions(activity)
                .request(permissName)
                .subscribe { granted ->
                    cont.resume(granted)
                }
        }
    }

    suspend fun requestAudioPermission(activity: FragmentActivity): Boolean {
        val granted = requestPermission(
            activity,
            Manifest.permission.RECORD_AUDIO
        )
        if (!granted) {
            // After a denial, a false rationale flag means the system will no longer show the
            // prompt, so the user is sent to settings; true means a plain denial, answered with a
            // toast.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                DialogUtil.showPermissionSettingDialog(activity, activity.getString(R.string.tip_permission_record_audio_to_setting))
            } else {
                ToastUtil.showCenter(R.string.tip_permission_record)
            }
        }
        return granted
    }

    fun checkAudioPermission(context: Context): Boolean {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO)
    }

    fun checkCameraPermission(context: Context): Boolean {
        return checkPermission(context, Manifest.permission.CAMERA)
    }

    fun checkPermission(context: Context, permission: String): Boolean {
        // Reads the grant state without prompting; denied and never-requested both return false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Same flow as requestAudioPermission, using the camera permission and its own strings.
     */
    suspend fun requestCameraPermission(activity: FragmentActivity): Boolean {
        val granted = requestPermission(
            activity,
            Manifest.permission.CAMERA
        )
        if (!granted) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                DialogUtil.showPermissionSettingDialog(activity, activity.getString(R.string.tip_permission_camera_to_setting))
            } else {
                ToastUtil.showCenter(R.string.tip_permission_camera)
            }
        }
        return granted
    }
}
