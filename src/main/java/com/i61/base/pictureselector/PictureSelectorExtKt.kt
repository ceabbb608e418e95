/*
 * Builds picture-selector setups for camera and gallery image picking, which share one compress
 * engine and an optional crop engine. Both builders convert sandbox URIs to files and return the
 * configured selection model. The permission helpers check camera and media access, choosing the
 * permissions by Android version.
 */
@file:JvmName("PictureSelectorExtKt")

package com.i61.base.pictureselector

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.PermissionUtils
import com.i61.base.R
import com.i61.base.application.BaseAppApplication
import com.luck.picture.lib.basic.PictureSelectionCameraModel
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.yalantis.ucrop.UCrop

/**
 * The crop frame and circular dim layer follow isCircle, and the grid is hidden. The ratio is
 * fixed at 1:1, and the bars use app grey with white widgets, with colors read through
 * BaseAppApplication's context.
 */
fun buildOptions(isCircle: Boolean): UCrop.Options {
    val options = UCrop.Options()
    options.setShowCropFrame(isCircle)
    options.setCircleDimmedLayer(isCircle)
    options.isCropDragSmoothToCenter(false)
    options.isForbidSkipMultipleCrop(true)
    options.setShowCropGrid(false)
    options.withAspectRatio(1f, 1f)
    options.setMaxScaleMultiplier(100f)
    options.setStatusBarColor(
        ContextCompat.getColor(
            BaseAppApplication.getContext(), R.color.ps_color_grey
        )
    )
    options.setToolbarColor(
        ContextCompat.getColor(
            BaseAppApplication.getContext(), R.color.ps_color_grey
        )
    )
    options.setToolbarWidgetColor(
        ContextCompat.getColor(
            BaseAppApplication.getContext(), R.color.ps_color_white
        )
    )
    return options
}

fun getPictureSelectionCameraModel(
    context: Context, isCircle: Boolean
): PictureSelectionCameraModel {
    return PictureSelector.create(context).openCamera(
        SelectMimeType.ofImage()
    )
        .setCropEngine(getCropFileEngine(isCircle))
        .setCompressEngine(getCompressFileEngine())
        .setSandboxFileEngine(ImageUriToFileTransformEngine())//将创建图片时的程序私有目录内uri转换为真实路径
}

/**
 * A maxSelectNum of 1 gives single selection; any other value, 0 included, gives multiple
 * selection capped at that number. The in-gallery camera entry is hidden.
 */
fun getPictureSelectionModel(
    context: Context, isCircle: Boolean, maxSelectNum: Int
): PictureSelectionModel {
    return PictureSelector.create(context).openGallery(
        SelectMimeType.ofImage()
    )
        .setImageEngine(GlideEngine.createGlideEngine())
        .setCropEngine(getCropFileEngine(isCircle))
        .setCompressEngine(getCompressFileEngine()).isDisplayCamera(false)
        .setSelectionMode(if (maxSelectNum == 1) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
        .setSandboxFileEngine(ImageUriToFileTransformEngine()).setMaxSelectNum(maxSelectNum)
}

fun getCompressFileEngine(): ImageFileCompressEngine {
    return ImageFileCompressEngine()
}

/**
 * Only circle crops get a crop engine; otherwise null is passed to setCropEngine.
 */
fun getCropFileEngine(isCircle: Boolean): ImageFileCropEngine? {
    return if (isCircle) ImageFileCropEngine(isCircle) else null
}

/**
 * Returns true when any required permission is missing. That is camera plus READ_MEDIA_IMAGES on
 * API 33 and up, or camera plus both external-storage permissions below it.
 */
fun isCommonWebHadPicPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        !PermissionUtils.isGranted(Manifest.permission.CAMERA) || !PermissionUtils.isGranted(
            Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        !PermissionUtils.isGranted(Manifest.permission.CAMERA) || !PermissionUtils.isGranted(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) || !PermissionUtils.isGranted(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}

/**
 * True only on API 33 and up when READ_MEDIA_IMAGES is missing; the annotation tells lint that a
 * true result implies API 33 or higher.
 */
@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
fun isTirmisuWithNoAlumPermission(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionUtils.isGranted(
        Manifest.permission.READ_MEDIA_IMAGES
    )
}

/**
 * True only below API 33 when READ_EXTERNAL_STORAGE is missing, so it and the function above are
 * never both true.
 */
fun isUnderTirmisuWithNoAlumPermission(): Boolean {
    return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && !PermissionUtils.isGranted(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}
