/*
 * Shows a live front-camera preview inside a view placed in the container at a given rectangle,
 * and records that camera plus the microphone to an MP4 file with Camera2 and MediaRecorder.
 * startPreview checks permissions, then places the texture view. When its surface becomes
 * available, the listener sizes the buffer, applies the display transform and opens the camera
 * with a preview-only session. startVideoRecord swaps that session for one that also feeds the
 * recorder, and stopVideoRecord ends the recording and hands back the file path. The camera,
 * session, recorder and cameraSurface fields are shared by these steps, and the activity's pause
 * and destroy events close the camera and stop the handler thread.
 */
package com.i61.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.i61.base.util.PermissionHelper
import com.i61.base.widget.PermissionDialog
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class CameraRecorder(private val activity: FragmentActivity, private val container: FrameLayout) : ICamera {
    private val TAG = "Camera2Recorder"
    private val cameraManager: CameraManager by lazy { activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager }
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var recorder: MediaRecorder? = null
    /**
     * Created on first access, which in practice happens in location, so the listener is attached
     * once and the same view is reused across every preview.
     */
    private val viewFinder: FixedSizeTextureView by lazy {
        FixedSizeTextureView(activity).apply {
            this.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                // Starts the camera only when init found a front camera size and id; otherwise
                // nothing opens, though the preview callback has already reported success.
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    val cameraSize = frontCameraSize
                    if (cameraSize != null) {
                        surface.setDefaultBufferSize(cameraSize.width, cameraSize.height)
                        configureTransform(width, height)
                        cameraSurface = Surface(surface)
                        frontCameraId?.let {
                            initializePreview(it)
                        }
                    }
                }

                // Sets the buffer to the new view dimensions, not to frontCameraSize, and the
                // transform is not recomputed here.
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    surface.setDefaultBufferSize(width, height)
                }

                // Clearing cameraSurface makes later initializePreview and initializeRecord calls
                // stop early. Returning false tells TextureView that it should not release the
                // SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    cameraSurface?.release()
                    cameraSurface = null
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }
            }
        }
    }
    /**
     * Started at construction. All camera and session callbacks are delivered on this looper until
     * onDestroy quits it.
     */
    private val cameraThread = HandlerThread("CameraThread").apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)
    private var previewRequest: CaptureRequest? = null
    private var recordRequest: CaptureRequest? = null
    /**
     * The name is fixed, so every recording writes to the same music_video.mp4 in the external
     * cache directory, and startVideoRecord deletes the previous one first.
     */
    private val outputFile: File by lazy { createFile(activity, "mp4") }
    /**
     * isRecording guards start and stop of the recorder. isPreviewing only controls whether
     * stopPreview invokes its callback.
     */
    private var isRecording = false
    private var isPreviewing = false
    /**
     * Wraps the view's SurfaceTexture. It is the preview target in both sessions and stays null
     * until the texture is available.
     */
    internal var cameraSurface: Surface? = null
    internal var frontCameraSize: Size? = null
    internal var frontCameraId: String? = null
    private var frontCameraCharacteristics: CameraCharacteristics? = null

    init {
        LogUtil.log(TAG, "=== Use Camera2 Recorder ===")
        // Picks the first front-facing camera for which a stream size close to the 1280x720 ratio
        // is found. Front cameras without such a size are skipped.
        for (cameraId in cameraManager.cameraIdList) {
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                // 按需求设置预览尺寸
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.let { streamMap ->
                    frontCameraSize = CameraUtils.getSizeWithClosestRatio(streamMap.getOutputSizes(MediaRecorder::class.java), 1280, 720) ?: frontCameraSize
                }
                // Because the loop breaks only after a size is set, frontCameraId and
                // frontCameraCharacteristics stay null when no front camera qualifies.
                if (frontCameraSize != null) {
                    frontCameraId = cameraId
                    frontCameraCharacteristics = characteristics
                    break
                }
            }
        }
        // Ties the camera to the host activity: ON_PAUSE closes the device and ON_DESTROY stops
        // the camera thread.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                this@CameraRecorder.onDestroy()
                // Removing itself after destroy keeps the lifecycle from holding this observer
                // and, through it, the recorder.
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                this@CameraRecorder.onPause()
            }
        })
    }

    companion object {
        /**
         * Makes sure externalCacheDir exists before the file path under it is returned; the file
         * itself is not created here.
         */
        private fun createFile(context: Context, extension: String): File {
            FileUtils.createOrExistsDir(context.externalCacheDir)
            return File(context.externalCacheDir, "music_video.$extension")
        }
    }

    /**
     * Builds the matrix that maps camera buffer pixels onto the view for the current display
     * rotation. It relies on frontCameraSize being set, which the surface listener checks before
     * calling.
     */
    internal fun configureTransform(viewWidth: Int, viewHeight: Int) {
        val rotation = activity.windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // Width and height are swapped because the buffer is described in the view's orientation,
        // so a 1280x720 size gives a 720x1280 rectangle.
        val bufferRect = RectF(0f, 0f, frontCameraSize!!.height.toFloat(), frontCameraSize!!.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // Scales so the buffer covers the view. For example, a 1920x1080 view and 1280x720
            // size give max(1080/720, 1920/1280) = 1.5, and the result is then rotated -90 degrees
            // about the center.
            val scale = Math.max(viewHeight.toFloat() / frontCameraSize!!.height, viewWidth.toFloat() / frontCameraSize!!.width)
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate(-90f, centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            // Upside-down display only needs a half turn. ROTATION_0 leaves the identity matrix.
            matrix.postRotate(180f, centerX, centerY)
        }
        viewFinder.setTransform(matrix)
    }

    /**
     * Moves the view finder into the container, sizes it to the rectangle and offsets it with
     * margins to the rectangle's top-left corner.
     */
    private fun location(rect: Rect) {
        // Detaching from any previous parent first is required, since adding a view that still has
        // a parent throws IllegalStateException.
        if (viewFinder.parent != null && viewFinder.parent is ViewGroup) {
            (viewFinder.parent as ViewGroup).removeView(viewFinder)
        }
        container.addView(viewFinder)
        viewFinder.setFixedSize(rect.width(), rect.height())
        (viewFinder.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.leftMargin = rect.left
            it.topMargin = rect.top
        }
    }

    /**
     * Only marks the preview as active and reports true. The camera itself is opened by the
     * surface listener, so success here does not mean frames are flowing.
     */
    private fun preview(
        callback: ((Boolean?) -> Unit)?,
    ) {
        isPreviewing = true
        callback?.invoke(true)
    }

    /**
     * Only the camera device is closed. A later preview reopens it through initializePreview when
     * the surface becomes available again.
     */
    fun onPause() {
        try {
            camera?.close()
            camera = null
        } catch (e: Throwable) {
            LogUtil.log(
                TAG,
                "onPause camera close error : ${e.message}"
            )
        }
    }

    fun onDestroy() {
        // Lets queued camera callbacks finish before the looper stops. After this the handler can
        // no longer deliver them.
        cameraThread.quitSafely()
    }

    /**
     * With permission, the view is placed and the callback runs after the view's next layout pass.
     * Without it, any preview is torn down and the callback receives false.
     */
    override fun startPreview(rect: Rect, callback: ((Boolean?) -> Unit)?) {
        requestPermission { granted ->
            if (granted) {
                location(rect)
                // Posting defers the success callback until the view has been attached to the
                // container.
                viewFinder.post {
                    preview(callback)
                }
            } else {
                // Called with a null callback so only the explicit false below is reported.
                stopPreview(null)
                callback?.invoke(false)
                LogUtil.log(
                    TAG,
                    "startPreview failed by permission denied"
                )
            }
        }
    }

    /**
     * Returns the fixed output path whether or not a recording exists there.
     */
    override fun getVideoFile(): File {
            return outputFile
        }

    override fun startVideoRecord(callback: (Boolean?) -> Unit) {
        if (isRecording) return
        // A second call while recording returns before this point, so an in-progress file is never
        // deleted.
        if (outputFile.exists()) outputFile.delete()
        initializeRecord(callback)
    }

    /**
     * Errors while stopping are only logged so that the view is still removed. The callback fires
     * only when a preview was active, so repeated calls report nothing.
     */
    override fun stopPreview(callback: ((Boolean?) -> Unit)?) {
        try {
            session?.stopRepeating()
            session = null
            camera?.close()
            camera = null
        } catch (e: Exception) {
            LogUtil.log(
                TAG,
                "stopPreview error : ${e.message}"
            )
        }

        container.removeView(viewFinder)
        if (isPreviewing) {
            isPreviewing = false
            callback?.invoke(true)
        }
    }

    override fun stopVideoRecord(callback: (String) -> Unit) {
        if (!isRecording) return
        try {
            // If stop throws (for example when no data was recorded), release is skipped and the
            // recorder stays set; initializeRecord releases it before creating a new one.
            recorder?.stop()
            recorder?.release()
            recorder = null
        } catch (e: Exception) {
            LogUtil.log(
                TAG,
                "recorder.release() error : ${e.message}"
            )
        }
        isRecording = false
        // The callback gets the file path when the file exists, or an empty string when it does
        // not.
        if (outputFile.exists()) {
            callback(outputFile.path)
            LogUtil.log(
                TAG,
                "stopVideoRecord outputFile exists"
            )
        } else {
            callback("")
            LogUtil.log(
                TAG,
                "stopVideoRecord outputFile not exists"
            )
        }
    }

    /**
     * Runs on the main thread in the activity's scope, so it is cancelled if the activity is
     * destroyed while waiting for the camera.
     */
    internal fun initializePreview(cameraId: String) = activity.lifecycleScope.launch(Dispatchers.Main) {
        try {
            // Closes any camera still open so that reopening the same id does not fail with the
            // camera in use.
            camera?.close()
            camera = null
        } catch (e: Throwable) {
            LogUtil.log(
                TAG,
                "initializePreview Throwable == ${e.message}"
            )
        }
        // Without a surface there is no preview target, so the camera is left closed.
        cameraSurface ?: run {
            LogUtil.log(
                TAG,
                "initializePreview cameraSurface == null"
            )
            return@launch
        }
        try {
            camera = openCamera(cameraManager, cameraId, cameraHandler)
            // The lambda parameter named cameraId is the opened CameraDevice. A failure in opening
            // or in configuring is reported and logged, leaving camera or session null.
            camera?.let { cameraId ->
                session = createCaptureSession(cameraId, listOf(cameraSurface!!), cameraHandler)
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            LogUtil.log(
                TAG,
                "initializePreview createCaptureSession error : ${e.message}"
            )
        }
        // When opening failed, camera is null, so previewRequest is null and the safe call below
        // skips the repeating request.
        previewRequest = camera?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)?.apply {
            addTarget(cameraSurface!!)
        }?.build()
        session?.setRepeatingRequest(previewRequest!!, null, cameraHandler)
    }

    /**
     * Replaces the preview session with one that sends frames to both the view and the recorder,
     * starts recording, then reports the outcome through the callback.
     */
    private fun initializeRecord(callback: (Boolean?) -> Unit) = activity.lifecycleScope.launch(Dispatchers.Main) {
        try {
            // Closed explicitly before the new session is built, and cleared in finally so a
            // failed close does not leave a stale session.
            session?.close()
        } catch (e: Exception) {
            LogUtil.log(
                TAG,
                "initializeRecord session close Exception:${e.message}"
            )
        } finally {
            session = null
        }
        cameraSurface ?: run {
            callback(false)
            LogUtil.log(
                TAG,
                "initializeRecord cameraSurface == null"
            )
            return@launch
        }
        // Releases a recorder left over from a failed stop before a new one is prepared.
        recorder?.release()
        recorder = createRecorder()
        val mediaRecorder = recorder ?: return@launch
        camera?.let { cameraId ->
            try {
                session = createCaptureSession(cameraId, listOf(cameraSurface!!, mediaRecorder.surface), cameraHandler)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                LogUtil.log(
                    TAG,
                    "recording createCaptureSession error : ${e.message}"
                )
            }
        }
        // The fixed 30-30 AE range matches the recorder's 30 fps frame rate. If no camera is open,
        // this is null and the `!!` below throws inside the try, so recording is reported as
        // false.
        recordRequest = camera?.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)?.apply {
            addTarget(cameraSurface!!)
            addTarget(mediaRecorder.surface)
            set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(30, 30))
            set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
        }?.build()
        try {
            // isRecording becomes true only if both the repeating request and start() succeed.
            session?.setRepeatingRequest(recordRequest!!, null, cameraHandler)
            mediaRecorder.start()
            isRecording = true
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            LogUtil.log(
                TAG,
                "setRepeatingRequest error : ${e.message}"
            )
        }
        // Runs exactly once on every path past the recorder setup, with the final isRecording
        // value.
        callback(isRecording)
        LogUtil.log(
            TAG,
            "initializeRecord callback == $isRecording"
        )
    }

    /**
     * Turns the callback-based open into a suspend call that resumes with the device on onOpened
     * or throws on onError. Permission was already checked by requestPermission on the way here.
     */
    @SuppressLint("MissingPermission")
    private suspend fun openCamera(manager: CameraManager, cameraId: String, handler: Handler): CameraDevice = suspendCancellableCoroutine { cont ->
        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) = cont.resume(device)

            override fun onDisconnected(device: CameraDevice) {

            }

            override fun onError(device: CameraDevice, error: Int) {
                val msg = when (error) {
                    CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
                    CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
                    CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
                    CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
                    CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
                    else -> "Unknown"
                }
                val exc = RuntimeException("Camera $cameraId error: ($error) $msg")
                // The isActive check keeps a later error, after onOpened has already resumed, from
                // resuming the continuation a second time.
                if (cont.isActive) cont.resumeWithException(exc)
            }

            override fun onClosed(camera: CameraDevice) {
            }
        }, handler)
    }

    /**
     * Suspends until the session is configured. A configuration failure becomes an exception that
     * the callers' try/catch logs and reports.
     */
    private suspend fun createCaptureSession(device: CameraDevice, targets: List<Surface>, handler: Handler): CameraCaptureSession = suspendCoroutine { cont ->
        device.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) = cont.resume(session)

            override fun onConfigureFailed(session: CameraCaptureSession) {
                val exc = RuntimeException("Camera ${device.id} session configuration failed with size $frontCameraSize")
                cont.resumeWithException(exc)
            }
        }, handler)
    }

    /**
     * The setter order follows MediaRecorder's state rules: sources, then output format, then
     * file, encoders and sizes, and prepare last. Moving setVideoSize or an encoder before
     * setOutputFormat throws IllegalStateException.
     */
    private fun createRecorder() = MediaRecorder().apply {
        setAudioSource(MediaRecorder.AudioSource.MIC)
        setAudioSamplingRate(16000)
        setVideoSource(MediaRecorder.VideoSource.SURFACE)
        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        setOutputFile(outputFile.absolutePath)
        setVideoEncodingBitRate(2000000)
        setVideoFrameRate(30)
        frontCameraSize?.let { setVideoSize(it.width, it.height) }
        setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        setAudioEncodingBitRate(64000)
        // Must come last because the recorder's input surface, used as a session target, is only
        // valid after prepare().
        prepare()
    }

    /**
     * If camera and audio permissions are already held, the callback runs synchronously with true.
     * Otherwise an explanation dialog is shown first.
     */
    private fun requestPermission(callback: (Boolean) -> Unit) {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            CameraUtils.logCamera2Info(activity)
            callback(true)
        } else {
            PermissionDialog(activity, "", activity.getString(R.string.permission_work_camera_recorder)) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // Camera is requested before audio, and the first denial reports false without
                    // asking for the other permission.
                    if (!PermissionHelper.requestCameraPermission(activity)) {
                        callback(false)
                        return@launch
                    }
                    if (!PermissionHelper.requestAudioPermission(activity)) {
                        callback(false)
                        return@launch
                    }
                    CameraUtils.logCamera2Info(activity)
                    callback(true)
                }
            }.show()
        }
    }
}
