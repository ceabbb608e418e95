package com.i61.ailesson.mvp.viewer.minework

import android.content.Context
import android.view.LayoutInflater
import com.i61.ailesson.databinding.MineWorkShareBinding
import com.i61.ailesson.mvp.viewer.PosterView

/**
 * Share poster of a work from the mine-works pages: work picture, text, avatar and QR code.
 */
class WorkShareViewV2(context: Context) : PosterView(context) {

    private val binding = MineWorkShareBinding.inflate(LayoutInflater.from(context), this, true)

    fun setInfo(info: String) {
        binding.workShareDesc.text = info
    }

    fun setAvatar(url: String) {
        setPicture(binding.workAvatar, url)
    }

    fun setQrcode(url: String) {
        setPicture(binding.workQrPic, url)
    }

    fun setWorkPic(url: String, ratio: Float) {
        binding.viewWorkPic.setRatio(ratio)
        setPicture(binding.viewWorkPic, url)
    }
}
