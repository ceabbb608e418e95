/*
 * Shows a stay-or-leave prompt from the dialog_address_tip layout. Both buttons report a click
 * when a page title is set and then dismiss, but only the leave button notifies the listener.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.braririo.log.StatisticManager
import com.i61.ailesson.R
import com.i61.base.widget.CommonDialog

class AddressRetainDialog(
    context: Context,
    private val pageTitle: String?,
    val listener: OnListener?
) : CommonDialog(context) {

    private fun initData() {
        // Continuing only closes the prompt, and no listener method is called for it.
        findViewById<TextView>(R.id.continue_to_fill_in).setOnClickListener {
            trackViewAppClick(it, "新增地址-继续填写")
            dismiss()
        }
        findViewById<TextView>(R.id.go_away).setOnClickListener {
            trackViewAppClick(it, "新增地址-仍要离开")
            dismiss()
            listener?.onGoAway()
        }

    }


    /**
     * Returns early for a null or empty pageTitle, so nothing is reported in that case.
     */
    private fun trackViewAppClick(v: View, content: String) {
        if (pageTitle.isNullOrEmpty()) {
            return
        }
        StatisticManager.trackViewAppClick(v, pageTitle, content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_address_tip)
        initData()
    }

    interface OnListener {
        fun onGoAway() {}

    }
}
