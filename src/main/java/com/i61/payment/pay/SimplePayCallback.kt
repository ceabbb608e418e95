/*
 * No-op IPayCallback, so subclasses override only the outcomes they need; the rest are silently
 * ignored.
 */
package com.i61.payment.pay

open class SimplePayCallback : IPayCallback{
    override fun onPaySuccess(data: PayData) {

    }

    override fun onPayFailure(errorCode: Int, errorMsg: String?) {

    }

    override fun onPayCanceled() {

    }

    override fun onPayProgress(stage: Int) {
    }
}
