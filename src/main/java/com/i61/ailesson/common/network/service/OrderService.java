/*
 * Retrofit endpoints for orders: address lookup, a payment QR code, the order list, creating an
 * order for payment and changing an order's address.
 */
package com.i61.ailesson.common.network.service;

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

/**
 * 订单相关
 */
public interface OrderService {

    /**
     * Same path and response type as AddressService.getAddressList.
     */
    @GET("/pjx-pay/o/address/getUserAddressList")
    Flowable<BaseResponse<AddressListResponse>> getAddressList();

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path.
     */
    @POST("pjx-pay/o/enroll/getQrCode")
    Flowable<BaseResponse<QRCodeResponse>> getQRCode(@Body RequestBody params);

    @GET("/pjx-pay/o/pay/getOrderList")
    Flowable<BaseResponse<OrderListResponse>> getOrderList();

    @POST("/pjx-pay/o/paycenter/generateOrderToPay")
    Flowable<BaseResponse<OrderPayResponse>> generateOrder(@Body RequestBody params);

    @POST("/pjx-pay/o/pay/updateOrderAddress")
    Flowable<BaseResponse<Object>> updateOrderAddress(@Body RequestBody params);
}
