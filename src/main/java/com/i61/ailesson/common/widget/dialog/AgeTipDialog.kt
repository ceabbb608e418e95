/*
 * Centred dialog that closes when touched outside. Its btnBuy button closes it and then calls
 * FillInUserInfoActivity.jumpToFillInUserInfo.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.databinding.DialogAgeTipBinding
import com.i61.ailesson.mvp.ui.activity.FillInUserInfoActivity
import com.i61.base.widget.CommonDialog

/**
 * 提醒填写宝宝年龄：点击按钮进入完善资料页
 */
class AgeTipDialog(context: Context) : CommonDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogAgeTipBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.btnBuy.setOnClickListener {
            dismiss()
            FillInUserInfoActivity.jumpToFillInUserInfo()
        }
        setCanceledOnTouchOutside(true)
        window?.let { window ->
            val attributes = window.attributes
            // The width is 80% of the app screen width, truncated to whole pixels, so a 1080 px
            // wide screen gives 864 px.
            attributes.width = (ScreenUtils.getAppScreenWidth() * 0.8f).toInt()
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
    }
}
