/*
 * Retrofit endpoints for the user's postal addresses: listing, adding or editing, changing an
 * address's type, deleting, and a risk check. All calls except the list fetch POST a RequestBody
 * that the caller builds. Every call returns a Flowable of BaseResponse.
 */
package com.i61.aicourse.service;

import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.CheckRiskAddressResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AddressService {
    /**
     * Integer codes for a normal and a default address. Nothing in this interface reads them;
     * callers use them as values where an address type is needed.
     */
    int NORMAL_ADDRESS = 0;
    int DEFAULT_ADDRESS = 1;

    /**
     * 获取地址列表
     */
    @GET("/pjx-pay/o/address/getUserAddressList")
    Flowable<BaseResponse<AddressListResponse>> getAddressList();

    /**
     * 编辑/添加 地址
     */
    @POST("/pjx-pay/o/address/modifyUserAddress")
    Flowable<BaseResponse<AddressEditResponse>> modifyUserAddress(
            @Body RequestBody body
    );

    /**
     * 更改地址类型
     */
    @POST("/pjx-pay/o/address/changeAddressType")
    Flowable<BaseResponse<Object>> changeAddressType(
            @Body RequestBody body
    );

    /**
     * 删除地址
     */
    @POST("/pjx-pay/o/address/deleteUserAddress")
    Flowable<BaseResponse<Object>> deleteUserAddress(
            @Body RequestBody body
    );

    /**
     * 地址风险检查
     */
    @POST("pjx-uc/address/checkHighRiskAddress")
    Flowable<BaseResponse<CheckRiskAddressResponse>> checkRiskAddress(
            @Body RequestBody body
    );

}
