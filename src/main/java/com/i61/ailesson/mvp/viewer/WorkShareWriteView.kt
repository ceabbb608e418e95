/*
 * Builds a writing-work share poster on top of PosterView: title and nickname are set as text at
 * once, while avatar, work picture and QR code are recorded and drawn only when createImage runs.
 */
package com.i61.ailesson.mvp.viewer

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import com.i61.ailesson.databinding.WorkWriteShareBinding

/**
 * Share poster of a writing work: course title, nickname, avatar, work picture and QR code.
 */
class WorkShareWriteView(context: Context) : PosterView(context) {

    private val binding = WorkWriteShareBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCourseTitle(title: String) {
        binding.courseStageName.text = title
    }

    fun setNickName(name: String) {
        binding.nickName.text = name
    }

    fun setAvatar(url: String) {
        setPicture(binding.workAvatar, url)
    }

    /**
     * Takes a ready bitmap, which createImage sets on the view directly without loading.
     */
    fun setQrcode(bitmap: Bitmap) {
        setPicture(binding.workQrPic, bitmap)
    }

    fun setWorkPic(url: String, ratio: Float) {
        binding.viewWorkPic.setRatio(ratio)
        setPicture(binding.viewWorkPic, url)
    }
}
