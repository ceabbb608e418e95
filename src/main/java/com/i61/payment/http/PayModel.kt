/*
 * Turns request beans into gateway calls and can also run them. Each endpoint has two forms: one
 * returns the Retrofit Flowable untouched for the caller to compose, and the other passes that
 * Flowable to execute with a ResultCallBack. Nothing is sent until something subscribes, so
 * calling the first form alone sends no request.
 */
package com.i61.payment.http

import com.i61.payment.bean.request.DoPayRequest
import com.i61.payment.bean.request.PayInfoRequest
import com.i61.payment.bean.request.PayResultRequest
import com.i61.payment.bean.response.DoPayResponseALiPay
import com.i61.payment.bean.response.DoPayResponseWX
import com.i61.payment.bean.response.PayInfoResponse
import com.i61.payment.bean.response.PayResultResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class PayModel : BaseModel() {
    /**
     * Created on the first call to any endpoint, not when PayModel is constructed.
     */
    private val mService by lazy { RetrofitHelper.providePayApi(PayApi::class.java) }


    /**
     * do pay alipay
     **/
    fun doPayALiPay(request: DoPayRequest): Flowable<ApiResponse<DoPayResponseALiPay>> =
        mService.doPayALiPay(request.toMultiPartBody())

    /**
     * do pay wx
     **/
    fun doPayWX(request: DoPayRequest): Flowable<ApiResponse<DoPayResponseWX>> =
        mService.doPayWX(request.toMultiPartBody())


    /**
     * Runs the network work on the io scheduler and delivers every callback event on the Android
     * main thread, so the callback may touch views; cancelling through the callback's dispose is
     * also carried out on io.
     */
    fun <T> execute(flowable: Flowable<ApiResponse<T>>, callback: ResultCallBack<T>) {
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(callback)
    }


    /**
     * pay info
     **/
    fun payInfo(request: PayInfoRequest): Flowable<ApiResponse<PayInfoResponse>> =
        mService.payInfo(request.toMultiPartBody())

    /**
     * pay result
     **/
    fun payResult(request: PayResultRequest): Flowable<ApiResponse<PayResultResponse>> =
        mService.payResult(request.toMultiPartBody())

    /**
     * do pay alipay
     **/
    fun doPayALiPay(request: DoPayRequest, callback: ResultCallBack<DoPayResponseALiPay>) =
        execute(doPayALiPay(request), callback)

    /**
     * do pay wx
     **/
    fun doPayWX(request: DoPayRequest, callback: ResultCallBack<DoPayResponseWX>) =
        execute(doPayWX(request), callback)

    /**
     * pay info
     **/
    fun payInfo(request: PayInfoRequest, callback: ResultCallBack<PayInfoResponse>) =
        execute(payInfo(request), callback)

    /**
     * pay result
     **/
    fun payResult(request: PayResultRequest, callback: ResultCallBack<PayResultResponse>) =
        execute(payResult(request), callback)

}
