/*
 * Alipay channel: takes an order string and returns the SDK's raw result map wrapped in PayResult.
 */
package com.i61.payment.pay.alipay

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import com.i61.payment.bean.alipay.PayResult
import com.i61.payment.pay.IPay
import com.i61.payment.pay.IPayCallback
import java.util.HashMap

class ALiPay : IPay<String, PayResult> {
    override fun init(context: Context, params: HashMap<String, Any?>?) {
    }

    override fun pay(activity: Activity, params: String, callback: IPayCallback?): PayResult {
        val alipay = PayTask(activity)
        //支付结果
        val result = alipay.payV2(params, true)
        return PayResult(result)
    }
}
