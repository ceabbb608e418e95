/*
 * Retrofit endpoints for express delivery data: the detail of one shipment and two list queries,
 * each POSTing a prebuilt RequestBody.
 */
package com.i61.ailesson.common.network.service;

import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.aiutil.entity.net.response.ExpressResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 物流相关
 */
public interface LogisticsService {

    @POST("/pjx-mobile/o/user/express/getExpressDetail")
    Flowable<BaseResponse<ExpressResponse>> getExpressDetail(@Body RequestBody params);

    /**
     * Both list calls return ExpressListResponse and differ only in the server path they call.
     */
    @POST("/pjx-mobile/o/user/express/getUserExpressList")
    Flowable<BaseResponse<ExpressListResponse>> getExpressList(@Body RequestBody params);

    @POST("/pjx-mobile/o/user/express/getMyExpressList")
    Flowable<BaseResponse<ExpressListResponse>> getMyExpressList(@Body RequestBody params);

}
