/*
 * Presents an app update prompt whose buttons depend on whether the update is forced, and reports
 * analytics for both display and clicks. onCreate inflates the layout, stops back press and
 * outside touch from closing the dialog, then fills in the title, content and buttons. show()
 * sends the exposure event each time the dialog displays. Every button click sends an
 * updatepop_click event, calls the listener and then dismisses.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.braririo.log.StatisticManager
import com.i61.ailesson.R
import com.i61.ailesson.common.AppUpdateStrategy
import com.i61.base.widget.CommonDialog

/**
 * APP更新弹窗
 *
 */
class AppUpdateDialog @JvmOverloads constructor(
    context: Context,
    private val title: String?,
    private val content: String?,
    private val isForceUpadte: Boolean,
    private val version: String,
    private val listener: OnListener?
) : CommonDialog(context) {
    private fun initData() {
        findViewById<TextView>(R.id.tv_update_title).setText(title)
        findViewById<TextView>(R.id.tv_update_content).setText(content)
        // A forced update hides the optional row and shows the single force button instead, so
        // only one confirm path is visible.
        findViewById<LinearLayout>(R.id.lay_user_update_confirm).visibility = if (isForceUpadte) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.lay_force_update_confirm).visibility = if (isForceUpadte) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.btn_update_cancel).setOnClickListener {
            val map = mutableMapOf<String, String>()
                // update_type is 2 for a forced update and 1 for an optional one, and click_title
                // is read from the tapped button's current text.
                map["update_type"] = (if (isForceUpadte) 2 else 1).toString()
                map["update_version"] = version
                map["click_title"] = findViewById<TextView>(R.id.btn_update_cancel).text.toString()
                StatisticManager.trackEvent("updatepop_click", map)
            listener?.onCancel()
            dismiss()
        }

        findViewById<TextView>(R.id.btn_update_confirm).setOnClickListener {
            val map = mutableMapOf<String, String>()
                map["update_type"] = (if (isForceUpadte) 2 else 1).toString()
                map["update_version"] = version
                map["click_title"] = findViewById<TextView>(R.id.btn_update_confirm).text.toString()
                StatisticManager.trackEvent("updatepop_click", map)
            // This button sits in the optional row, which is visible only when the update is not
            // forced, so in practice the flag passed here is false.
            listener?.onConfirmUpdate(isForceUpadte)
            dismiss()
        }

        findViewById<TextView>(R.id.lay_force_update_confirm).setOnClickListener {
            val map = mutableMapOf<String, String>()
                map["update_type"] = (if (isForceUpadte) 2 else 1).toString()
                map["update_version"] = version
                map["click_title"] =
                    findViewById<TextView>(R.id.lay_force_update_confirm).text.toString()
                StatisticManager.trackEvent("updatepop_click", map)
            listener?.onConfirmUpdate(isForceUpadte)
            dismiss()
        }

    }

    /****
     * call when dialog create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_app_update_dialog)
        // Neither back press nor an outside touch closes the dialog, so it closes only through the
        // dismiss calls in its button handlers.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initData()
    }

    /***
     * called when dialog show
     */
    override fun show() {
        super.show()
        // updateStrategyBean runs only for optional updates, and it runs on every show.
        if (!isForceUpadte) {
            AppUpdateStrategy.updateStrategyBean()
        }
        val map = mutableMapOf<String, String>()
        map["update_type"] = (if (isForceUpadte) 2 else 1).toString()
        map["update_version"] = version
        StatisticManager.trackEvent("updatepop_exposure", map)
    }

    interface OnListener {
        /***
         * 确认更新
         */
        fun onConfirmUpdate(isForceUpadte: Boolean) {}

        /****
         * 取消
         */
        fun onCancel() {}
    }

}
