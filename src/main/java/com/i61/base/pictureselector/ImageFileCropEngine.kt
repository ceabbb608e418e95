/*
 * Hands each crop request to uCrop: source, destination and the dataSource list go to UCrop.of,
 * and the options come from buildOptions with the circle flag. The fragment's activity starts the
 * crop, and the result returns to that fragment under requestCode.
 */
package com.i61.base.pictureselector

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop

/**
 * Crops the picked image with uCrop, using buildOptions(isCircle).
 */
class ImageFileCropEngine(private val isCircle: Boolean) : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int
    ) {
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        uCrop.withOptions(buildOptions(isCircle))
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }
}
