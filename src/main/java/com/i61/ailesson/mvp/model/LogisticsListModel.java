/*
 * Backs the logistics list screen with three services: shipment pages from LogisticsService, saved
 * addresses from OrderService and address type changes from AddressService. Each call builds its
 * proxy with createApi when it runs and returns the Flowable without subscribing. No fields are
 * kept between calls, which is why onDestroy is empty.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.AddressService;
import com.i61.ailesson.common.network.service.LogisticsService;
import com.i61.ailesson.common.network.service.OrderService;
import com.i61.ailesson.mvp.contract.LogisticsListContract;
import com.i61.aiutil.entity.net.request.ChangeAddressRequest;
import com.i61.aiutil.entity.net.request.PageRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogisticsListModel extends BaseModel implements LogisticsListContract.Model {
    @Override
    public void onDestroy() {
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<ExpressListResponse>> logisticsList(@NotNull PageRequest pageNo) {
        // The parameter is named pageNo but is the whole PageRequest, which becomes the body of
        // getMyExpressList.
        return createApi(LogisticsService.class).getMyExpressList(toJsonRequestBody(pageNo));
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<AddressListResponse>> addressList(){
        // Uses the same OrderService list call as the address, order and order list models.
        return createApi(OrderService.class).getAddressList();
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<Object>> changeAddressType(@Nullable ChangeAddressRequest request) {
        return createApi(AddressService.class).changeAddressType(toJsonRequestBody(request));
    }
}
