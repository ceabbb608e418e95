/*
 * Shows a non-cancelable alert, centered at 80% of the app screen width, whose title, content and
 * button text are set through setters after construction. The button only forwards each click to
 * an optional Runnable and does not close the dialog, so that callback decides whether to dismiss
 * it.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.base.widget.CommonDialog

class NoAddressDialog(context: Context) : CommonDialog(context){
    var onBtnClickListener : Runnable? = null

    init {
        // Window sizing runs in init, so it applies as soon as the dialog is built; for example, a
        // 1080-pixel screen gives a width of 864.
        window?.attributes?.let {
            it.width = (ScreenUtils.getAppScreenWidth() * 0.8).toInt()
            it.gravity = Gravity.CENTER
            window?.attributes = it
        }
        // The content view is set during construction, so the setters below work before the dialog
        // is shown.
        setContentView((R.layout.dialog_alert))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.alert_button)?.setOnClickListener {
            onBtnClickListener?.run()
        }
    }

    /**
     * Each setter looks up its view on every call and does nothing if the layout lacks that id.
     */
    fun button(text : String){
        findViewById<TextView>(R.id.alert_button)?.text = text
    }

    fun content(content : String){
        findViewById<TextView>(R.id.alert_content)?.text = content
    }

    fun title(title : String){
        findViewById<TextView>(R.id.alert_title)?.text = title
    }
}
