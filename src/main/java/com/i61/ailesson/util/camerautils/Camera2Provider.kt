/*
 * Runs a Camera2 preview into an AutoFitSurfaceView. startPreView and stopPreView set wantPreview,
 * and the surface callbacks open the camera when the surface appears and close it when it goes
 * away, so the preview comes back after the surface is recreated. Camera and session callbacks run
 * on a private handler thread, which is where camera and session get filled in; quitSafelyDestory
 * stops the preview and then ends that thread.
 */
package com.i61.ailesson.util.camerautils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.SurfaceHolder
import android.view.View
import androidx.core.content.ContextCompat
import com.braririo.log.LogUtil

/**
 * Shows the front camera (the back one when there is none) on a surface view, with Camera2.
 * Nothing is opened without the camera permission.
 */
class Camera2Provider(private val activity: Activity, private val surfaceView: AutoFitSurfaceView) {

    private val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val cameraThread = HandlerThread("Camera2Provider").apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    /**
     * Whether the caller wants a preview; the surface callback reopens the camera only while this
     * is true.
     */
    private var wantPreview = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                if (wantPreview) openCamera()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                closeCamera()
            }
        })
    }

    fun startPreView() {
        wantPreview = true
        // Making the view visible creates its surface later, and surfaceCreated then opens the
        // camera; an already valid surface is used at once.
        surfaceView.visibility = View.VISIBLE
        if (surfaceView.holder.surface.isValid) {
            openCamera()
        }
    }

    fun stopPreView() {
        // Cleared before closing so that a surface created meanwhile doesn't reopen the camera.
        wantPreview = false
        closeCamera()
        surfaceView.visibility = View.GONE
    }

    fun quitSafelyDestory() {
        stopPreView()
        // quitSafely still runs the callbacks already queued on the camera thread before the
        // thread ends.
        cameraThread.quitSafely()
    }

    private fun cameraId(): String? {
        val ids = try {
            cameraManager.cameraIdList
        } catch (e: Exception) {
            return null
        }
        // The first front-facing lens, else the first camera listed; null when there is none or
        // the list can't be read.
        return ids.firstOrNull {
            cameraManager.getCameraCharacteristics(it)
                .get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        } ?: ids.firstOrNull()
    }

    /** The largest preview size not above 1920x1080. */
    private fun previewSize(cameraId: String): Size? {
        val map = cameraManager.getCameraCharacteristics(cameraId)
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return null
        // Sizes are compared by their long and short sides, so 1920x1080 beats 1280x720 by area,
        // and 2560x1440 is dropped.
        return map.getOutputSizes(SurfaceHolder::class.java)
            ?.map { SmartSize(it.width, it.height) }
            ?.filter { it.long <= 1920 && it.short <= 1080 }
            ?.maxByOrNull { it.long * it.short }?.size
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // Already open, or no camera permission: nothing to do.
        if (camera != null || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val id = cameraId() ?: return
        try {
            previewSize(id)?.let {
                // The surface buffer gets the chosen size and the view its aspect ratio, so the
                // preview isn't stretched.
                surfaceView.setAspectRatio(it.width, it.height)
                surfaceView.holder.setFixedSize(it.width, it.height)
            }
            cameraManager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    // camera is set only once the device has opened, on the camera thread.
                    camera = device
                    startSession(device)
                }

                override fun onDisconnected(device: CameraDevice) {
                    // Closing and clearing lets the next openCamera call pass its guard.
                    device.close()
                    camera = null
                }

                override fun onError(device: CameraDevice, error: Int) {
                    LogUtil.log("Camera2Provider", "camera $id error $error")
                    device.close()
                    camera = null
                }
            }, cameraHandler)
        } catch (e: Exception) {
            LogUtil.log("Camera2Provider", "open camera failed: ${e.message}")
        }
    }

    @Suppress("DEPRECATION")
    private fun startSession(device: CameraDevice) {
        val surface = surfaceView.holder.surface
        try {
            device.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(captureSession: CameraCaptureSession) {
                    session = captureSession
                    val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                        addTarget(surface)
                    }.build()
                    // A repeating request keeps frames flowing to the surface until the session is
                    // closed.
                    captureSession.setRepeatingRequest(request, null, cameraHandler)
                }

                override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                    LogUtil.log("Camera2Provider", "preview session failed")
                }
            }, cameraHandler)
        } catch (e: Exception) {
            LogUtil.log("Camera2Provider", "preview failed: ${e.message}")
        }
    }

    private fun closeCamera() {
        // The session closes before the device; both fields are cleared even when closing throws,
        // so a later open isn't blocked.
        try {
            session?.close()
            camera?.close()
        } catch (e: Exception) {
            LogUtil.log("Camera2Provider", "close camera failed: ${e.message}")
        }
        session = null
        camera = null
    }
}
