/*
 * Holds the on/off state of three eye-care features (a colour tint over the screen, camera-based
 * distance detection and a lying-down hint) and keeps each in memory and in LocalStorage. Call
 * init first to load the stored switches, because initDistanceDetector and
 * initGyroscopeSensorHelper check them to decide whether to build their helper. After that, the
 * resume, pause and recycle methods only forward to whichever helper exists. The tint is a
 * coloured FrameLayout added to and removed from an Activity's content view by a shared view id.
 */
package com.i61.base.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.PermissionUtils
import com.i61.base.util.face.DistanceDetector

object EyeProtectionManager {
    /**
     * Storage id used by every setter and by checkCameraPermissionForDistanceDetection; it keeps
     * this default until init replaces it.
     */
    var mMmapId: String = "MP_BASE_MAP"
    const val KEY_BLUE_RAY_FILTERED_ON = "KEY_BLUE_RAY_FILTERED_ON"
    const val KEY_SCREEN_DIS_DETECTED_ON = "KEY_SCREEN_DIS_DETECTED_ON"
    const val KEY_LAY_HINT_ON = "KEY_LAY_HINT_ON"
    const val KEY_HAD_SHOW_OPEN_CAMERA_HINT_FOR_EYE_CARE_DIALOG = "KEY_HAD_SHOW_OPEN_CAMERA_HINT_FOR_EYE_CARE_DIALOG"
    private var mDistanceDetector: DistanceDetector? = null
    private var mGyroscopeSensorHelper: GyroscopeSensorHelper? = null

    /**
     * In-memory copies of the three stored switches. The setters below update them together with
     * storage, while writing these fields directly changes behaviour without saving it.
     */
    @JvmField
    var isBlueFilterViewOn: Boolean = false
    @JvmField
    var isFaceNScreenDisDetectorOn: Boolean = false

    @JvmField
    var isLayHintOn: Boolean = false

    /**
     * Each switch reads false when its key was never stored.
     */
    fun init(mmapId: String) {
        mMmapId = mmapId
        isBlueFilterViewOn = LocalStorage.getBooleanMP(mmapId, KEY_BLUE_RAY_FILTERED_ON, false)
        isFaceNScreenDisDetectorOn = LocalStorage.getBooleanMP(mmapId, KEY_SCREEN_DIS_DETECTED_ON, false)
        isLayHintOn = LocalStorage.getBooleanMP(mmapId, KEY_LAY_HINT_ON, false)
    }

    /**
     * Any previous detector is dropped first. After this call a detector exists only when distance
     * detection is on and camera permission is granted; otherwise the resume, pause and recycle
     * calls below do nothing.
     */
    fun initDistanceDetector(context: Context, textureView: ViewGroup, distanceUpdateListener: DistanceDetector.OnDistanceUpdateListener?) {
        if (mDistanceDetector != null) {
            mDistanceDetector = null
        }
        if (isFaceNScreenDisDetectorOn && PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            mDistanceDetector = DistanceDetector(context, textureView)
            // Passes each update through unchanged; with a null listener, updates arrive and are
            // discarded.
            mDistanceDetector?.setOnDistanceUpdateListener { faceWidth, faceHeight, distance, shouldPrompt ->
                distanceUpdateListener?.onDistanceUpdate(faceWidth, faceHeight, distance, shouldPrompt)
            }
        }
    }

    fun initGyroscopeSensorHelper(context: Context, gyroscopeSensorAngleCallback: GyroscopeSensorHelper.GyroscopeSensorAngleCallback) {
        if (mGyroscopeSensorHelper != null) {
            mGyroscopeSensorHelper = null
        }
        if (isLayHintOn) {
            // The 2000 ms here is how long a facing state must hold before GyroscopeSensorHelper
            // reports it.
            mGyroscopeSensorHelper = GyroscopeSensorHelper(context, 2 * 1000L)
            // The wrapper checks isLayHintOn on every update, so turning the hint off later
            // silences callbacks without recycling the helper.
            mGyroscopeSensorHelper?.orientationAngleCallback = object : GyroscopeSensorHelper.GyroscopeSensorAngleCallback {
                override fun onOrientationAngleUpdated(angles: FloatArray, facingDown: Boolean) {
                    if (isLayHintOn) {
                        gyroscopeSensorAngleCallback.onOrientationAngleUpdated(angles, facingDown)
                    }
                }
            }
        }
    }

    fun resumeDistanceDetector() {
        mDistanceDetector?.resume()
    }

    fun pauseDistanceDetector() {
        mDistanceDetector?.pause()
    }

    /**
     * Releases the detector but keeps the reference, unlike recycleDistanceDetector, which also
     * clears it so that a new one must be built by initDistanceDetector.
     */
    fun recycleDistanceDetectorInternally() {
        mDistanceDetector?.recycle()
    }

    fun recycleDistanceDetector() {
        recycleDistanceDetectorInternally()
        mDistanceDetector = null
    }

    fun resumeGyroscopeSensor() {
        mGyroscopeSensorHelper?.resume()
    }

    fun pauseGyroscopeSensor() {
        mGyroscopeSensorHelper?.pause()
    }

    fun recycleGyroscopeSensor() {
        mGyroscopeSensorHelper?.recycle()
        mGyroscopeSensorHelper = null
    }

    /**
     * Only the stored value is switched off; the in-memory flag keeps its value until init reads
     * storage again.
     */
    fun checkCameraPermissionForDistanceDetection() {
        if (isFaceNScreenDisDetectorOn && !PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            LocalStorage.putBooleanMP(mMmapId, KEY_SCREEN_DIS_DETECTED_ON, false)
        }
    }

    /**
     * Maps true to "1" and false to "0".
     */
    fun getStrValue(value: Boolean): String {
        return if (value) {
            "1"
        } else {
            "0"
        }
    }

    fun getFilterColor(): Int {
        //1A为透明比例[约10%]
        return Color.parseColor("#1AFFBE4E")
    }

    /**
     * 加颜色
     */
    fun addEyeProtectionLayer(activity: Activity) {
        // Returns without any change when the window has no decor view.
        val decorView = activity.window?.decorView
        if (decorView == null) {
            return
        }
        if (decorView is ViewGroup) {
            val contentView = decorView.findViewById<View>(android.R.id.content)
            if (contentView != null) {
                //新建一个layout
                val frameLayout = FrameLayout(activity)
                // removeEyeProtectionLayer finds the layer by this id. Each call adds another
                // layer with the same id, so repeated adds need repeated removes.
                frameLayout.id = com.i61.base.uiframework.R.id.blue_ray_filter_view
                frameLayout.setBackgroundColor(getFilterColor())
                //修改类型
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION

                // Inside the content view these params act as layout params, and MATCH_PARENT
                // makes the tint cover the whole content area; because it is added last, it is
                // drawn above the other content children.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

                //添加到内容显示区域
                (contentView as ViewGroup).addView(frameLayout, layoutParams)
            }
        }
    }

    /**
     * 移除颜色
     */
    fun removeEyeProtectionLayer(activity: Activity) {
        val decorView = activity.window.decorView
        // The layer is looked up from the decor view but removed from the content view, where
        // addEyeProtectionLayer placed it.
        val frameLayout = decorView.findViewById<FrameLayout>(com.i61.base.uiframework.R.id.blue_ray_filter_view)
        if (decorView is ViewGroup) {
            val contentView = decorView.findViewById<View>(android.R.id.content)
            if (contentView != null && contentView is ViewGroup) {
                contentView.removeView(frameLayout)
            }
        }
    }

    /**
     * Composites fg over bg using fg's alpha and returns an opaque colour; bg's alpha is ignored.
     * Example: fg alpha 51, fg red 0, bg red 255 gives 255*204/255 + 0*51/255 = 204, with integer
     * division truncating each term.
     */
    fun blendColor(fg: Int, bg: Int): Int {
        val fgR = Color.red(fg)
        val fgG = Color.green(fg)
        val fgB = Color.blue(fg)
        val fgA = (fg ushr 0x18)

        val bgR = Color.red(bg)
        val bgG = Color.green(bg)
        val bgB = Color.blue(bg)

        val normalizedBgAlpha = 0xff - fgA
        val outR = (bgR * normalizedBgAlpha / 0xff) + (fgR * fgA / 0xff)
        val outG = (bgG * normalizedBgAlpha / 0xff) + (fgG * fgA / 0xff)
        val outB = (bgB * normalizedBgAlpha / 0xff) + (fgB * fgA / 0xff)

        // -0x1000000 sets alpha to 0xFF; each channel stays within 0..255 because the two weights
        // add up to 255.
        return -0x1000000 or (outR shl 16) or (outG shl 8) or outB
    }

    fun isBlueFilterViewOn(): Boolean = isBlueFilterViewOn

    /**
     * Each setter writes memory and storage together, so the value survives the next init.
     */
    fun setBlueFilterViewOn(on: Boolean) {
        isBlueFilterViewOn = on
        LocalStorage.putBooleanMP(mMmapId, KEY_BLUE_RAY_FILTERED_ON, on)
    }

    fun isFaceNScreenDisDetectorOn(): Boolean = isFaceNScreenDisDetectorOn

    fun setFaceNScreenDisDetectorOn(on: Boolean) {
        isFaceNScreenDisDetectorOn = on
        LocalStorage.putBooleanMP(mMmapId, KEY_SCREEN_DIS_DETECTED_ON, on)
    }

    fun isLayHintOn(): Boolean = isLayHintOn

    fun setLayHintOn(on: Boolean) {
        isLayHintOn = on
        LocalStorage.putBooleanMP(mMmapId, KEY_LAY_HINT_ON, on)
    }
}
