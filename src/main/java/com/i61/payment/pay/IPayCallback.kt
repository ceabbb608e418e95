/*
 * Listener for one payment's outcome: success, coded failure, cancellation, or progress stage.
 */
package com.i61.payment.pay

interface IPayCallback {
    fun onPaySuccess(data: PayData)
    fun onPayFailure(errorCode: Int, errorMsg: String?)
    fun onPayCanceled()
    /**
     * 支付进度
     */
    fun onPayProgress(stage: Int)
}
