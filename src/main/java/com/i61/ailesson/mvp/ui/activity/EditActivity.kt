/*
 * Runs a capture-then-crop image flow and returns the result to the caller. onCreate copies launch
 * parameters from EditActivityDataHolder into companion fields, then clears the holder.
 * isWDWriting picks the V1 or V2 pair of camera and crop fragments, and both are added to one
 * container. EditViewModel LiveData drives which fragment is visible: a new source path switches
 * to crop, and the OK flag sets the result and finishes. An orientation listener, active only
 * while resumed, feeds 90-degree rotation buckets into the view model.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.i61.ailesson.R
import com.i61.ailesson.mvp.ui.fragment.BaseEditCropFragment
import com.i61.ailesson.mvp.ui.fragment.CameraFragment
import com.i61.ailesson.mvp.ui.fragment.CameraFragmentV2
import com.i61.ailesson.mvp.ui.fragment.EditCropFragment
import com.i61.ailesson.mvp.ui.fragment.EditCropFragmentV2
import com.i61.ailesson.mvp.viewmodel.EditViewModel
import com.i61.aiutil.entity.bean.CourseEventProperties
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.utils.EditActivityDataHolder
import com.i61.base.base.BaseNewActivity
import com.i61.base.mvp.IPresenter
import com.i61.base.util.StringUtils

@Route(path = "/app/EditActivity")
class EditActivity : BaseNewActivity<IPresenter>() {

    private val cameraFragmentV1: CameraFragment = CameraFragment()
    private val editCropFragmentV1: EditCropFragment = EditCropFragment()
    private val cameraFragmentV2: CameraFragmentV2 = CameraFragmentV2()
    private val editCropFragmentV2: EditCropFragmentV2 = EditCropFragmentV2()

    /**
     * Defaults to the V1 fragments until onCreate picks a pair from isWDWriting.
     */
    private var cameraFragment: Fragment = cameraFragmentV1
    private var editCropFragment: BaseEditCropFragment = editCropFragmentV1

    private lateinit var vm: EditViewModel
    private var orientationEventListener: EditOrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 读取数据
        val holder = EditActivityDataHolder
        // The holder must be read before clear() below and before the fragment choice, which
        // depends on isWDWriting. The targets are companion fields, so they are shared by every
        // instance.
        screenOrientation = holder.screenOrientation
        lesson = holder.lesson
        properties = holder.properties
        index = holder.index
        courseSource = holder.courseSource
        allDownloadTime = holder.allDownloadTime
        isWDWriting = holder.isWDWritting

        // Clearing after the copy keeps a later launch from picking up these values again.
        holder.clear()

        vm = ViewModelProvider(this).get(
            EditViewModel::class.java
        )
        // A non-empty path switches to the crop screen and loads the image into it; null or empty
        // paths are ignored.
        vm.getLiveDataSource().observe(this) { path: String? ->
            if (!TextUtils.isEmpty(path)) {
                showFragment(FRAGMENT_CROP)
                editCropFragment.configImage()
            }
        }
        vm.getLiveDataClip().observe(this) { path: String? -> }
        vm.getLiveDataFragment().observe(this) { fragment: Int -> showFragment(fragment) }
        // On true, the result is code 0 with the clip path, the frame URL (empty when there is no
        // frame) and width/height only when a size is known. On false, the result is code 1 with
        // no data. The activity finishes in both cases.
        vm.getLiveDataOK().observe(this) { ok: Boolean ->
            if (ok) {
                val intent = Intent()
                intent.putExtra(
                    "extra_path",
                    vm.getLiveDataClip().getValue()
                )
                val workFrame = vm.getLiveDataFrame().getValue()
                intent.putExtra("extra_frame_url", StringUtils.null2Empty(workFrame?.url))
                val size = vm.getLiveDataImageSize().getValue()
                if (size != null) {
                    intent.putExtra("extra_width", size.width)
                    intent.putExtra("extra_height", size.height)
                }
                setResult(0, intent)
            } else {
                setResult(1)
            }
            finish()
        }

        cameraFragment = if (isWDWriting) {
            cameraFragmentV2
        } else {
            cameraFragmentV1
        }

        editCropFragment = if (isWDWriting) {
            editCropFragmentV2
        } else {
            editCropFragmentV1
        }

        // Both fragments stay attached to the same container, and showFragment only toggles their
        // visibility.
        addFragment(R.id.fragment_container, cameraFragment)
        addFragment(R.id.fragment_container, editCropFragment)
        // Routing the first screen through the LiveData observer applies the camera orientation
        // rules in showFragment. The value reaches the observer once the activity is started.
        vm.getLiveDataFragment().setValue(FRAGMENT_CAMERA)
    }

    override fun onPause() {
        super.onPause()
        unRegisterOrientationEventListener()
    }

    override fun onResume() {
        super.onResume()
        // The sensor listener runs only between onResume and onPause.
        registerOrientationEventListener()
    }

    private fun registerOrientationEventListener() {
        // Created once and reused across resume cycles.
        if (orientationEventListener == null) {
            orientationEventListener = EditOrientationEventListener(this)
        }
        orientationEventListener!!.enable()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit
    }

    class EditOrientationEventListener(activity: EditActivity) :
        OrientationEventListener(activity) {

        private var thisActivity: EditActivity = activity


        /**
         * Maps degrees to the nearest quarter turn. For example, 100 gives 90, 200 gives 180 and
         * 300 gives 270. Readings of 315 and above, or -1 (the value reported when the device lies
         * flat), return early and leave the rotation unchanged.
         */
        override fun onOrientationChanged(rotation: Int) {
            var result = -1
            result = if (rotation in 0..45) {
                0
            } else if (46 <= rotation && rotation < 135) {
                90
            } else if (135 <= rotation && rotation < 226) {
                180
            } else if (226 <= rotation && rotation < 315) {
                270
            } else {
                return
            }
            val orientation = result
            if (orientation != -1) {
                val liveData = thisActivity.vm.getLiveDataRotation().getValue()
                // Writes only when the bucket changes, so rotation observers get one update per
                // quarter-turn change rather than one per sensor reading.
                if (liveData == null || liveData != orientation) {
                    thisActivity.vm.getLiveDataRotation().setValue(orientation)
                }
            }
        }
    }

    private fun unRegisterOrientationEventListener() {
        orientationEventListener?.disable()
    }

    private fun showFragment(fragment: Int) {
        when (fragment) {
            FRAGMENT_CAMERA -> {
                // The camera is portrait for the WD writing flow or when screenOrientation is 2.
                // Otherwise it follows the sensor in landscape.
                if (isWDWriting || screenOrientation == 2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                }
                showFragment(cameraFragment)
                hideFragment(editCropFragment)
            }
            FRAGMENT_CROP -> {
                // In the WD flow no orientation is requested here, so the portrait set for the
                // camera stays in force.
                if (!isWDWriting) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                }
                hideFragment(cameraFragment)
                showFragment(editCropFragment)
            }
            // Hides both fragments and leaves the requested orientation as it was.
            FRAGMENT_MOUNT -> {
                hideFragment(cameraFragment)
                hideFragment(editCropFragment)
            }
        }
    }

    companion object {
        const val FRAGMENT_CAMERA: Int = 1
        const val FRAGMENT_CROP: Int = 2
        const val FRAGMENT_MOUNT: Int = 3

        /**
         * Filled from the holder in onCreate. screenOrientation keeps its default of 3 only until
         * that first copy.
         */
        var lesson: Lesson? = null
        var properties: CourseEventProperties? = null
        var index: Int = 0
        var courseSource: String? = null
        var screenOrientation = 3
        var allDownloadTime : Long = 0  //下载总耗时
        var isWDWriting : Boolean = false
    }
}
