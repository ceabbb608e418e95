/*
 * Drives the address screens: each public method hands a request from the AddressModel to the
 * inherited execute together with an anonymous NetworkCallback, and that callback forwards results
 * to the view. The model is created in the constructor and the view comes from the WrapPresenter
 * superclass, so every call shares both. Three of the six methods (modifyUserAddress,
 * deleteUserAddress, updateOrderAddress) open a progress dialog before the call and close it in
 * onComplete, and the others show none. Every method sends network failures through
 * NetworkCallbackUtil.notifyError, while each method handles business failures in its own way.
 */
package com.i61.ailesson.mvp.presenter;

import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.AddressContract;
import com.i61.ailesson.mvp.model.AddressModel;
import com.i61.aiutil.entity.net.request.AddressRequest;
import com.i61.aiutil.entity.net.request.CheckRiskAddressRequest;
import com.i61.aiutil.entity.net.request.OrderAddressRequest;
import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.CheckRiskAddressResponse;
import com.i61.aiutil.entity.net.response.QRCodeResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.util.ProgressUtil2;

import app.network.NetworkCallbackUtil;

public class AddressPresenter extends WrapPresenter<AddressContract.Model, AddressContract.View> implements AddressContract.Presenter {

    /**
     * The view is passed up to the superclass, and the model is assigned here, so it is set before
     * any request method reads model.
     */
    public AddressPresenter(AddressContract.View view) {
        super(view);
        model = new AddressModel();
    }

    @Override
    public void checkRiskAddress(CheckRiskAddressRequest req) {
        execute(model.checkRiskAddress(req), new NetworkCallback<CheckRiskAddressResponse>() {
            @Override
            public void onSuccess(CheckRiskAddressResponse data) {
                // The result reaches the view only when a response arrived and a view is present;
                // otherwise it is dropped without a call to the view.
                if (null != data && null != view) {
                    view.checkRiskAddressSuccess(data);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int code, String msg) {
                // The callback object itself is handed over along with the code and message.
                NetworkCallbackUtil.notifyError(this, code, msg);
            }

            @Override
            public void onBizFail(int code, String message, Object data) {

            }
        });
    }

    @Override
    public void getAddressList() {
        execute(model.getAddressList(), new NetworkCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse data) {
                // Only the list inside the response reaches the view, through getDataList, and not
                // the response wrapper.
                view.getAddressListSuccess(data.getDataList());
            }

            @Override
            public void onBizFail(int code, String msg, Object extra) {
                // Business failures pass both code and message to the view, unlike
                // modifyUserAddress, which passes only the message.
                view.requestFailed(code, msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int code, String msg) {
                NetworkCallbackUtil.notifyError(this, code, msg);
            }
        });
    }


    @Override
    public void modifyUserAddress(AddressRequest addressRequest) {
        // The dialog is opened with the view's context before the request starts and is closed
        // only in onComplete below, so that callback must keep its dismiss call.
        ProgressUtil2.showProgressDialog(view.getContext());
        execute(model.modifyUserAddress(addressRequest), new NetworkCallback<AddressEditResponse>() {
            @Override
            public void onSuccess(AddressEditResponse data) {
                view.saveAddressSuccess(data);
            }

            @Override
            public void onBizFail(int code, String msg, Object extra) {
                // A business failure here becomes a plain message for the view, and the code is
                // not passed on.
                view.showMessage(msg);
            }

            @Override
            public void onComplete() {
                // Pairs with the showProgressDialog call made before execute.
                ProgressUtil2.dismissProgressDialog();
            }

            @Override
            public void onNetworkFail(int code, String msg) {
                NetworkCallbackUtil.notifyError(this, code, msg);
            }
        });
    }

    @Override
    public void getQRCode(String orderNo, int courseType) {
        // The two arguments are wrapped into one request object; for example, orderNo "A1" and
        // courseType 2 give a request that carries exactly those two values.
        OrderAddressRequest orderAddressRequest = new OrderAddressRequest();
        orderAddressRequest.setOrderNo(orderNo);
        orderAddressRequest.setCourseType(courseType);
        execute(model.getQRCode(orderAddressRequest), new NetworkCallback<QRCodeResponse>() {
            @Override
            public void onSuccess(QRCodeResponse data) {
                view.getQRCodeSuccess(data);
            }

            @Override
            public void onBizFail(int code, String msg, Object extra) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int code, String msg) {
                NetworkCallbackUtil.notifyError(this, code, msg);
            }
        });
    }

    @Override
    public void deleteUserAddress(AddressRequest deleteUserAddressRequest) {
        ProgressUtil2.showProgressDialog(view.getContext());
        // The response type is Object and onSuccess ignores it, so the view only learns that the
        // deletion succeeded.
        execute(model.deleteUserAddress(deleteUserAddressRequest), new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.deleteAddressSuccess();
            }

            @Override
            public void onBizFail(int code, String msg, Object extra) {
                view.requestFailed(code, msg);
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }

            @Override
            public void onNetworkFail(int code, String msg) {
                NetworkCallbackUtil.notifyError(this, code, msg);
            }
        });
    }

    @Override
    public void updateOrderAddress(AddressRequest modifyAddressRequest) {
        // Same dialog pairing as modifyUserAddress: opened here and dismissed in onComplete.
        ProgressUtil2.showProgressDialog(view.getContext());
        execute(model.updateOrderAddress(modifyAddressRequest), new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The response body is ignored, and the view gets a bare success notice.
                view.updateOrderAddressSuccess();
            }

            @Override
            public void onBizFail(int code, String msg, Object extra) {
                view.requestFailed(code, msg);
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }

            @Override
            public void onNetworkFail(int code, String msg) {
                NetworkCallbackUtil.notifyError(this, code, msg);
            }
        });
    }
}
