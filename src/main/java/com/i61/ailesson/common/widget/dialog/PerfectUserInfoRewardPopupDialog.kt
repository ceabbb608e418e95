/*
 * Shows the coins earned for completing the profile, with a single button that closes the dialog
 * and then calls the listener's onReturn. This dialog never calls onConfirm.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.i61.ailesson.R
import com.i61.base.widget.CommonDialog

/**
 * 完善个人信息奖励
 */
class PerfectUserInfoRewardPopupDialog(
    context: Context,
    private val listener: OnListener?,
    private val rewardCoin: String
) : CommonDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_perfect_reward)
        initData()
    }

    private fun initData() {
        // A rewardCoin of "20" is displayed as "+20".
        findViewById<TextView>(R.id.tv_coin_num).text = "+$rewardCoin"
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            dismiss()
            listener?.onReturn()
        }
    }

    /**
     * Both methods have empty default bodies, so implementers override only the ones they need.
     */
    interface OnListener {
        fun onConfirm() {}
        fun onReturn() {}
    }
}
