/*
 * Drives the order screen's network work. Each method builds a request and passes the model's
 * call, with a callback, to the inherited execute, and the callback forwards the outcome to the
 * view. Express tracking and the address list load without a dialog. The address update shows a
 * progress dialog that its onComplete closes. Business failures go to view.requestFailed in all
 * three calls; network failures are shown as a message for express tracking and left to the
 * interface's default handling for the other two.
 */
package com.i61.ailesson.mvp.presenter;

import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.OrderContract;
import com.i61.ailesson.mvp.model.OrderModel;
import com.i61.aiutil.entity.net.request.ExpressListRequest;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.util.ProgressUtil2;

public class OrderPresenter extends WrapPresenter<OrderContract.Model, OrderContract.View> implements OrderContract.Presenter {

    public OrderPresenter(OrderContract.View view) {
        super(view);
        // The model is created here rather than passed in, so every instance of this presenter
        // uses an OrderModel.
        model = new OrderModel();
    }

    // 获取快递物流信息
    @Override
    public void getExpressList(String orderId) {

        ExpressListRequest request = new ExpressListRequest();
        // The incoming order id is sent as the request's order number field.
        request.setOrderNo(orderId);
        execute(model.getExpressList(request), new NetworkCallback<ExpressListResponse>() {
            @Override
            public void onSuccess(ExpressListResponse response) {
                view.getExpressListSuccess(response);
            }

            @Override
            public void onBizFail(int code, String message, Object extra) {
                view.requestFailed(code, message);
            }

            @Override
            public void onNetworkFail(int code, String message) {
                // Only the message text reaches the view; the failure code is dropped.
                view.showMessage(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 编辑订单地址
    @Override
    public void updateOrderAddress(long addressId, String orderNo) {

        OrderAddressRequest request = new OrderAddressRequest();
        request.setAddressId(addressId);
        request.setOrderNo(orderNo);
        // The dialog is opened before the request starts and is dismissed only in onComplete
        // below.
        ProgressUtil2.showProgressDialog(view.getContext());
        // A raw NetworkCallback is used because the success payload is never read; the view is
        // only told the update went through.
        execute(model.updateOrderAddress(request), new NetworkCallback() {
            @Override
            public void onSuccess(Object data) {
                view.updateOrderAddressSuccess();
            }

            @Override
            public void onBizFail(int code, String message, Object extra) {
                view.requestFailed(code, message);
            }

            @Override
            public void onNetworkFail(int code, String message) {
                // Delegates to the interface's default handler, so the view gets no call of its
                // own on a network failure.
                NetworkCallback.super.onNetworkFail(code, message);
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }
        });
    }

    // 获取地址列表
    @Override
    public void getAddressList() {
        execute(model.getAddressList(), new NetworkCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse response) {
                // Only the list inside the response is passed on, not the response wrapper.
                view.getAddressListSuccess(response.getDataList());
            }

            @Override
            public void onBizFail(int code, String message, Object extra) {
                view.requestFailed(code, message);
            }

            @Override
            public void onNetworkFail(int code, String message) {
                NetworkCallback.super.onNetworkFail(code, message);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
