/*
 * Loads an order list and an address list, and changes the delivery address of one order. Each
 * method calls the model through execute, and a NetworkCallback sends success to a view method.
 * getOrderList shows both kinds of failure with showMessage. The other two send business failures
 * with their code to requestFailed and network failures to NetworkCallbackUtil.notifyError.
 * getOrderList and updateOrderAddress open a progress dialog before execute and close it in
 * onComplete.
 */
package com.i61.ailesson.mvp.presenter;

import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.OrderListContract;
import com.i61.ailesson.mvp.model.OrderListModel;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.OrderListResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.util.ProgressUtil2;

import app.network.NetworkCallbackUtil;

public class OrderListPresenter
        extends WrapPresenter<OrderListContract.Model, OrderListContract.View>
        implements OrderListContract.Presenter {

    public OrderListPresenter(OrderListContract.View view) {
        super(view);
        model = new OrderListModel();
    }

    @Override
    public void getOrderList() {
        ProgressUtil2.showProgressDialog(view.getContext());
        execute(model.getOrderList(), new NetworkCallback<OrderListResponse>() {
            @Override
            public void onSuccess(OrderListResponse result) {
                // Only the list taken from the response is passed on, not the response object.
                view.getOrderListSuccess(result.getOrderList());
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }

            @Override
            public void onBizFail(int bizCode, String msg, Object data) {
                view.showMessage(msg);
            }

            @Override
            public void onNetworkFail(int httpCode, String msg) {
                view.showMessage(msg);
            }
        });
    }

    @Override
    public void updateOrderAddress(long addressId, String orderNo) {
        OrderAddressRequest request = new OrderAddressRequest();
        request.setAddressId(addressId);
        request.setOrderNo(orderNo);
        ProgressUtil2.showProgressDialog(view.getContext());
        execute(model.updateOrderAddress(request), new NetworkCallback() {
            @Override
            public void onSuccess(Object responseData) {
                view.updateOrderAddressSuccess();
            }

            @Override
            public void onBizFail(int bizCode, String msg, Object data) {
                view.requestFailed(bizCode, msg);
            }

            @Override
            public void onNetworkFail(int httpCode, String msg) {
                NetworkCallbackUtil.notifyError(this, httpCode, msg);
            }


            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    public void getAddressList() {
        // No progress dialog is opened, so onComplete is empty. Only the response's data list
        // reaches the view.
        execute(model.getAddressList(), new NetworkCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse result) {
                view.getAddressListSuccess(result.getDataList());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onBizFail(int bizCode, String msg, Object data) {
                view.requestFailed(bizCode, msg);
            }

            @Override
            public void onNetworkFail(int httpCode, String msg) {
                NetworkCallbackUtil.notifyError(this, httpCode, msg);
            }
        });
    }
}
