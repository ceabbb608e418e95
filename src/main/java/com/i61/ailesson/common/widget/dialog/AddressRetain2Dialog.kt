/*
 * Shows a two-button prompt from the dialog_address_tip2 layout; onCreate inflates it and wires
 * the buttons. Each button dismisses the dialog before calling the optional listener, and only the
 * confirm button reports a click event.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.braririo.log.StatisticManager
import com.i61.ailesson.R
import com.i61.base.widget.CommonDialog

class AddressRetain2Dialog(
    context: Context,
    private val pageTitle: String?,
    val listener: OnListener?
) : CommonDialog(context) {
    private fun initData() {
        findViewById<TextView>(R.id.return_to_page).setOnClickListener {
            dismiss()
            listener?.onReturn()
        }
        findViewById<TextView>(R.id.confirm_address).setOnClickListener {
            trackViewAppClick(it, "新增地址-确认地址")
            dismiss()
            listener?.onConfirmAddress()
        }

    }


    /**
     * Skips reporting when pageTitle is null or empty, so the smart-cast value passed on is never
     * null.
     */
    private fun trackViewAppClick(v: View, content: String) {
        if (pageTitle.isNullOrEmpty()) {
            return
        }
        StatisticManager.trackViewAppClick(v, pageTitle, content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_address_tip2)
        initData()
    }

    /**
     * Both callbacks default to no-ops, so an implementer overrides only the one it needs.
     */
    interface OnListener {
        fun onConfirmAddress() {}
        fun onReturn() {}

    }
}
