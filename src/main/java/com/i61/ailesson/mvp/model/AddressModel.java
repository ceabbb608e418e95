/*
 * Gives the address screen's presenter its network calls. Each method passes its request through
 * toJsonRequestBody and hands it to one of two service proxies, then returns the Flowable without
 * subscribing, so the presenter chooses threading and when the call runs. Address edits, risk
 * checks and deletion go to AddressService. Order-address updates, QR codes and the address list
 * go to OrderService.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.AddressService;
import com.i61.ailesson.common.network.service.OrderService;
import com.i61.ailesson.mvp.contract.AddressContract;
import com.i61.ailesson.mvp.presenter.AddressPresenter;
import com.i61.aiutil.entity.net.request.AddressRequest;
import com.i61.aiutil.entity.net.request.CheckRiskAddressRequest;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.CheckRiskAddressResponse;
import com.i61.aiutil.entity.net.response.QRCodeResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 填写地址Model层实现
 */
public class AddressModel extends BaseModel<AddressPresenter> implements AddressContract.Model {
    /**
     * Both proxies are built once, in field initialisers, so createApi runs before any method can
     * be called. Every request then reuses them, unlike the models here that call createApi on
     * each request.
     */
    private final AddressService mAddressService = createApi(AddressService.class);
    private final OrderService mOrderService = createApi(OrderService.class);

    @Override
    public void onDestroy() {
    }

    @Override
    public Flowable<BaseResponse<Object>> updateOrderAddress(AddressRequest addressRequest) {
        // Takes an AddressRequest but posts it to OrderService, not AddressService. OrderListModel
        // and OrderModel send an OrderAddressRequest to this same service method.
        return mOrderService.updateOrderAddress(toJsonRequestBody(addressRequest));
    }

    @Override
    public Flowable<BaseResponse<CheckRiskAddressResponse>> checkRiskAddress(CheckRiskAddressRequest checkRiskAddressRequest) {
        return mAddressService.checkRiskAddress(toJsonRequestBody(checkRiskAddressRequest));
    }

    @Override
    public Flowable<BaseResponse<AddressEditResponse>> modifyUserAddress(AddressRequest addressRequest) {
        return mAddressService.modifyUserAddress(toJsonRequestBody(addressRequest));
    }

    @Override
    public Flowable<BaseResponse<QRCodeResponse>> getQRCode(OrderAddressRequest orderAddressRequest) {
        return mOrderService.getQRCode(toJsonRequestBody(orderAddressRequest));
    }

    @Override
    public Flowable<BaseResponse<AddressListResponse>> getAddressList() {
        // Takes no arguments and comes from OrderService even though every other address call in
        // this class uses AddressService.
        return mOrderService.getAddressList();
    }

    @Override
    public Flowable<BaseResponse<Object>> deleteUserAddress(AddressRequest addressRequest) {
        return mAddressService.deleteUserAddress(toJsonRequestBody(addressRequest));
    }
}
