/*
 * Warns that eye-care mode is off during a live call, using a centered dialog at 80% of the app
 * screen width. Layout, click handling and window attributes are all applied in onCreate, so they
 * take effect only when the dialog is first shown. Tapping confirm notifies the optional listener
 * and then closes the dialog.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.base.widget.CommonDialog

/**
 * 真人通话，护眼模式未开启，弹窗提醒
 */
class OpenCameraHintForEyeCareDialog(context : Context) :CommonDialog(context) {

    /**
     * Optional, and it receives the clicked confirm view.
     */
    var confirmClickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_camera_hint_for_eye_care)
        findViewById<TextView>(com.i61.im.R.id.tv_confirm)?.setOnClickListener {
            // The listener runs before dismiss, so it still sees the dialog open.
            confirmClickListener?.onClick(it)
            dismiss()
        }
        setCanceledOnTouchOutside(false)
        // The window attributes are changed after setContentView in the same onCreate pass.
        val window = window
        val manager = window?.attributes
        manager?.x = 0 //设置居中
        manager?.y = 0
        manager?.width = (ScreenUtils.getAppScreenWidth() * 0.8f).toInt() //设置dialog宽度为屏幕的0.8f
        manager?.gravity = Gravity.CENTER
        window?.attributes = manager
    }
}
