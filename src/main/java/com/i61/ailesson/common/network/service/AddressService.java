/*
 * Retrofit endpoints for listing, editing and deleting the user's delivery addresses, changing an
 * address's type, and checking an address for risk. Each call returns a Flowable, so the Retrofit
 * instance that builds this interface needs an RxJava call adapter.
 */
package com.i61.ailesson.common.network.service;

import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.CheckRiskAddressResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 收货地址相关
 */
public interface AddressService {

    /**
     * Interface fields, so these are implicitly public static final int constants.
     */
    int NORMAL_ADDRESS = 0;
    int DEFAULT_ADDRESS = 1;

    @POST("/pjx-pay/o/address/modifyUserAddress")
    Flowable<BaseResponse<AddressEditResponse>> modifyUserAddress(@Body RequestBody params);

    @GET("/pjx-pay/o/address/getUserAddressList")
    Flowable<BaseResponse<AddressListResponse>> getAddressList();

    @POST("/pjx-pay/o/address/deleteUserAddress")
    Flowable<BaseResponse<Object>> deleteUserAddress(@Body RequestBody params);

    @POST("/pjx-pay/o/address/changeAddressType")
    Flowable<BaseResponse<Object>> changeAddressType(@Body RequestBody params);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root, unlike the other paths here.
     */
    @POST("pjx-uc/address/checkHighRiskAddress")
    Flowable<BaseResponse<CheckRiskAddressResponse>> checkRiskAddress(@Body RequestBody requestBody);
}
