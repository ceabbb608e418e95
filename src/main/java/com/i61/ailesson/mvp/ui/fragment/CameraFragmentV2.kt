/*
 * Camera page that shows a CameraX preview, captures a photo, keeps only the part under
 * viewCapture and hands the saved file's path to onImageOK. A picture picked from the album leaves
 * through the same onImageOK. onViewCreated prepares the output folder, executor and permission
 * helper, then waits one layout pass so the preview has a display before the buttons and camera
 * are set up. A capture is decoded, cropped and saved on one background thread, then returns to
 * the UI thread. The binding is cleared in onDestroyView.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.Manifest
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.braririo.log.LogUtil
import com.braririo.util.RxUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.i61.ailesson.R
import com.i61.ailesson.databinding.FragmentCameraV2Binding
import com.i61.ailesson.mvp.ui.activity.EditActivity
import com.i61.ailesson.mvp.viewmodel.EditViewModel
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.BaseNFragment
import com.i61.base.mvp.IPresenter
import com.i61.base.pictureselector.getPictureSelectionModel
import com.i61.base.util.ToastUtil
import com.i61.base.widget.PermissionDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tbruyelle.rxpermissions3.RxPermissions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Portrait camera page of the writing-work flow: the area outside view_capture is masked and only
 * that area of the photo is kept.
 */
class CameraFragmentV2 : BaseNFragment<IPresenter>() {
    companion object {
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_EXTENSION = ".jpg"
        private const val PAGE_NAME = "摄像头拍照页面"
    }

    /**
     * Nullable because it is cleared in onDestroyView. Helpers receive the binding as a parameter
     * instead of reading this field.
     */
    private var binding: FragmentCameraV2Binding? = null
    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private lateinit var outputDirectory: File
    /**
     * Single thread on which capture results are decoded, cropped and saved. A new one is made in
     * each onViewCreated and shut down in onDestroyView.
     */
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var vm: EditViewModel
    private var rxPermissions: RxPermissions? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentCameraV2Binding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm = ViewModelProvider(requireActivity()).get(EditViewModel::class.java)
        // Photos go into a "work" folder under the app's external cache, created if missing.
        outputDirectory = File(requireContext().externalCacheDir, "work")
        FileUtils.createOrExistsDir(outputDirectory)
        cameraExecutor = Executors.newSingleThreadExecutor()
        rxPermissions = RxPermissions(this)
        val b = binding ?: return
        b.mlPanel.setupPotholeView(b.viewCapture)
        // Posting waits until the preview is attached and laid out. setUpCamera reads the
        // display's metrics and rotation, so setup is skipped if there is still no display.
        b.viewPreview.post {
            if (b.viewPreview.display == null) return@post
            // COMPATIBLE makes PreviewView render through a TextureView.
            b.viewPreview.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            initButtons(b)
            setUpCamera(b.viewPreview)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraExecutor.shutdown()
        binding = null
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Logs only when EditActivity has a lesson, using category 1 when the lesson has none.
        // logClick follows the same rule.
        EditActivity.lesson?.let {
            MarsUtil.logAppViewScreen(PAGE_NAME, (it.courseCategoryId ?: 1L))
        }
    }

    private fun logClick(button: String) {
        EditActivity.lesson?.let {
            MarsUtil.logAppClick(PAGE_NAME, (it.courseCategoryId ?: 1L), button)
        }
    }

    private fun initButtons(b: FragmentCameraV2Binding) {
        b.ivBack.setOnClickListener {
            logClick("返回")
            requireActivity().finish()
        }
        b.ivAlbum.setOnClickListener {
            logClick("相册上传")
            toAlbum()
        }
        RxUtils.clickView(b.ivCapture, 1L).subscribe {
            logClick("拍照")
            takePicture(b)
        }
    }

    private fun setUpCamera(viewFinder: PreviewView) {
        val future = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, so binding and the surface provider are set on
        // the UI thread.
        future.addListener({
            val provider = future.get()
            cameraProvider = provider
            // The back lens is preferred and the front lens is the fallback. With neither, the
            // listener throws.
            val lensFacing = when {
                provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.LENS_FACING_BACK
                provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }
            val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
            // Preview and capture share one ratio derived from the real display size.
            val ratio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
            val rotation = viewFinder.display.rotation
            val preview = Preview.Builder().setTargetAspectRatio(ratio).setTargetRotation(rotation).build()
            val capture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(ratio)
                .setTargetRotation(rotation)
                .build()
            imageCapture = capture
            // Unbinding first removes use cases from any earlier setup before this pair is bound
            // to the fragment's lifecycle.
            provider.unbindAll()
            try {
                provider.bindToLifecycle(this, CameraSelector.Builder().requireLensFacing(lensFacing).build(),
                    preview, capture)
                preview.setSurfaceProvider(viewFinder.surfaceProvider)
            } catch (e: Exception) {
                LogUtil.log(simpleName, "Camera Use case binding failed, ${e.message}")
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun aspectRatio(width: Int, height: Int): Int {
        // Compares the long-to-short side ratio with 4:3 and 16:9 and picks the nearer one, with a
        // tie going to 4:3. A 2340x1080 display gives about 2.17, which is nearer 1.78, so 16:9.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    private fun takePicture(b: FragmentCameraV2Binding) {
        // Nothing happens until setUpCamera has built the capture use case.
        val capture = imageCapture ?: return
        // The name is the request time down to milliseconds, so quick repeated shots get distinct
        // files.
        val photoFile = File(outputDirectory,
            SimpleDateFormat(FILENAME, Locale.US).format(System.currentTimeMillis()) + PHOTO_EXTENSION)
        // OnImageCapturedCallback delivers the image in memory on cameraExecutor. The file is
        // written here, after cropping.
        capture.takePicture(cameraExecutor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onError(exception: ImageCaptureException) {
                LogUtil.log(simpleName, "Photo capture failed: ${exception.message}")
            }

            override fun onCaptureSuccess(image: ImageProxy) {
                val bitmap = cropImage(b, image)
                // The image is closed once the bitmap is built, returning it to CameraX. A null
                // crop or a failed save skips onImageOK.
                image.close()
                if (bitmap != null && ImageUtils.save(bitmap, photoFile, Bitmap.CompressFormat.JPEG)) {
                    ThreadUtils.runOnUiThread { onImageOK(photoFile.path) }
                }
            }
        })
        // The flash effect starts 100 ms after the request, shows the mask fully and fades it over
        // 100 ms, whether or not the capture succeeds.
        b.container.postDelayed({
            b.flashMask.alpha = 1f
            b.flashMask.animate().alpha(0f).setDuration(100).start()
        }, 100)
    }

    /**
     * Keeps the part of the photo under view_capture, mapped from screen to bitmap pixels.
     */
    private fun cropImage(b: FragmentCameraV2Binding, image: ImageProxy): Bitmap? {
        // With in-memory capture, plane 0 holds the encoded JPEG, decoded here as a whole.
        // Rewinding first makes get copy from the start.
        val buffer = image.planes[0].buffer
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer.get(bytes)
        val origin = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        // Rotating by rotationDegrees turns the image upright, so its axes line up with the
        // screen's before the mapping below.
        val degrees = image.imageInfo.rotationDegrees.toFloat()
        val upright = if (degrees != 0f) {
            Bitmap.createBitmap(origin, 0, 0, origin.width, origin.height,
                Matrix().apply { setRotate(degrees) }, false)
        } else origin
        val location = IntArray(2)
        b.viewCapture.getLocationOnScreen(location)
        // Screen-to-bitmap scale per axis. A 3000x4000 upright photo on a 1080x2340 screen gives
        // about 2.78 and 1.71, so a 900x900 view at (90, 400) maps to about x 250, y 683, w 2500,
        // h 1538.
        val widthScale = upright.width.toFloat() / ScreenUtils.getScreenWidth()
        val heightScale = upright.height.toFloat() / ScreenUtils.getScreenHeight()
        val x = (location[0] * widthScale).toInt()
        val y = (location[1] * heightScale).toInt()
        val w = (b.viewCapture.measuredWidth * widthScale).toInt()
        val h = (b.viewCapture.measuredHeight * heightScale).toInt()
        // A mapped area that is empty or runs past the right or bottom edge gives null, so nothing
        // is saved.
        if (w <= 0 || h <= 0 || x + w > upright.width || y + h > upright.height) {
            return null
        }
        return Bitmap.createBitmap(upright, x, y, w, h)
    }

    private fun toAlbum() {
        // Android 13 and later ask for READ_MEDIA_IMAGES. Earlier versions ask for read and write
        // storage.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (PermissionUtils.isGranted(*permissions)) {
            toAlbumWithPermission()
            return
        }
        // When the permissions are not yet granted, the request is made from the lambda passed to
        // PermissionDialog. A denial shows a toast and opens no picker.
        PermissionDialog(requireContext(), "", getString(R.string.permission_work_storage)) {
            rxPermissions?.request(*permissions)?.subscribe {
                if (it) {
                    toAlbumWithPermission()
                } else {
                    ToastUtil.show(context, "无法正常获取图片,请去设置打开权限后操作!")
                }
            }
        }.show()
    }

    private fun toAlbumWithPermission() {
        // The picker is locked to portrait. Only the first result is used, and an empty or
        // cancelled pick does nothing.
        getPictureSelectionModel(requireActivity(), false, 1).apply {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            isDirectReturnSingle(true)
            forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        onImageOK(result[0].availablePath)
                    }
                }

                override fun onCancel() {
                }
            })
        }
    }

    /**
     * Both capture and album end here. The path is set on vm.liveDataSource with a direct value
     * assignment, which must happen on the main thread, so the capture path goes through
     * runOnUiThread.
     */
    fun onImageOK(path: String) {
        vm.liveDataSource.value = path
    }
}
