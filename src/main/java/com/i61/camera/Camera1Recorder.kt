/*
 * Records video through the legacy Camera API and MediaRecorder into a TextureView placed inside a
 * given container. startPreview checks permissions, then location adds a fresh TextureView. When
 * its surface becomes available, openCamera opens the camera, initConfig picks preview and video
 * sizes, and startPreviewInternal starts the preview and reports through the stored
 * mPreviewCallback. startVideoRecord builds a recorder on the unlocked camera. stopVideoRecord
 * tears down the recorder, the view and the camera, then hands back the file path; mCamera,
 * viewFinder and the chosen sizes are shared across these steps.
 */
package com.i61.camera

import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.MediaRecorder
import android.view.TextureView
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.braririo.log.LogUtil
import com.braririo.util.extend.printStacktraceToString
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.i61.base.util.PermissionHelper
import com.i61.base.widget.PermissionDialog
import com.i61.camera.ext.getPreviewSizes
import com.i61.camera.ext.getVideoSizes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Camera1Recorder(
    private val activity: FragmentActivity,
    private val container: FrameLayout
) : ICamera {

    private val TAG = Camera1Recorder::class.java.simpleName

    /**
     * Filled by getCameraInfo in openCamera before initConfig reads its sensor orientation.
     */
    private val mCameraInfo = Camera.CameraInfo()
    private var mParameters: Camera.Parameters? = null
    private var mCamera: Camera? = null

    /**
     * The same id is used for both Camera.open and getCameraInfo.
     */
    private val mCameraId: Int = 1
    private var mMediaRecorder: MediaRecorder? = null

    private var mIsRecording = false
    private var viewFinder: FixedSizeTextureView? = null

    private var previewSize: CameraSize? = null
    private var videoSize: CameraSize? = null

    /**
     * Stored by startPreview and consumed once by startPreviewInternal, which clears it.
     */
    private var mPreviewCallback: ((Boolean) -> Unit)? = null

    private var displayOrientation: Int = 0

    init {
        LogUtil.log(TAG, "=== Use Camera1 Recorder ===")
        // Converts the rotation constant to degrees, for example ROTATION_90 (1) becomes 90. It is
        // read only once here, so later display rotation is not picked up.
        displayOrientation =
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                defaultDisplay.rotation
            } * 90
    }

    /**
     * MediaRecorder enforces a call order: sources before the output format, and the format before
     * size and encoders, with prepare last. The camera must be unlocked before setCamera so the
     * recorder can drive it. videoSize is set only by initConfig, so a camera must already be open
     * and configured.
     */
    private fun createRecorder(): MediaRecorder {
        val recorder = MediaRecorder()
        mCamera?.apply {
            unlock()
            recorder.setCamera(this)
        }
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setOutputFile(getVideoFile().absolutePath)

        recorder.setVideoEncodingBitRate(2000000)
        recorder.setVideoFrameRate(30)
        recorder.setVideoSize(videoSize!!.width, videoSize!!.height)
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

        recorder.prepare()
        return recorder
    }

    private fun createTextureView() = FixedSizeTextureView(activity).apply {
        // Camera opening is driven by the surface lifecycle: nothing is opened until the view has
        // a usable SurfaceTexture.
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                openCamera()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                surface.setDefaultBufferSize(width, height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                releaseCamera()
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    /**
     * Returns false when the camera or its parameters are missing, or when any step throws. For
     * example, sensor 270 with display 90 gives rotation 0 and degree 0, while sensor 90 with
     * display 0 gives rotation 90 and degree 270.
     */
    private fun initConfig(): Boolean {
        mParameters = mCamera?.parameters
        mParameters?.let {
            return try {
                // Preview rotation compensating sensor orientation and display rotation
                val rotation =
                    (mCameraInfo.orientation + displayOrientation) % 360
                val degree = (360 - rotation) % 360
                mCamera?.setDisplayOrientation(degree)
                val previewSizes = it.getPreviewSizes()
                val sizeCalculator = CameraSizeCalculator(previewSizes)
                // For 90 or 270 degrees the frames are rotated relative to the view, so the view's
                // sides are swapped to match sensor-oriented sizes. A 720x1280 view becomes a
                // 1280x720 target.
                val viewSize = if (degree % 180 == 0) {
                    CameraSize(viewFinder!!.width, viewFinder!!.height)
                } else {
                    CameraSize(viewFinder!!.height, viewFinder!!.width)
                }
                this.previewSize = sizeCalculator.findClosestSizeContainingTarget(viewSize)
                mParameters?.setPreviewSize(this.previewSize!!.width, this.previewSize!!.height)
                val videoSizes = it.getVideoSizes()
                // The video size targets 1280x720 no matter how large the preview view is.
                this.videoSize = CameraSizeCalculator(videoSizes).findClosestSizeContainingTarget(CameraSize(1280, 720))
                mCamera?.parameters = mParameters
                true
            } catch (e: Exception) {
                LogUtil.log(TAG, "initConfig error: ${e.printStacktraceToString()}")
                false
            }
        }
        return false
    }

    /**
     * Replaces any previous view with a new TextureView sized and offset by rect. The margins
     * apply only when the layout params are MarginLayoutParams.
     */
    private fun location(rect: Rect) {
        viewFinder?.parent?.apply { (this as? ViewGroup)?.removeView(viewFinder) }
        viewFinder = null
        val textureView = createTextureView()
        container.addView(textureView)
        textureView.setFixedSize(rect.width(), rect.height())
        textureView.layoutParams.apply {
            (this as? ViewGroup.MarginLayoutParams)?.run {
                leftMargin = rect.left
                topMargin = rect.top
            }
        }
        viewFinder = textureView
    }

    private fun openCamera() {
        // An already-held camera is released first, because Camera.open throws while this process
        // still holds it.
        mCamera?.let { releaseCamera() }
        mCamera = Camera.open(mCameraId)
        Camera.getCameraInfo(mCameraId, mCameraInfo)
        initConfig()
        startPreviewInternal()
    }

    private fun releaseCamera() {
        mCamera?.let {
            it.setPreviewCallback(null)
            // lock reclaims the camera from MediaRecorder, which createRecorder unlocked, before
            // release.
            it.lock()
            it.release()
            mCamera = null
        }
    }

    /**
     * Failures are only logged, and the field is cleared in every case, so a later recording
     * starts from a fresh recorder.
     */
    private fun releaseRecorder() {
        mMediaRecorder?.let {
            try {
                it.setPreviewDisplay(null)
                it.setOnErrorListener(null)
                it.release()
            } catch (e: Exception) {
                LogUtil.log(TAG, "releaseRecorder error: ${e.printStacktraceToString()}")
            } finally {
                mMediaRecorder = null
            }
        }
    }

    /**
     * When both permissions are already granted, the callback fires at once. Otherwise the
     * explanation dialog's action asks for camera and then audio on the main dispatcher, and a
     * camera denial reports false without asking for audio.
     */
    private fun requestPermission(callback: (Boolean) -> Unit) {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            CameraUtils.logCamera2Info(activity)
            callback(true)
        } else {
            PermissionDialog(activity, "", activity.getString(R.string.permission_work_camera_recorder)
            ) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    val cameraIsGranted = PermissionHelper.requestCameraPermission(activity)
                    if (!cameraIsGranted) {
                        callback(false)
                        return@launch
                    }
                    val audioIsGranted = PermissionHelper.requestAudioPermission(activity)
                    if (!audioIsGranted) {
                        callback(false)
                    } else {
                        CameraUtils.logCamera2Info(activity)
                        callback(true)
                    }
                }
            }.show()
        }
    }

    private fun startPreviewInternal() {
        mCamera?.run {
            try {
                // Requires viewFinder to be present; a failure here is caught and reported as
                // false.
                setPreviewTexture(viewFinder!!.surfaceTexture)
                startPreview()
                mPreviewCallback?.invoke(true)
            } catch (e: Exception) {
                mPreviewCallback?.invoke(false)
                LogUtil.log(TAG, "startPreview error: ${e.printStacktraceToString()}")
            }
            finally {
                // Cleared even on success, so a later surface-driven openCamera does not report
                // again.
                mPreviewCallback = null
            }
        }
    }

    override fun getVideoFile(): File {
        FileUtils.createOrExistsDir(activity.externalCacheDir)
        // The name is fixed, so each recording overwrites the previous file in the external cache
        // directory.
        return File(activity.externalCacheDir, "music_video.mp4")
    }

    override fun startVideoRecord(callback: (Boolean) -> Unit) {
        try {
            mMediaRecorder = createRecorder()
            mMediaRecorder?.start()
            mIsRecording = true
        } catch (e: Exception) {
            mIsRecording = false
            LogUtil.log(TAG, "startVideoRecord error: ${e.printStacktraceToString()}")
        } finally {
            // The callback is always invoked, carrying true only if start succeeded.
            callback(mIsRecording)
        }
    }

    override fun stopPreview(callback: ((Boolean) -> Unit)?) {
        var result: Boolean
        try {
            mCamera?.stopPreview()
            result = true
        } catch (e: Exception) {
            LogUtil.log(TAG, "stopPreview error: ${e.printStacktraceToString()}")
            result = false
        }
        // The view is removed even if stopping the preview threw, and the result is still
        // reported.
        viewFinder?.parent?.apply { (this as? ViewGroup)?.removeView(viewFinder) }
        viewFinder = null
        callback?.invoke(result)
    }

    override fun stopVideoRecord(callback: (String) -> Unit) {
        // Returns without invoking the callback when no recording is active.
        if (!mIsRecording) return
        mIsRecording = false
        try {
            // Teardown order: stop and reset the recorder before releasing it, then drop the
            // preview view and finally release the camera. Any failure reports an empty path.
            mMediaRecorder?.stop()
            mMediaRecorder?.reset()
            releaseRecorder()
            stopPreview(null)
            releaseCamera()
            val videoFilePath = getVideoFile().path
            callback.invoke(videoFilePath)
        } catch (e: Exception) {
            LogUtil.log(TAG, "stopVideoRecord error: ${e.printStacktraceToString()}")
            callback.invoke("")
        }
    }

    override fun startPreview(rect: Rect, callback: ((Boolean) -> Unit)?) {
        requestPermission {
            if (it) {
                // The callback is not fired here; it fires later, from startPreviewInternal once
                // the new surface has opened the camera.
                this.mPreviewCallback = callback
                location(rect)
            } else {
                // On denial, any existing preview view is removed before false is reported.
                stopPreview(null)
                callback?.invoke(false)
            }
        }
    }
}
