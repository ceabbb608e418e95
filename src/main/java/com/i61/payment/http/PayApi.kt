/*
 * Declares the Retrofit gateway calls, each posting a multipart body and emitting the wrapped
 * ApiResponse as a Flowable.
 */
package com.i61.payment.http

import com.i61.payment.bean.response.DoPayResponseALiPay
import com.i61.payment.bean.response.DoPayResponseWX
import com.i61.payment.bean.response.PayInfoResponse
import com.i61.payment.bean.response.PayResultResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PayApi {

    @POST("/gateway/v1/doPay")
    fun doPayALiPay(@Body body: MultipartBody): Flowable<ApiResponse<DoPayResponseALiPay>>

    /**
     * Posts to the same path as doPayALiPay; only the declared type differs, so payInfo is parsed
     * as a map here instead of a string.
     */
    @POST("/gateway/v1/doPay")
    fun doPayWX(@Body body: MultipartBody): Flowable<ApiResponse<DoPayResponseWX>>

    @POST("/gateway/v1/payInfo")
    fun payInfo(@Body body: MultipartBody): Flowable<ApiResponse<PayInfoResponse>>

    @POST("/gateway/v1/payResult")
    fun payResult(@Body body: MultipartBody): Flowable<ApiResponse<PayResultResponse>>

}
