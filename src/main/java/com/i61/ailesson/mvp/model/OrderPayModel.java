/*
 * Creates an order for payment. generateOrder sends the OrderPayRequest through toJsonRequestBody
 * to a freshly created OrderService proxy and returns the OrderPayResponse Flowable unsubscribed,
 * and nothing is held for onDestroy to release.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.OrderService;
import com.i61.ailesson.mvp.contract.OrderPayContract;
import com.i61.aiutil.entity.net.request.OrderPayRequest;
import com.i61.aiutil.entity.net.response.OrderPayResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 订单详情
 */
public class OrderPayModel extends BaseModel implements OrderPayContract.Model {


    @Override
    public void onDestroy() {
    }

    @Override
    public Flowable<BaseResponse<OrderPayResponse>> generateOrder(OrderPayRequest request) {
        return createApi(OrderService.class).generateOrder(toJsonRequestBody(request));
    }
}
