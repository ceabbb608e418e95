/*
 * Declares the three POST endpoints the model calls. Each takes an optional body and returns a
 * Flowable of BaseResponse with a typed payload.
 */
package com.i61.im.tx.data

import com.i61.base.network.response.BaseResponse
import com.i61.im.tx.data.bean.ScanTextResponse
import com.i61.im.tx.data.bean.SignatureResponse

import io.reactivex.rxjava3.core.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface TXIMService {

    /**
     * The leading slash makes Retrofit resolve each path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/pjx-live/o/user/generateAnonymousSignature")
    fun generateAnonymousSignature(@Body body: RequestBody?): Flowable<BaseResponse<SignatureResponse>>

    @POST("/pjx-live/o/user/generateUserSignature")
    fun generateUserSignature(@Body body: RequestBody?): Flowable<BaseResponse<SignatureResponse>>

    @POST("/pjx-live/o/contentScan/scanText")
    fun scanText(@Body body: RequestBody?): Flowable<BaseResponse<ScanTextResponse>>
}
