/*
 * Lets the user crop the image whose path is held in the shared EditViewModel, then returns the
 * cropped file through that view model, compressing it first when it is too large. configImage
 * loads the source into the UCropView, with rotation gestures off and scaling on, and writes crops
 * to crop.jpg in the external cache. vm is lateinit and is set in onViewCreated, so configImage
 * and onFragmentFirstVisible fail if they run before it. Submitting crops at JPEG quality 100.
 * Results at or above BEST_BYTE_SIZE go to compressorImg, which alternates quality and resolution
 * passes until the file fits, then publishes the path, the size and the OK flag, in that order.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.SizeUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.util.ImageUtil
import com.i61.ailesson.common.view.cropper.UCropView
import com.i61.ailesson.common.widget.dialog.ConfirmDialog
import com.i61.ailesson.mvp.ui.activity.EditActivity
import com.i61.ailesson.mvp.viewmodel.EditViewModel
import com.i61.base.util.ToastUtil
import com.yalantis.ucrop.callback.BitmapCropCallback

import java.io.File

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

import kotlinx.coroutines.launch

class EditCropFragment : BaseEditCropFragment() {

    companion object {
        /**
         * 回传的图片大小限制
         */
        const val BEST_BYTE_SIZE = 1024 * 1024 * 5L
    }

    /**
     * Built on the first back press and reused on every later press.
     */
    private var dialog: ConfirmDialog? = null

    /**
     * Taken from the activity's ViewModelProvider, so this fragment reads and writes the same view
     * model instance as its host activity.
     */
    lateinit var vm: EditViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_edit_crop, container, false)!!

    }

    /**
     * Does nothing when liveDataSource holds no value. Inside run, this is the source path string,
     * and every crop overwrites the same crop.jpg.
     */
    override fun configImage() {

        /**
         * 图片路径
         */
        vm.liveDataSource.value?.run {

            val sourceUri = Uri.fromFile(File(this))
            val destinationUri = Uri.fromFile(File(activity?.externalCacheDir, "crop.jpg"))

            requireView().findViewById<UCropView>(R.id.crop_view).cropImageView.run {
                isRotateEnabled = false
                isScaleEnabled = true
                setImageUri(sourceUri, destinationUri)
            }
            requireView().findViewById<UCropView>(R.id.crop_view).overlayView.run {
                freestyleCropMode = 2//自由调整图片大小
                setShowCropFrame(true)
                cropFrameStrokeWidth = SizeUtils.dp2px(1f)
                setShowCropGrid(true)
                cropGridRowCount = 2
                cropGridColumnCount = 2
                cropGridStrokeWidth = SizeUtils.dp2px(1f)
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm = ViewModelProvider(requireActivity()).get(EditViewModel::class.java)

        requireView().findViewById<AppCompatTextView>(R.id.iv_back).setOnClickListener {

            // The listener is created once with the dialog, so every later press shows the same
            // instance.
            if (dialog == null)
                dialog = ConfirmDialog.builder(requireContext(), object : ConfirmDialog.SelectListener {
                    override fun onConfirm() {
                    }

                    // The cancel callback is the one that leaves the page: it sets
                    // liveDataFragment to 1, empties the crop view and sends the tracking event.
                    // The confirm callback is empty.
                    override fun onCancel() {


                        vm.liveDataFragment.value = 1
                        requireView().findViewById<UCropView>(R.id.crop_view).resetEmpty()
                        (vm.marsUtil).trackClickCourseSegment(EditActivity.lesson, EditActivity.index,
                                EditActivity.courseSource, "返回（裁剪页）",
                                EditActivity.properties)

                    }
                }).apply {
                    setContent(getString(R.string.tip_edit_crop_back))
                    setConfirmView(R.drawable.ic_edit_button)
                }
            // The dialog is not shown while the activity is finishing.
            if (!requireActivity().isFinishing) dialog!!.show()

        }

        requireView().findViewById<AppCompatTextView>(R.id.iv_rotate_left).setOnClickListener {

            requireView().findViewById<UCropView>(R.id.crop_view).rotate(-90f)
            (vm.marsUtil).trackClickCourseSegment(EditActivity.lesson, EditActivity.index,
                    EditActivity.courseSource, "旋转",
                    EditActivity.properties)

        }

        requireView().findViewById<AppCompatTextView>(R.id.iv_rotate_right).setOnClickListener {

            requireView().findViewById<UCropView>(R.id.crop_view).rotate(90f)
            (vm.marsUtil).trackClickCourseSegment(EditActivity.lesson, EditActivity.index,
                    EditActivity.courseSource, "旋转",
                    EditActivity.properties)

        }

        requireView().findViewById<AppCompatTextView>(R.id.iv_reset).setOnClickListener {

            // configImage runs again after the reset, so the source URI and the frame and grid
            // settings are applied anew.
            requireView().findViewById<UCropView>(R.id.crop_view).resetCropImageView()
            configImage()

            (vm.marsUtil).trackClickCourseSegment(EditActivity.lesson, EditActivity.index,
                    EditActivity.courseSource, "还原",
                    EditActivity.properties)

        }

        requireView().findViewById<AppCompatTextView>(R.id.iv_submit).setOnClickListener {

            /* 第二个参数是期望的输出文件的质量0-100。 */

            requireView().findViewById<UCropView>(R.id.crop_view).cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, object : BitmapCropCallback {

                // imageWidth and imageHeight are the pixel size of the crop and become the
                // published size unless a resolution pass shrinks them. offsetX and offsetY are
                // not used.
                override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {

                    //根据质量不同，质量100压缩比较小，质量0压缩比较大

                    if (ImageUtil.getImgBitmapByteCount(resultUri) >= BEST_BYTE_SIZE) {

                        LogUtil.log(logTag, "100质量系数压缩后的图片大小超过限定的大小，字节数：${ImageUtil.getImgBitmapByteCount(resultUri)}")

                        // A return value of 0 sends the image to compressorImg at a fixed quality
                        // of 80. Any other value is passed on as the starting quality.
                        var bestCompressValue = ImageUtil.findBestQualityToCompress(ImageUtil.getBitmapByUri(resultUri), BEST_BYTE_SIZE)

                        if (bestCompressValue != 0) {

                            LogUtil.log(logTag, "压缩的最佳系数值是 >>>> bestCompressValue：$bestCompressValue")

                            // If the fragment is no longer attached, context is null and nothing
                            // is published.
                            context?.run {
                                compressorImg(
                                        this,
                                        resultUri.path!!,
                                        imageWidth,
                                        imageHeight,
                                        bestCompressValue
                                )
                            }

                        } else {

                            LogUtil.log(logTag,"使用质量压缩和采样并举")
                            context?.run {
                                compressorImg(
                                        this,
                                        resultUri.path!!,
                                        imageWidth,
                                        imageHeight,
                                        80
                                )
                            }
                        }
                    } else {

                        // The path and size are set before liveDataOK becomes true, so an observer
                        // of liveDataOK can read both.
                        vm.liveDataClip.value = resultUri.path
                        vm.liveDataImageSize.value = Size(imageWidth, imageHeight)

                        vm.liveDataOK.value = true

                    }
                }

                // A failed crop only shows a toast. The submit tracking event is sent anyway,
                // because it follows the cropAndSaveImage call rather than this callback.
                override fun onCropFailure(t: Throwable) {

                    ToastUtil.showCenter(R.string.tip_edit_crop_error)

                }
            })

            (vm.marsUtil).trackClickCourseSegment(EditActivity.lesson, EditActivity.index,
                    EditActivity.courseSource, "提交（裁剪页）",
                    EditActivity.properties)

        }

    }

    /**
     * Sends the milliseconds elapsed since EditActivity.allDownloadTime, as a string, with the
     * first-view tracking event.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()


        (vm.marsUtil).trackViewCourseSegment(EditActivity.lesson, EditActivity.index,
                EditActivity.courseSource, (System.currentTimeMillis() - EditActivity.allDownloadTime).toString(),
                EditActivity.properties)


    }

    /**
     * Runs in lifecycleScope, so the work stops with the fragment's lifecycle. Each round first
     * does a quality pass and publishes the result if it fits. If not, it scales the file to 15/16
     * of its width with the aspect ratio kept. If that still does not fit, it starts a new round
     * on the scaled file at quality minus 5.
     */
    private fun compressorImg(context: Context, path: String, imageWidth: Int, imageHeight: Int, imageQuality: Int) {

        lifecycleScope.launch {

            val compressedImageFile = Compressor.compress(context, imageFile = File(path)) {

                quality(imageQuality)
                format(Bitmap.CompressFormat.JPEG)

            }

            if (compressedImageFile.length() < BEST_BYTE_SIZE) {

                vm.liveDataClip.value = compressedImageFile.path
                vm.liveDataImageSize.value = Size(imageWidth, imageHeight)

                vm.liveDataOK.value = true

                LogUtil.log(logTag,"质量压缩符合退出,tempQuality:" + imageQuality)

            } else {

                //质量压缩后，图片大小依旧超过期望值

                //尺寸压缩计算,宽高缩放到15/16

                var tempWith = imageWidth * 15 / 16
                // Height follows the new width to keep the aspect ratio, using integer division.
                // For example, 4000x3000 becomes width 3750 and height 3750 * 3000 / 4000 = 2812.
                var tempHeight = imageHeight * tempWith / imageWidth

                var newFile: File = Compressor.compress(context, File(compressedImageFile.path)) {

                    resolution(tempWith, tempHeight)
                    format(Bitmap.CompressFormat.JPEG)
                }

                // When the scaled file is still too large, the next round gets the scaled
                // dimensions and a quality 5 lower, for example 80 then 75.
                if (newFile.length() < BEST_BYTE_SIZE) {

                    vm.liveDataClip.value = newFile.path
                    // The published size is the scaled size, not the size passed in.
                    vm.liveDataImageSize.value = Size(tempWith, tempHeight)

                    vm.liveDataOK.value = true

                    LogUtil.log(logTag,"采样和质量压缩并举 tempWith:$tempWith" + ",tempHeight:$tempHeight" + ",tempQuality:$imageQuality")

                } else {

                    //尺寸压缩后，图片大小依旧超过期望值,递归继续质量压缩

                    compressorImg(context, newFile.path, tempWith, tempHeight, imageQuality - 5)

                }

            }

        }
    }


}
