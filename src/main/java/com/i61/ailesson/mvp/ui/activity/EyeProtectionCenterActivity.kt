/*
 * Shows an eye-protection settings screen with three toggles: a blue-light filter, camera-based
 * screen-distance detection and a lying-posture hint. Each toggle's state is kept in the
 * MP_BASE_MAP store of LocalStorage and mirrored into EyeProtectionManager when the user changes
 * it, and initView reads those stored flags back to set the switches. Turning distance detection
 * on goes through a one-time hint dialog, an explanatory permission dialog and an RxPermissions
 * camera request, and the flag is saved only once the camera is granted. onResume clears that flag
 * if camera access was lost, and onDestroy cancels any pending request and reports the three
 * current states to analytics.
 */
package com.i61.ailesson.mvp.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.LocalStorage
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.widget.dialog.OpenCameraHintForEyeCareDialog
import com.i61.ailesson.mvp.ui.widget.SettingToggleItemView
import com.i61.aiutil.DialogUtil
import com.i61.base.base.BaseActivity
import com.i61.base.mvp.IPresenter
import com.i61.base.util.EyeProtectionManager
import com.i61.base.widget.PermissionDialog
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.EventBus

@Route(path = "/app/EyeProtectionCenterActivity")
class EyeProtectionCenterActivity : BaseActivity<IPresenter>() {
    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so that a non-Activity context, such as the application
         * context, can launch the screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, EyeProtectionCenterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    override fun createContentView(): View {
        // Inflates with a null root and attachToRoot false, so the layout's root layout params are
        // not resolved against any parent here.
        return LayoutInflater.from(this).inflate(R.layout.activity_eye_protection_center, null, false)
    }

    /**
     * The three toggle rows stay null until initView looks them up, so every use goes through ?.
     * calls.
     */
    private var mStiBlueRayFilter: SettingToggleItemView? = null
    private var mStiScreenDisDetect: SettingToggleItemView? = null
    private var mStiLayHint: SettingToggleItemView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = getContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val gyroscope = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val magneticField = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // Lying detection needs an accelerometer plus a gyroscope or a magnetic field sensor
        if (accelerometer == null || gyroscope == null && magneticField == null) {
            // Because && binds before ||, the row is hidden when the accelerometer is missing, or
            // when both the gyroscope and the magnetic field sensor are missing. For example, an
            // accelerometer plus only a magnetometer keeps the row. If the view fields are not yet
            // assigned at this point, the ?. calls skip the change.
            mStiLayHint?.setVisibility(View.GONE)
            mStiScreenDisDetect?.setDividerVisible(false)
        }
    }

    override fun initView() {
        with(findViewById<ImageView>(R.id.iv_nav_back)) {
            setOnClickListener {
                onBackPressed()
            }
        }
        mStiBlueRayFilter = findViewById(R.id.sti_blue_ray_filter)
        mStiScreenDisDetect = findViewById(R.id.sti_screen_dis_detect)
        mStiLayHint = findViewById(R.id.sti_lay_hint)


        with(findViewById<TextView>(com.i61.im.R.id.tv_title)) {
            text = getString(R.string.eye_protection_center)
        }

        // Each switch starts from its stored flag, and a flag that was never written reads as
        // false (off).
        var isBlueView = LocalStorage.getBooleanMP(
            "MP_BASE_MAP",
            "KEY_BLUE_RAY_FILTERED_ON",
            false
        )
        mStiBlueRayFilter?.refreshSBStatus(isBlueView)

        mStiScreenDisDetect?.refreshSBStatus(
            LocalStorage.getBooleanMP(
                "MP_BASE_MAP",
                "KEY_SCREEN_DIS_DETECTED_ON",
                false
            )
        )
        mStiLayHint?.refreshSBStatus(
            LocalStorage.getBooleanMP(
                "MP_BASE_MAP",
                "KEY_LAY_HINT_ON",
                false
            )
        )

        val mobileBrand = Build.BRAND
        // On OPPO devices at API 23 (M) or lower, the distance-detection row is hidden. For
        // example, API 23 hides it and API 24 shows it. The null check covers a missing
        // Build.BRAND before lowercasing.
        if (mobileBrand != null && mobileBrand.lowercase() == "oppo") {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                mStiScreenDisDetect?.setVisibility(View.GONE)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a camera request still in flight so its callback cannot touch the toggles after
        // the screen is gone.
        if (mCameraPermissionDispose?.isDisposed == false) {
            mCameraPermissionDispose?.dispose()
        }
        mCameraPermissionDispose = null
        val eventAttrMapForPlayVideo = LinkedHashMap<String, String>()
        eventAttrMapForPlayVideo["\$element_content"] = "护眼中心_功能配置"
        // Reads the live states from EyeProtectionManager rather than LocalStorage and turns each
        // one into a string with getStrValue for the analytics payload.
        eventAttrMapForPlayVideo["is_blue_filter"] =
            EyeProtectionManager.getStrValue(EyeProtectionManager.isBlueFilterViewOn())
        eventAttrMapForPlayVideo["is_too_close"] =
            EyeProtectionManager.getStrValue(EyeProtectionManager.isFaceNScreenDisDetectorOn())
        eventAttrMapForPlayVideo["is_lying"] =
            EyeProtectionManager.getStrValue(EyeProtectionManager.isLayHintOn())
        StatisticManager.trackEvent(
            "eye_protection_control",
            eventAttrMapForPlayVideo
        )
    }

    override fun onResume() {
        super.onResume()
        // Camera access can be revoked in system settings while the page is in the background. If
        // detection is stored as on without the permission, the stored flag is reset and the
        // switch is shown as off.
        if (EyeProtectionManager.isFaceNScreenDisDetectorOn() &&
            !PermissionUtils.isGranted(Manifest.permission.CAMERA)
        ) {
            LocalStorage.putBooleanMP(
                "MP_BASE_MAP",
                "KEY_SCREEN_DIS_DETECTED_ON",
                false
            )
            mStiScreenDisDetect?.refreshSBStatus(false)
        }
    }

    override fun initEvents() {

        // Tapping the row's hint opens the screen explaining how distance detection works.
        mStiScreenDisDetect?.mHintListener = View.OnClickListener {
            ScreenDistanceDetectionTheoryActivity.start(getContext())
        }

        mStiBlueRayFilter?.setOnSBCheckedChangedListener { buttonView, isChecked ->
            LocalStorage.putBooleanMP(
                "MP_BASE_MAP",
                "KEY_BLUE_RAY_FILTERED_ON",
                isChecked
            )
            EyeProtectionManager.setBlueFilterViewOn(isChecked)
            // Broadcasts a plain String event on the default EventBus so any subscriber for it can
            // react to the new filter state.
            EventBus.getDefault().post("blue_filter_changed")
        }
        mStiScreenDisDetect?.setOnSBCheckedChangedListener { buttonView, isChecked ->
            if (isChecked) {
                // The first-time flag is written before the dialog is shown, so the dialog appears
                // only once even if the user cancels it.
                if (!LocalStorage.getBoolean(
                        "KEY_HAD_SHOW_OPEN_CAMERA_HINT_FOR_EYE_CARE_DIALOG",
                        false
                    )
                ) {
                    LocalStorage.putBoolean(
                        "KEY_HAD_SHOW_OPEN_CAMERA_HINT_FOR_EYE_CARE_DIALOG",
                        true
                    )
                    val attrMapTrackAppViewScreen = LinkedHashMap<String, String>()
                    attrMapTrackAppViewScreen["\$title"] = "护眼中心"
                    attrMapTrackAppViewScreen["pop_title"] = "屏幕距离监测首次弹窗"
                    StatisticManager.trackEvent(
                        "exposure_pop",
                        attrMapTrackAppViewScreen
                    )
                    var openCameraHintForEyeCareDialog =
                        OpenCameraHintForEyeCareDialog(getContext())
                    openCameraHintForEyeCareDialog.show()
                    // Cancelling the hint dialog puts the switch back to off. Nothing was stored
                    // yet, because enabling is saved only after the permission is granted.
                    openCameraHintForEyeCareDialog.setOnCancelListener {
                        mStiScreenDisDetect?.refreshSBStatus(false)
                    }

                    openCameraHintForEyeCareDialog.confirmClickListener = View.OnClickListener { view ->
                        trackAppClickSimple(
                            view,
                            "护眼中心",
                            "屏幕距离监测首次弹窗_好的"
                        )
                        // Confirming logs the click and then continues into the same permission
                        // flow used when the hint was already seen.
                        checkCameraPermissionToOpenDistanceDetector()
                    }

                } else {
                    checkCameraPermissionToOpenDistanceDetector()
                }
            } else {
                // Turning detection off needs no permission, so it is stored and applied
                // immediately.
                LocalStorage.putBooleanMP(
                    "MP_BASE_MAP",
                    "KEY_SCREEN_DIS_DETECTED_ON",
                    isChecked
                )
                EyeProtectionManager.setFaceNScreenDisDetectorOn(isChecked)
            }
        }
       
        mStiLayHint?.setOnSBCheckedChangedListener { buttonView, isChecked ->
            LocalStorage.putBooleanMP(
                "MP_BASE_MAP",
                "KEY_LAY_HINT_ON",
                isChecked
            )
            // The lying hint needs no permission, so its state is stored and applied at once.
            EyeProtectionManager.setLayHintOn(isChecked)
        }
    }
    

    /**
     * Nothing to load here, since all state is read from LocalStorage in initView.
     */
    override fun initData() {

    }

    private fun checkCameraPermissionToOpenDistanceDetector() {
        // When the camera is already granted, the explanatory dialog is skipped and the request
        // runs directly.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            checkCameraPermissionToOpenDistanceDetectorWithPermission()
        } else {
            // Shows the reason for needing the camera first. The first callback proceeds to the
            // system request, and the trailing callback reverts the switch to off.
            PermissionDialog(this, "", getString(R.string.permission_eye_camera), {
                checkCameraPermissionToOpenDistanceDetectorWithPermission()
            }) {
                mStiScreenDisDetect?.refreshSBStatus(false)
            }.show()
        }
    }

    /**
     * Holds the current RxPermissions subscription. It is disposed both before a new request and
     * in onDestroy.
     */
    private var mCameraPermissionDispose: Disposable? = null
    private fun checkCameraPermissionToOpenDistanceDetectorWithPermission() {
        // Disposes an earlier request so that only one camera request result can act on the
        // toggle.
        if (mCameraPermissionDispose?.isDisposed == false) {
            mCameraPermissionDispose?.dispose()
        }
        mCameraPermissionDispose = RxPermissions(this@EyeProtectionCenterActivity)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    // Only a granted result persists detection as on and enables it in
                    // EyeProtectionManager.
                    LocalStorage.putBooleanMP(
                        "MP_BASE_MAP",
                        "KEY_SCREEN_DIS_DETECTED_ON",
                        true
                    )
                    EyeProtectionManager.setFaceNScreenDisDetectorOn(true)
                } else {
                    mStiScreenDisDetect?.refreshSBStatus(false)
                    // After a denial, a false rationale result means the system will no longer
                    // show the prompt, so the user is sent toward the app settings dialog instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this@EyeProtectionCenterActivity,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        DialogUtil.showPermissionSettingDialog(
                            this@EyeProtectionCenterActivity,
                            getString(R.string.tip_permission_camera_to_setting)
                        )
                    }
                    LogUtil.log(
                        tag,
                        "Camera permission denied At Eye protection center page:"+Manifest.permission.CAMERA
                    )
                }
            }
    }
}
