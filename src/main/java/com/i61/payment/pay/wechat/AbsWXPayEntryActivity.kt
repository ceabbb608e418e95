/*
 * Receives WeChat pay results. A concrete subclass is the activity WeChat opens; onCreate and
 * onNewIntent both hand the intent to WXPay.handleIntent, covering a fresh and a reused instance,
 * and the SDK then calls onResp. Pay responses are logged and forwarded to
 * WXPay.handlePayResponse. If Payments.getWxPay() returns null, the intent is dropped and no
 * callback fires.
 */
package com.i61.payment.pay.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.braririo.log.LogUtil
import com.i61.payment.Payments
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信支付回调
 */
@Keep
abstract class AbsWXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Payments.getWxPay()?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        PushAutoTrackHelper.onNewIntent(this, intent)
        super.onNewIntent(intent)
        Payments.getWxPay()?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(response: BaseResp) {
        when (response.type) {
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                when (response.errCode) {
                    BaseResp.ErrCode.ERR_OK -> LogUtil.debug("支付成功")
                    BaseResp.ErrCode.ERR_USER_CANCEL -> LogUtil.debug("支付取消")
                    else -> LogUtil.debug("支付失败(${response.errCode})-${response.errStr}")
                }
                Payments.getWxPay()?.handlePayResponse(response)
            }
        }
        // Runs for every response type, so the activity never stays open after one response.
        finish()
    }
}
