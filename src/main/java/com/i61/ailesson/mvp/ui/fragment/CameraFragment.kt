/*
 * Shows a live CameraX preview, takes a still photo or picks one from the album, and hands the
 * chosen image path to the activity-scoped EditViewModel. onViewCreated gets the view model,
 * creates the output folder and a single-thread executor, then posts to the preview view so a
 * display exists before it wires the buttons and starts the camera. setUpCamera resolves the
 * camera provider asynchronously, then bindCameraUseCases binds preview and capture to the
 * fragment lifecycle. On capture, cropImage cuts the frame down to the on-screen capture area and
 * rotates it, the JPEG is saved, and onImageOK runs on the UI thread. The display listener adjusts
 * the target rotation only between onStart and onStop.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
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
 * The view model is shared with the hosting activity, so the photo result and the device rotation
 * both travel through activity-scoped LiveData rather than fragment state.
 */
class CameraFragment : BaseNFragment<IPresenter>() {
    companion object {
        /**
         * A SimpleDateFormat pattern, so each capture is named by its timestamp down to
         * milliseconds, in the form year-month-day-hour-minute-second-millis.jpg.
         */
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_EXTENSION = ".jpg"
        /**
         * Reference ratios for aspectRatio: 4/3 is about 1.333 and 16/9 is about 1.778.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0

        /**
         * Only builds the File path and does not create anything on disk. Locale.US keeps the
         * digits ASCII. Two captures in the same millisecond would resolve to the same path.
         */
        private fun createFile(baseFolder: File, format: String): File =
                File(baseFolder, SimpleDateFormat(format, Locale.US)
                    .format(System.currentTimeMillis()) + PHOTO_EXTENSION)
    }

    /**
     * Stays -1 until the posted block in onViewCreated reads the preview's display, so the
     * listener ignores every display change before then.
     */
    private var displayId: Int = -1
    /**
     * The back lens is the default, and setUpCamera overwrites it once the provider reports which
     * lenses exist.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Both use cases stay null until bindCameraUseCases runs, which is why the listener and the
     * capture button reach them only through null-checked calls.
     */
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Both lateinit fields are assigned in onViewCreated, and onDestroyView relies on
     * cameraExecutor having been set there.
     */
    private lateinit var outputDirectory: File
    private lateinit var cameraExecutor: ExecutorService
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private lateinit var viewFinder: PreviewView
    private lateinit var vm: EditViewModel
    /**
     * Registered in onStart and unregistered in onStop, so rotation updates only arrive while the
     * fragment is started.
     */
    private val displayListener =
        object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) = Unit

            override fun onDisplayRemoved(displayId: Int) = Unit

            @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
            override fun onDisplayChanged(displayId: Int) {
                view?.let { view ->
                    if (displayId == this@CameraFragment.displayId) {
                        LogUtil.log(
                        simpleName,
                        "onDisplayChanged: Rotation changed - ${view.display.rotation}"
                    )
                        // Rotation 0 is applied only when screenOrientation equals 2. Rotations 1
                        // and 3 (ROTATION_90 and ROTATION_270) are applied in every case, and
                        // rotation 2 is never applied.
                        if (view.display.rotation == 0 && EditActivity.screenOrientation == 2) {
                            imageCapture?.targetRotation = view.display.rotation
                            preview?.targetRotation = view.display.rotation
                        }
                        else if (view.display.rotation == 1 || view.display.rotation == 3) {
                            imageCapture?.targetRotation = view.display.rotation
                            preview?.targetRotation = view.display.rotation
                        }
                    }
                }
            }
        }
    private var rxPermissions: RxPermissions? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is chosen once at inflation from the activity's static screenOrientation, and
        // a value of 2 selects the non-landscape file.
        return if (EditActivity.screenOrientation == 2) {
            inflater.inflate(R.layout.fragment_camera, container, false)
        } else {
            inflater.inflate(R.layout.fragment_camera_land, container, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // shutdown lets already submitted capture callbacks finish but rejects new tasks.
        cameraExecutor.shutdown()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        EditActivity.lesson?.let {
            // courseCategoryId falls back to 1L when it is null. No event is sent when there is no
            // lesson.
            MarsUtil.logAppViewScreen("摄像头拍照页面", (it.courseCategoryId ?: 1L))
        }
    }

    override fun onStart() {
        super.onStart()
        (requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).registerDisplayListener(
            displayListener, null
        )
    }

    override fun onStop() {
        super.onStop()
        (requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).unregisterDisplayListener(
            displayListener
        )
    }

    /**
     * 设置CameraX
     */
    private fun setUpCamera() {
        // The listener runs on the main executor, so bindCameraUseCases, which reads viewFinder,
        // runs on the main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(Runnable {
            cameraProvider = cameraProviderFuture.get()
            // The back lens is preferred over the front one. If the device reports neither, the
            // exception is thrown inside the listener on the main thread.
            lensFacing = when {
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun bindCameraUseCases() {
        // getRealMetrics includes the system bars, so the ratio reflects the full physical screen.
        val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
        val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = viewFinder.display.rotation
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
        // Unbinding first keeps repeated calls from stacking old use cases on the same lifecycle.
        cameraProvider.unbindAll()
        try {
            // Binds to the fragment itself, not to viewLifecycleOwner. If binding fails the error
            // is only logged, camera stays null and the preview stays blank.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            preview?.setSurfaceProvider(viewFinder.surfaceProvider)
        } catch (e: Exception) {
            LogUtil.log(simpleName, "Camera Use case binding failed, ${e.message}")
        }
    }

    /**
     * Independent of orientation because it divides the longer side by the shorter. For example,
     * 1080x2340 gives 2.167, which is 0.389 away from 16:9 and 0.833 away from 4:3, so the result
     * is 16:9. 1200x1600 gives 1.333, so the result is 4:3. A tie picks 4:3.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    private fun updateCameraUi() {
        requireView().findViewById<AppCompatTextView>(R.id.iv_back).apply {
            setOnClickListener {
                EditActivity.lesson?.let {
                    MarsUtil.logAppClick("摄像头拍照页面", (it.courseCategoryId ?: 1L), "返回")
                }
                requireActivity().finish()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.iv_album).apply {
            setOnClickListener {
                EditActivity.lesson?.let {
                    MarsUtil.logAppClick("摄像头拍照页面", (it.courseCategoryId ?: 1L), "相册上传")
                }
                toAlbum()
            }
        }

        // Listener for button used to capture photo
        val capture = requireView().findViewById<AppCompatImageView>(R.id.iv_capture)
        // The subscription is not kept, so it lives as long as the view it observes.
        RxUtils.clickView(capture, 1L).subscribe {
            EditActivity.lesson?.let {
                MarsUtil.logAppClick("摄像头拍照页面", (it.courseCategoryId ?: 1L), "拍照")
            }
            // Before the camera is bound, imageCapture is null and a tap only sends the click
            // event.
            imageCapture?.let { imageCapture ->
                // Create output file to hold the image
                val photoFile = createFile(outputDirectory, FILENAME)
                // Setup image capture listener which is triggered after photo has been taken
                imageCapture.takePicture(
                    cameraExecutor,
                    object : ImageCapture.OnImageCapturedCallback() {
                        override fun onError(exception: ImageCaptureException) {
                            super.onError(exception)
                            LogUtil.log(simpleName, "Photo capture failed: ${exception.message}")
                        }

                        // Runs on cameraExecutor. The JPEG bytes are copied into a new Bitmap
                        // inside cropImage, so closing the image right after releases the buffer
                        // for the next capture without affecting the bitmap.
                        override fun onCaptureSuccess(image: ImageProxy) {
                            super.onCaptureSuccess(image)
                            val bitmap = cropImage(image)
                            image.close()
                            bitmap?.let {
                                // The save happens on the executor thread. Only a successful save
                                // hops to the UI thread, because setting LiveData.value must
                                // happen on the main thread. A null crop or a failed save reports
                                // nothing.
                                if (ImageUtils.save(it, photoFile, Bitmap.CompressFormat.JPEG)) {
                                    ThreadUtils.runOnUiThread {
                                        onImageOK(photoFile.path)
                                    }
                                }
                            }
                        }

                    })

                val container =
                    requireView().findViewById<ConstraintLayout>(R.id.container)
                // The flash effect is independent of the capture result: after 100 ms the mask
                // turns opaque and then fades to transparent over 100 ms.
                container.postDelayed({
                    requireView().findViewById<View>(R.id.flash_mask).alpha = 1f
                    requireView().findViewById<View>(R.id.flash_mask).animate()
                        .alpha(0f).setDuration(100).start()
                }, 100)
            }
        }
    }

    /**
     * 拍照对原图进行裁剪
     */
    private fun cropImage(image: ImageProxy?): Bitmap? {
        // Returns null when the layout has no capture frame, and no photo is saved in that case.
        val viewCapture = requireView().findViewById<AppCompatImageView>(R.id.view_capture)
            ?: return null
        image?.let { imageProxy ->
            val buffer = imageProxy.planes[0].buffer
            buffer.rewind()
            val bytes = ByteArray(buffer.capacity())
            buffer.get(bytes)
            val originBmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val location = IntArray(2)
            viewCapture.getLocationOnScreen(location)
            // 分别计算宽高比(相机分辨率与屏幕)
            val widthScale = originBmp.width.toFloat() / ScreenUtils.getScreenWidth()
            val heightScale = originBmp.height.toFloat() / ScreenUtils.getScreenHeight()

            var viewStartPointX = (location[0] * widthScale).toInt()
            var viewStartPointY = (location[1] * heightScale).toInt()
            var viewWidth = (viewCapture.measuredWidth * widthScale).toInt()
            var viewHeight = (viewCapture.measuredHeight * heightScale).toInt()

            val widthSpan = viewStartPointX + viewWidth
            val heightSpan = viewStartPointY + viewHeight

            // A crop that would run past the bitmap's right or bottom edge gives null, so nothing
            // is saved.
            if (widthSpan > originBmp.width || heightSpan > originBmp.height) {
                return null
            }
            val matrix = Matrix()
            // Without a rotation value, or with -1, the matrix stays identity and the crop is
            // saved unrotated.
            val vmRotation = vm.liveDataRotation.value
            if (vmRotation != null && vmRotation != -1) {
                var degrees = imageProxy.imageInfo.rotationDegrees.toFloat()
                // When screenOrientation is not 2, the angle is shifted by 90: vmRotation 90 with
                // sensor degrees 90 gives 90, and vmRotation 0 with 90 gives 180. When it is 2,
                // the angle is the plain sum, so 0 plus 90 gives 90.
                if (EditActivity.screenOrientation != 2) {
                    if (vmRotation == 90 || vmRotation == 180) {
                        matrix.setRotate(vmRotation + degrees - 90)
                    } else {
                        matrix.setRotate(vmRotation + degrees + 90)
                    }
                } else {
                    matrix.setRotate(vmRotation + degrees)
                }
            }
            // Crops first and then applies the matrix, without bilinear filtering.
            return Bitmap.createBitmap(
                originBmp,
                viewStartPointX,
                viewStartPointY,
                viewWidth,
                viewHeight,
                matrix,
                false
            )
        }
        return null
    }


    @SuppressLint("CheckResult")
    private fun toAlbum() {
        // On Android 13 and later only READ_MEDIA_IMAGES is checked; earlier versions check both
        // read and write external storage. A missing grant shows the explanation dialog first, and
        // its callback makes the actual request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES).not()) {
                PermissionDialog(
                    requireContext(), "", getString(R.string.permission_work_storage)
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // If rxPermissions is still null, the request is skipped and neither the
                        // picker nor the toast appears.
                        rxPermissions?.request(Manifest.permission.READ_MEDIA_IMAGES)
                            ?.subscribe {
                                if (it) {
                                    toAlbumWithPermission()
                                } else {
                                    ToastUtil.show(context, "无法正常获取图片,请去设置打开权限后操作!")
                                }
                            }
                    } else {
                        rxPermissions?.request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                            ?.subscribe {
                                if (it) {
                                    toAlbumWithPermission()
                                } else {
                                    ToastUtil.show(context, "无法正常获取图片,请去设置打开权限后操作!")
                                }
                            }
                    }

                }.show()
            } else {
                toAlbumWithPermission()
            }
        } else {
            if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).not()) {
                PermissionDialog(
                    requireContext(), "", getString(R.string.permission_work_storage)
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        rxPermissions?.request(Manifest.permission.READ_MEDIA_IMAGES)
                            ?.subscribe {
                                if (it) {
                                    toAlbumWithPermission()
                                } else {
                                    ToastUtil.show(context, "无法正常获取图片,请去设置打开权限后操作!")
                                }
                            }
                    } else {
                        rxPermissions?.request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                            ?.subscribe {
                                if (it) {
                                    toAlbumWithPermission()
                                } else {
                                    ToastUtil.show(context, "无法正常获取图片,请去设置打开权限后操作!")
                                }
                            }
                    }

                }.show()
            } else {
                toAlbumWithPermission()
            }
        }
    }

    private fun toAlbumWithPermission() {
        // Forces the picker into portrait and returns right after a single pick. Only the first
        // result's availablePath is forwarded, and cancel does nothing.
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
     * Both the camera path and the album path end here. Callers must be on the main thread, since
     * this sets LiveData.value.
     */
    fun onImageOK(path: String) {
        vm.liveDataSource.value = path
    }

    /** Returns true if the device has an available back camera. False otherwise */
    private fun hasBackCamera(): Boolean {
        // Reports false while the provider has not been resolved.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    /** Returns true if the device has an available front camera. False otherwise */
    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the rotation this fragment observes and the source it sets
        // are shared with the activity.
        vm = ViewModelProvider(requireActivity()).get(EditViewModel::class.java)
        // Only acts when screenOrientation equals SCREEN_ORIENTATION_PORTRAIT. A value of 0 or 180
        // turns both buttons to -90 degrees and shows the vertical tip; any other value turns them
        // back to 0 and shows the horizontal tip, animated over 500 ms.
        vm.liveDataRotation.observe(viewLifecycleOwner) {
            if (EditActivity.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                val rotation = if (it == 0 || it == 180) -90F else 0F
                requireView().findViewById<AppCompatTextView>(R.id.iv_back).animate().rotation(rotation)
                    .setDuration(500).start()
                requireView().findViewById<AppCompatTextView>(R.id.iv_album).animate()
                    .rotation(rotation).setDuration(500).start()
                if (rotation.toInt() == 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_capture_tip_v)
                        .visibility = View.INVISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_capture_tip_h)
                        .visibility = View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_capture_tip_v)
                        .visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_capture_tip_h)
                        .visibility = View.INVISIBLE
                }
            }
        }
        // Captures are written under a work folder in the app's external cache, and the folder is
        // created if missing.
        outputDirectory = File(requireContext().externalCacheDir, "work")
        FileUtils.createOrExistsDir(outputDirectory)
        viewFinder = view.findViewById(R.id.view_preview)
        // Initialize our background executor
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Posting waits until the view is attached so display is available. If it is still null,
        // the block returns and neither the buttons nor the camera are set up.
        viewFinder.post {
            displayId = viewFinder.display?.displayId ?: return@post
            viewFinder.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            updateCameraUi()
            setUpCamera()
        }
        // Assigned synchronously, so it exists before the posted block can wire the album button.
        rxPermissions = RxPermissions(this)
    }
}
