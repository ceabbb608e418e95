/*
 * WeChat pay channel. pay sends a PayReq through the shared IWXAPI from WXApiHolder and, if sent,
 * stores the callback under the request's prepayId. AbsWXPayEntryActivity later calls
 * handlePayResponse, which removes that entry and reports success, cancel or failure, so each
 * callback fires at most once.
 */
package com.i61.payment.pay.wechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.i61.ailesson.WXApiHolder
import com.i61.payment.pay.IPay
import com.i61.payment.pay.IPayCallback
import com.i61.payment.pay.PayData
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.Objects

class WXPay : IPay<PayReq, Boolean> {

    override fun init(context: Context, params: HashMap<String, Any?>?) {
    }

    companion object {
        private const val WX_APP_ID = "YOUR_WX_APP_ID"
    }

    private var mWxApi: IWXAPI? = null
    /**
     * Soft references may be cleared under memory pressure, and then the result is dropped
     * silently. A repeated prepayId replaces the earlier entry.
     */
    private val mCallbackMap: HashMap<String/*prepayId*/, SoftReference<IPayCallback>> = HashMap<String, SoftReference<IPayCallback>>()

    fun handlePayResponse(response: BaseResp) {
        // Throws ClassCastException for any response that is not a PayResp; the entry activity
        // calls this only for pay commands.
        val payResp = response as PayResp
        val callback = mCallbackMap.remove(payResp.prepayId)?.get()
        when (response.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                callback?.onPaySuccess(PayData())
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                callback?.onPayCanceled()
            }
            else -> {
                callback?.onPayFailure(response.errCode, response.errStr)
            }
        }
    }

    override fun pay(activity: Activity, params: PayReq, callback: IPayCallback?): Boolean {
        // Throws NullPointerException with this message when WXApiHolder has no API instance.
        Objects.requireNonNull(getMWxApi(), "call init() first.")
        val sendReq = getMWxApi()!!.sendReq(params)
        if (sendReq) {
            callback?.let {
                // Registered only after sendReq succeeds, so a request that was never sent leaves
                // no stale entry.
                mCallbackMap.put(params.prepayId, SoftReference(it))
            }
        }
        return sendReq
    }

    private fun getMWxApi(): IWXAPI? {
        return WXApiHolder.get().wxApi
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        getMWxApi()?.handleIntent(intent, handler)
    }
}
