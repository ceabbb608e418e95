/*
 * Declares two Retrofit POST calls that change a delivery address, on the pjx-uc and pjx-pay
 * service prefixes; both require a non-null body and return a Flowable sent on subscription.
 */
package com.i61.ailesson.common.network.service

import com.i61.aiutil.entity.net.response.AddressEditResponse
import com.i61.base.network.response.BaseResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ExpressService {
    /**
     * 修改寄送地址
     */
    @POST("/pjx-uc/address/modifyExpressAddress")
    fun modifyExpressAddress(@Body body: RequestBody): Flowable<BaseResponse<Any>>

    /**
     * 修改收货地址
     */
    @POST("/pjx-pay/o/address/modifyUserAddress")
    fun modifyUserAddress(@Body body: RequestBody): Flowable<BaseResponse<AddressEditResponse>>
}
