/*
 * Supplies the order screen with shipment lists from LogisticsService and, through OrderService,
 * with saved addresses and order address updates. Each call builds its service proxy anew and
 * returns the Flowable untouched. getAddressList and updateOrderAddress reach the same service
 * methods as OrderListModel's.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.LogisticsService;
import com.i61.ailesson.common.network.service.OrderService;
import com.i61.ailesson.mvp.contract.OrderContract;
import com.i61.aiutil.entity.net.request.ExpressListRequest;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 订单Model层实现
 */
public class OrderModel extends BaseModel implements OrderContract.Model {

    @Override
    public void onDestroy() {
    }

    @Override
    public Flowable<BaseResponse<ExpressListResponse>> getExpressList(ExpressListRequest expressListRequest) {
        // Returns the same ExpressListResponse type that LogisticsListModel receives, but through
        // getExpressList instead of getMyExpressList.
        return createApi(LogisticsService.class).getExpressList(toJsonRequestBody(expressListRequest));
    }

    @Override
    public Flowable<BaseResponse<Object>> updateOrderAddress(OrderAddressRequest addressRequest) {
        return createApi(OrderService.class).updateOrderAddress(toJsonRequestBody(addressRequest));
    }

    @Override
    public Flowable<BaseResponse<AddressListResponse>> getAddressList(){
        return createApi(OrderService.class).getAddressList();
    }
}
