/*
 * Declares the Retrofit endpoint that fetches the current area information as an RxJava Flowable
 * wrapped in ApiResponse.
 */
package com.i61.ailesson.common.network.support

import com.i61.aiutil.entity.net.response.AreaInfoResp
import com.i61.payment.http.ApiResponse
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET

interface SupportApi {

    @GET("https://api.example/bizcenter-usercenter/o/v1/areaCode/getCurrAreaInfo")
    fun getCurrAreaInfo(): Flowable<ApiResponse<AreaInfoResp>>
}
