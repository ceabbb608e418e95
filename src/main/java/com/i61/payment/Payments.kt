package com.i61.payment

import android.app.Activity
import android.content.Context

import com.braririo.log.LogUtil
import com.i61.payment.bean.alipay.PayResult
import com.i61.payment.bean.request.DoPayRequest
import com.i61.payment.bean.request.PayInfoRequest
import com.i61.payment.bean.request.PayResultRequest
import com.i61.payment.bean.response.PayInfoResponse
import com.i61.payment.ext.toPayData
import com.i61.payment.ext.toPayReq
import com.i61.payment.http.ApiResponse
import com.i61.payment.http.PayModel
import com.i61.payment.http.ResultCallBack
import com.i61.payment.pay.IPayCallback
import com.i61.payment.pay.PayData
import com.i61.payment.pay.SimplePayCallback
import com.i61.payment.pay.alipay.ALiPay
import com.i61.payment.pay.wechat.WXPay
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 支付
 */
object Payments {
    /**
     * 微信支付
     */
    private val mWxPay = WXPay()
    /**
     * 支付宝支付
     */
    private val mALiPay = ALiPay()
    /**
     * Set before the WeChat init call, so init runs at most once per process; if that call throws,
     * later init calls still skip it.
     */
    private var mIsInitialized = false

    /**
     * 获取微信支付实例
     */
    fun getWxPay(): WXPay? {
        // Always returns the single WXPay created with this object, so the nullable return is
        // never null here.
        return mWxPay
    }
    /**
     * Created on first use and shared by the payment, polling and pay-info calls below.
     */
    private val mPayModel by lazy {
        PayModel()
    }
    /**
     * Confirms an order with the server after the client SDK reports success; the query copies the
     * merchant, random-string, sign and order fields from the original pay request, so it reuses
     * that request's sign.
     */
    private fun checkPayResult(doPayReq: DoPayRequest, callback: IPayCallback?){
        val payResultRequest = PayResultRequest()
        payResultRequest.mchNo = doPayReq.mchNo
        payResultRequest.randomStr = doPayReq.randomStr
        payResultRequest.sign = doPayReq.sign

        payResultRequest.mchOrderNo = doPayReq.mchOrderNo
        payResultRequest.mchUserId = doPayReq.mchUserId
        payResultRequest.payOrderNo = doPayReq.payOrderNo
        // Emits at 3, 6 and 9 seconds, so there are at most three queries; concatMap waits for
        // each response before sending the next; takeUntil stops after the first successful
        // response with status 2, 3 or 4; takeLast(1) then passes on only the final response.
        // Example: statuses 1, 1, 1 deliver only the third response, which is reported as a
        // failure.
        Flowable.interval( 3, TimeUnit.SECONDS)
            .take(3)
            .concatMap {
                mPayModel.payResult(payResultRequest)
            }
            .doOnSubscribe {
                // Progress 6 is sent once, when polling starts, before the first query.
                callback?.onPayProgress( 6)
            }
            .takeUntil {
                // 支付状态为 2、3、4 时停止轮询
                it.isSuccess && it.mData?.payStatus?.let { payStatus ->
                    "2" == payStatus || "3" == payStatus || "4" == payStatus
                } == true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .takeLast(1)
            .subscribe({
                // Only status "2" on a successful response counts as paid. Statuses 3 and 4, or a
                // response still pending after the third poll, go to onPayFailure with that
                // response's code and message. Progress 8 then comes from the completion handler.
                callback?.onPayProgress(7)
                if (it.isSuccess && ("2" == it.mData?.payStatus)) {
                    LogUtil.debug( "支付成功")
                    callback?.onPaySuccess(it.mData!!.toPayData())
                }else {
                    callback?.onPayFailure(it.mCode, it.mMsg)
                    LogUtil.debug( "支付失败")
                }
            },{
                // After an error the completion handler does not run, so this handler sends
                // progress 8 itself.
                LogUtil.debug("支付出错，" + it.message)
                callback?.onPayProgress(7)
                callback?.onPayFailure(-1, it.message)
                callback?.onPayProgress(8)
            },{
                LogUtil.debug( "查询完成")
                callback?.onPayProgress( 8)
            })

    }

    /**
     * 初始化
     * @param context Context
     */
    fun init(context: Context?) {
        if (!mIsInitialized) {
            mIsInitialized = true
            // A null context throws here, and the flag is already true, so a later call will not
            // retry.
            mWxPay.init(context!!)
        }
    }

    /**
     * 获取支付信息
     * @param request PayInfoRequest
     * @return Flowable<ApiResponse<PayInfoResponse>>
     */
    fun payInfo(request: PayInfoRequest): Flowable<ApiResponse<PayInfoResponse>> {
        // Returns the model's stream unchanged, so the caller must choose the threads and
        // subscribe.
        return mPayModel.payInfo(request)
    }

    /**
     * 支付宝支付
     * @param activity Activity
     * @param request DoPayRequest
     * @param callback IPayCallback?
     */
    fun toALiPay(activity: Activity, request: DoPayRequest, callback: IPayCallback? = null) {
        // 开始支付
        callback?.onPayProgress( 1)
        // Progress 1 and 2 are sent on the caller's thread before the request starts.
        callback?.onPayProgress( 2)
        // This map runs on an IO thread, so progress updates are posted to the UI thread. The
        // Alipay SDK call runs here as a blocking call, and its PayResult goes on to the
        // subscriber.
        mPayModel.doPayALiPay(request)
            .map {
                activity.runOnUiThread {
                    callback?.onPayProgress(3)
                }
                val result = if (it.isSuccess) {
                    activity.runOnUiThread {
                        callback?.onPayProgress(4)
                    }
                    val data = it.mData
                    // A missing body or a failed server response gives PayResult(null) without
                    // opening the SDK. A null payInfo throws and reaches the error handler.
                    val pay = if (data != null) mALiPay.pay(activity, data.payInfo!!) else PayResult(null)
                    activity.runOnUiThread {
                        callback?.onPayProgress(5)
                    }
                    pay
                }else  {
                    PayResult(null)
                }
                result
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An SDK success is not final; the server poll decides success or failure.
                if (it.isSuccess()) {
                    checkPayResult(request, callback)
                } else {
                    if (it.isCanceled()) {
                        callback?.onPayCanceled()
                        callback?.onPayProgress(8)
                    }else {
                        // The SDK's resultStatus is passed as the message, with code -1.
                        callback?.onPayFailure(-1, it.resultStatus)
                        callback?.onPayProgress(8)
                    }

                }
            },{
                // The error path reports failure without sending progress 8.
                LogUtil.debug("支付出错，${it.message}")
                it.printStackTrace()
                callback?.onPayFailure(-1, it.message)
            })

    }

    /**
     * 微信支付
     * @param activity Activity
     * @param request DoPayRequest
     * @param callback IPayCallback?
     */
    fun toWxPay(activity: Activity, request: DoPayRequest, callback: IPayCallback? = null){
        // 开始支付
        callback?.onPayProgress( 1)
        // The request starts empty and is filled by toPayReq. If payInfo is null, the empty
        // request is still passed to mWxPay.pay.
        val req = PayReq()
        mPayModel.doPayWX(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callback?.onPayProgress(2) }
            .subscribe({
                callback?.onPayProgress( 3)
                if (it.isSuccess) {
                    it.mData?.payInfo?.toPayReq(req)
                    callback?.onPayProgress( 4)
                    // A cancel or failure is forwarded between progress 5 and 8. A success starts
                    // the server poll, which sends progress 6 to 8.
                    mWxPay.pay(activity, req ,object : SimplePayCallback() {
                        override fun onPayCanceled() {
                            callback?.onPayProgress(5)
                            callback?.onPayCanceled()
                            callback?.onPayProgress(8)
                        }
                        override fun onPayFailure(errorCode: Int, errorMsg: String?) {
                            callback?.onPayProgress(5)
                            callback?.onPayFailure(errorCode, errorMsg)
                            callback?.onPayProgress(8)
                        }
                        override fun onPaySuccess(data: PayData) {
                            callback?.onPayProgress(5)
                            checkPayResult(request, callback)
                        }
                    })
                } else {
                    // A rejected server response ends the flow without progress 4 to 8.
                    callback?.onPayFailure(it.mCode, it.mMsg)
                }
            },{
                LogUtil.debug( "支付失败，${it.message}")
                callback?.onPayProgress(3)
                callback?.onPayFailure(-1, it.message)
            })
    }
    /**
     * Callback variant of payInfo; the model handles the subscription and delivers the result to
     * the callback.
     */
    fun payInfo(request: PayInfoRequest, callback: ResultCallBack<PayInfoResponse>) {
        mPayModel.payInfo(request, callback)
    }
}
