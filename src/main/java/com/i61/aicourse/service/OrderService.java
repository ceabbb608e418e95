/*
 * Retrofit endpoints for ordering: listing orders, generating an order for payment, reading the
 * address list, changing an order's address and fetching an order QR code. The address list uses
 * the same GET path that AddressService declares, so both interfaces reach the same data. The two
 * GET calls take no arguments; the POST calls send a RequestBody that the caller builds.
 */
package com.i61.aicourse.service;

import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.OrderListResponse;
import com.i61.aiutil.entity.net.response.OrderPayResponse;
import com.i61.aiutil.entity.net.response.QRCodeResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface OrderService {
    /**
     * 获取订单列表
     */
    @GET("/pjx-pay/o/pay/getOrderList")
    Flowable<BaseResponse<OrderListResponse>> getOrderList();

    /**
     * 生成订单
     */
    @POST("/pjx-pay/o/paycenter/generateOrderToPay")
    Flowable<BaseResponse<OrderPayResponse>> generateOrder(@Body RequestBody body);

    /**
     * 获取地址列表
     */
    @GET("/pjx-pay/o/address/getUserAddressList")
    Flowable<BaseResponse<AddressListResponse>> getAddressList();

    /**
     * 更新订单地址
     */
    @POST("/pjx-pay/o/pay/updateOrderAddress")
    Flowable<BaseResponse<Object>> updateOrderAddress(@Body RequestBody body);

    /**
     * 获取订单二维码
     */
    @POST("pjx-pay/o/enroll/getQrCode")
    Flowable<BaseResponse<QRCodeResponse>> getQRCode(@Body RequestBody body);
}
