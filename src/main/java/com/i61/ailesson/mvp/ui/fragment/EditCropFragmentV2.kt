/*
 * Shows the image whose path is held in the shared EditViewModel inside a crop view locked to a
 * 3:4 frame, and lets the user turn it by quarter turns and save the crop as a JPEG. The cropped
 * file's path and pixel size are written back into the view model. The back action asks for
 * confirmation through a dialog; choosing cancel switches the shared fragment value to 1 and
 * empties the crop view. First display and each click are reported through the view model's
 * tracking helper, using the activity's lesson fields.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SizeUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.view.cropper.UCropView
import com.i61.ailesson.common.widget.dialog.ConfirmDialog
import com.i61.ailesson.mvp.ui.activity.EditActivity
import com.i61.ailesson.mvp.viewmodel.EditViewModel
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.util.ToastUtil
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File

class EditCropFragmentV2 : BaseEditCropFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so the instance is shared with the activity; it
     * is lateinit and set in onViewCreated, and any earlier read would throw.
     */
    private lateinit var vm: EditViewModel
    /**
     * Built on the first back click and reused on later clicks.
     */
    private var dialog: ConfirmDialog? = null

    override fun configImage() {
        val padding = resources.getDimensionPixelSize(R.dimen.dp_4)
        // With no source path set, neither the image view nor the overlay is configured.
        vm.liveDataSource.value?.let {
            val srcUri = Uri.fromFile(File(it))
            // Each crop is written to the same crop.jpg in the external cache, replacing the one
            // before.
            val destUri = Uri.fromFile(File(activity?.externalCacheDir, "crop.jpg"))
            requireView().findViewById<UCropView>(R.id.crop_view).cropImageView.apply {
                setPadding(padding, padding, padding, padding)
                isRotateEnabled = false
                isScaleEnabled = true
                setEnableTargetAspectRatio(true)
                setClingMaxCropRect(true)
                setImageUri(srcUri, destUri)
            }
            requireView().findViewById<UCropView>(R.id.crop_view).overlayView.apply {
                setFreestyleCropMode(2)
                setPadding(padding, padding, padding, padding)
                setCropFrameStrokeWidth(SizeUtils.dp2px(1f))
                setShowCropGrid(false)
                setShowCropFrame(true)
                // 3f / 4f gives a width-to-height ratio of 0.75, so a 600 px wide frame is 800 px
                // tall.
                setTargetAspectRatio(3f / 4f)
                setCustomFrameLine(true)
            }
        }
    }


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        vm.marsUtil.trackViewCourseSegment(
            EditActivity.lesson,
            EditActivity.index,
            EditActivity.courseSource,
            (System.currentTimeMillis() - EditActivity.allDownloadTime).toString(),
            EditActivity.properties
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(requireActivity()).get(EditViewModel::class.java)
        requireView().findViewById<LinearLayoutCompat>(R.id.iv_back).let {
            it.setOnClickListener {
                if (null == dialog) {
                    dialog = ConfirmDialog.builder(requireContext(), object : ConfirmDialog.SelectListener {
                        // Leaving the crop page happens here, in onCancel; onConfirm has no body.
                        override fun onCancel() {
                            vm.liveDataFragment.value = 1
                            requireView().findViewById<UCropView>(R.id.crop_view).resetEmpty()
                            vm.marsUtil.trackClickCourseSegment(
                                EditActivity.lesson,
                                EditActivity.index,
                                EditActivity.courseSource,
                                "返回（裁剪页）",
                                EditActivity.properties
                            )
                        }

                        override fun onConfirm() {
                        }
                    })
                    dialog?.setContent(getString(R.string.tip_edit_crop_back))
                    dialog?.setConfirmView(R.drawable.ic_edit_button)
                }
                // The dialog is not shown while the activity is finishing, because showing it on a
                // closing window can fail.
                if (!requireActivity().isFinishing) {
                    dialog?.show()
                }
            }
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.iv_rotate_right).let {
            it.setOnClickListener {
                requireView().findViewById<UCropView>(R.id.crop_view).rotate(90f)
                vm.marsUtil.trackClickCourseSegment(
                    EditActivity.lesson,
                    EditActivity.index,
                    EditActivity.courseSource,
                    "旋转",
                    EditActivity.properties
                )
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.iv_submit).let {
            it.setOnClickListener {
                // Saves at quality 100, and the result comes back later through the callback.
                requireView().findViewById<UCropView>(R.id.crop_view).cropImageView.cropAndSaveImage(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    object : BitmapCropCallback {
                        override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                            vm.liveDataClip.value = resultUri.path
                            vm.liveDataImageSize.value = Size(imageWidth, imageHeight)
                            // liveDataOK is set last, after the path and size, so an observer that
                            // reacts to it can already read both.
                            vm.liveDataOK.value = true
                        }

                        override fun onCropFailure(t: Throwable) {
                            ToastUtil.showCenter(R.string.tip_edit_crop_error)
                        }
                    })
                // Logged as soon as the button is clicked, whether or not the crop later succeeds;
                // a null courseCategoryId is sent as 1.
                EditActivity.lesson?.let { lesson ->
                    MarsUtil.logAppClick("摄像头拍照页面", lesson.courseCategoryId ?: 1, "上传作品")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_crop_v2, container, false)
    }

}
