/*
 * Serves the order list: fetching orders, fetching saved addresses and changing an order's
 * delivery address, each through an OrderService proxy created on the call. Only the address
 * update carries data, which goes through toJsonRequestBody. The two list calls send nothing, and
 * every Flowable is returned unsubscribed.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.OrderService;
import com.i61.ailesson.mvp.contract.OrderListContract;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.OrderListResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 订单列表Model层实现
 */

public class OrderListModel extends BaseModel implements OrderListContract.Model {

    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<BaseResponse<OrderListResponse>> getOrderList() {
        return createApi(OrderService.class).getOrderList();
    }

    @Override
    public Flowable<BaseResponse<AddressListResponse>> getAddressList(){
        return createApi(OrderService.class).getAddressList();
    }

    @Override
    public Flowable<BaseResponse<Object>> updateOrderAddress(OrderAddressRequest request) {
        // AddressModel feeds this same OrderService method with an AddressRequest. Here the body
        // comes from an OrderAddressRequest.
        return createApi(OrderService.class).updateOrderAddress(toJsonRequestBody(request));
    }
}
