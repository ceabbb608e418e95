/*
 * Uploads a single image file while a progress dialog is shown, and loads the user's address list,
 * passing each result to the upload view. The image upload goes through UploadModel and the
 * address query through a separate LogisticsListModel. Each request runs through the inherited
 * execute with its own NetworkCallback.
 */
package com.i61.ailesson.mvp.presenter;

import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.UploadContract;
import com.i61.ailesson.mvp.model.LogisticsListModel;
import com.i61.ailesson.mvp.model.UploadModel;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.util.ProgressUtil2;

import java.util.List;

import app.network.NetworkCallbackUtil;

public class UploadPresenter extends WrapPresenter<UploadContract.Model,UploadContract.View> implements UploadContract.Presenter {
    /**
     * A second model is kept alongside the inherited one; only addressList uses it.
     */
    private LogisticsListModel logisticsListModel;

    public UploadPresenter(UploadContract.View view) {
        super(view);
        model = new UploadModel();
        logisticsListModel = new LogisticsListModel();
    }

    @Override
    public void uploadSingleImage(String filePath) {
        // The dialog opens before the request starts and is closed only in onComplete, so
        // dismissing it depends on execute calling onComplete.
        ProgressUtil2.showProgressDialogWithData(view.getContext());
        execute(model.uploadImage(filePath), new NetworkCallback<String>() {
            @Override
            public void onSuccess(String resultPath) {
                view.saveSingleImageSuccess(resultPath);
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                view.saveSingleImageFail(code,message);
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }

            @Override
            public void onNetworkFail(int type, String message) {
                NetworkCallbackUtil.notifyError(this, type, message);

            }
        });
    }

    @Override
    public void uploadMutilImages(List list) {

    }

    @Override
    public void addressList() {
        execute(logisticsListModel.addressList(), new NetworkCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse addressListResponse) {
                // Only the list inside the response reaches the view, not the response wrapper.
                view.addressListSuccess(addressListResponse.getDataList());
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                // Business and network failures both just show the message; the view gets no
                // separate failure callback for the address list.
                view.showMessage(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int type, String message) {
                view.showMessage(message);
            }
        });
    }
}
