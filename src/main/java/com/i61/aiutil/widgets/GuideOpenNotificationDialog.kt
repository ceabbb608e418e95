/*
 * Shows a dialog asking the user to turn on notifications, with a portrait or landscape layout
 * chosen from the orientation at creation. It sends an exposure event through MarsUtil as soon as
 * it is built, and a click event before opening the app's system details settings; the close icon
 * only dismisses.
 */
package com.i61.aiutil.widgets

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.braririo.util.RxUtils
import com.blankj.utilcode.util.PermissionUtils
import com.i61.aiutil.R
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.widget.CommonDialog
import android.widget.TextView

class GuideOpenNotificationDialog(
    context: Context,
    val pageSource: String,
    val pageTitle: String,

    ) : CommonDialog(context) {

    private fun trackClick(pageSource: String, pageTitle: String) {
        MarsUtil.trackDialogClickPop(

            mapOf(
                "\$title" to pageTitle,
                "pop_title" to marsTitle,
                "page_source" to pageSource,
                "button_name" to tv_open.text.toString()
            )
        )
    }

    private fun trackExposure(pageSource: String, pageTitle: String) {
        MarsUtil.trackDialogPop(
            mapOf(
                "\$title" to pageTitle,
                "pop_title" to marsTitle,
                "page_source" to pageSource
            )
        )
    }

    private val marsTitle: String = "消息开启引导弹窗"
    /**
     * Looked up on every access, so it resolves only after setContentView in onCreate; trackClick
     * reads the button's current text this way.
     */
    private val tv_open get() = findViewById<TextView>(R.id.tv_open)
    private val iv_close get() = findViewById<android.view.View>(R.id.iv_close)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.dialog_open_notification_portrait)
        } else {
            setContentView(R.layout.dialog_open_notification_landscape)
        }

        trackExposure(pageSource, pageTitle)
        RxUtils.clickView(iv_close).subscribe { dismiss() }
        RxUtils.clickView(tv_open).subscribe {
            trackClick(pageSource, pageTitle)
            PermissionUtils.launchAppDetailsSettings()
        }

        // Taps outside the dialog do not close it, and tapping the open button also leaves it
        // showing.
        setCanceledOnTouchOutside(false)
    }
}
