/*
 * Stateless wrapper for the logistics screen's three calls: a paged express list, the saved
 * address list and an address-type change. Each call goes to its own service and is returned as an
 * unsubscribed Flowable.
 */
package com.i61.aicourse.model;

import androidx.annotation.Nullable;

import com.i61.aicourse.contract.LogisticsListContract;
import com.i61.aicourse.service.AddressService;
import com.i61.aicourse.service.LogisticsService;
import com.i61.aicourse.service.OrderService;
import com.i61.aiutil.entity.net.request.ChangeAddressRequest;
import com.i61.aiutil.entity.net.request.PageRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import org.jetbrains.annotations.NotNull;

public class LogisticsListModel extends BaseModel implements LogisticsListContract.Model {

    @Override
    public void onDestroy() {

    }

    @NotNull
    @Override
    public Flowable<BaseResponse<ExpressListResponse>> logisticsList(@NotNull PageRequest data) {
        return BaseModel.<LogisticsService>createApi(LogisticsService.class).getMyExpressList(BaseModel.toJsonRequestBody(data));
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<AddressListResponse>> addressList() {
        // Takes no request, so no body is built; UploadPresenter also reuses this call for its
        // address list.
        return BaseModel.<OrderService>createApi(OrderService.class).getAddressList();
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<Object>> changeAddressType(@Nullable ChangeAddressRequest request) {
        // Returns a bare Object payload, so callers learn only whether the change succeeded or
        // failed.
        return BaseModel.<AddressService>createApi(AddressService.class).changeAddressType(BaseModel.toJsonRequestBody(request));
    }
}
