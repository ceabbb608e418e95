/*
 * Loads a paged list of logistics entries and a list of addresses, and changes which address is
 * the default. Each method passes a model call to execute with a NetworkCallback, and that
 * callback hands the reply to a view method. logisticsList and changeAddressType open a progress
 * dialog before the call and close it in onComplete. addressList shows no dialog. The model is
 * assigned in the constructor, so it is set before any request method can run.
 */
package com.i61.ailesson.mvp.presenter;

import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.LogisticsListContract;
import com.i61.ailesson.mvp.model.LogisticsListModel;
import com.i61.aiutil.entity.net.request.ChangeAddressRequest;
import com.i61.aiutil.entity.net.request.PageRequest;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.aiutil.entity.net.response.ExpressListResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.util.ProgressUtil2;

import app.network.NetworkCallbackUtil;

import org.jetbrains.annotations.NotNull;

public class LogisticsListPresenter
        extends WrapPresenter<LogisticsListContract.Model, LogisticsListContract.View>
        implements LogisticsListContract.Presenter {

    /**
     * The view goes to the superclass first, and then the model is stored in the inherited field
     * that every request method below reads.
     */
    public LogisticsListPresenter(LogisticsListContract.View view) {
        super(view);
        model = new LogisticsListModel();
    }

    @Override
    public void logisticsList(@NotNull final PageRequest request, final boolean isRefresh) {
        ProgressUtil2.showProgressDialog(view.getContext());
        execute(model.logisticsList(request), new NetworkCallback<ExpressListResponse>() {
            @Override
            public void onSuccess(ExpressListResponse result) {
                if (isRefresh) {
                    view.logisticsListSuccess(result,request.getPageNum()+1);
                }else {
                    view.logisticsListMoreSuccess(result,request.getPageNum()+1);
                }
            }

            @Override
            public void onBizFail(int code, String msg, Object data) {
                view.showMessage(msg);
            }

            @Override
            public void onNetworkFail(int code, String msg) {
                view.showMessage(msg);
            }

            @Override
            public void onComplete() {
                // The dialog opened before execute is closed here, not in each outcome branch.
                ProgressUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    public void changeAddressType(long id, int type) {
        ChangeAddressRequest request = new ChangeAddressRequest();
        request.setAddressId(id);
        request.setDefaultAddress(type);
        ProgressUtil2.showProgressDialog(view.getContext());
        execute(model.changeAddressType(request), new NetworkCallback() {
            @Override
            public void onSuccess(Object responseData) {
                view.updateOrderAddressSuccess();
            }

            @Override
            public void onBizFail(int bizCode, String msg, Object data) {
                view.showMessage(msg);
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
    public void addressList() {
        // No progress dialog is opened for this call, so onComplete has nothing to close. Only the
        // response's data list reaches the view.
        execute(model.addressList(), new NetworkCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse result) {
                view.addressListSuccess(result.getDataList());
            }

            @Override
            public void onComplete() {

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
}
