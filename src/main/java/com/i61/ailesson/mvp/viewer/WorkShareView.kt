/*
 * Builds a share poster for a work on top of PosterView: text, background and theme icon go
 * straight into the inflated layout, while the avatar, QR code and work picture are only recorded
 * and get loaded when createImage runs.
 */
package com.i61.ailesson.mvp.viewer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.i61.ailesson.databinding.WorkShareBinding

/**
 * Share poster of an art or writing work: work picture, theme icon, text, avatar and QR code.
 */
class WorkShareView(context: Context) : PosterView(context) {

    private val binding = WorkShareBinding.inflate(LayoutInflater.from(context), this, true)
    private var isSquare = false
    private var isArt = false

    fun square(square: Boolean) {
        isSquare = square
    }

    fun art(art: Boolean) {
        isArt = art
    }

    fun bgPoster(@DrawableRes resId: Int) {
        binding.vPosterContainer.setBackgroundResource(resId)
    }

    fun themeIcon(@DrawableRes resId: Int) {
        binding.icTheme.setImageResource(resId)
    }

    /**
     * Applied only when the container's params carry margins; assigning the params back makes the
     * new margin take effect on the next layout.
     */
    fun bottomContainerBottomMargin(margin: Int) {
        (binding.vShareBottomContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = margin
            binding.vShareBottomContainer.layoutParams = it
        }
    }

    fun setInfo(info: String) {
        binding.workShareDesc.text = info
    }

    fun setAvatar(url: String) {
        setPicture(binding.workAvatar, url)
    }

    fun setQrcode(url: String) {
        setPicture(binding.workQrPic, url)
    }

    /** ratio is width / height of the picture; a square poster crops the picture to fill. */
    fun setWorkPic(url: String, ratio: Float, square: Boolean) {
        isSquare = square
        binding.viewWorkPic.setRatio(ratio)
        // A square poster crops the picture to fill its box; otherwise the whole picture is shown,
        // letterboxed inside the box.
        binding.viewWorkPic.scaleType = if (square) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        setPicture(binding.viewWorkPic, url)
    }
}
