/*
 * Retrofit endpoints for shipment tracking. Two list queries, the user's express list and the "my"
 * express list, share the ExpressListResponse type, and a detail query returns ExpressResponse.
 * Each POSTs a RequestBody that the caller builds and returns a Flowable of BaseResponse.
 */
package com.i61.aicourse.service;

import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.aiutil.entity.net.response.ExpressResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogisticsService {

    /**
     * 获取物流列表
     */
    @POST("/pjx-mobile/o/user/express/getUserExpressList")
    Flowable<BaseResponse<ExpressListResponse>> getExpressList(
            @Body RequestBody body
    );

    /**
     * 获取我的物流列表
     */
    @POST("/pjx-mobile/o/user/express/getMyExpressList")
    Flowable<BaseResponse<ExpressListResponse>> getMyExpressList(
            @Body RequestBody body
    );

    /**
     * 获取物流详情
     */
    @POST("/pjx-mobile/o/user/express/getExpressDetail")
    Flowable<BaseResponse<ExpressResponse>> getExpressDetail(
            @Body RequestBody body
    );
}
