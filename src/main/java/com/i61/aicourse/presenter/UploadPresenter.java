/*
 * Serves the upload screen: uploads one image through UploadModel and fetches the address list
 * through a LogisticsListModel it owns as a second model. Both requests run through
 * WrapPresenter's execute and report to the view's callbacks. The progress dialog is shown and
 * dismissed only when needShow is true.
 */
package com.i61.aicourse.presenter;

import com.i61.aicourse.contract.UploadContract;
import com.i61.aicourse.model.LogisticsListModel;
import com.i61.aicourse.model.UploadModel;
import com.i61.ailesson.mvp.presenter.WrapPresenter;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.util.FileUtils;
import com.i61.base.util.ProgressUtil2;

import java.util.List;

public class UploadPresenter extends WrapPresenter<UploadContract.Model, UploadContract.View>
        implements UploadContract.Presenter {

    private LogisticsListModel logisticsListModel;

    public UploadPresenter(UploadContract.View view) {
        super(view);
        this.model = new UploadModel();
        logisticsListModel = new LogisticsListModel();
    }


    @Override
    public void uploadSingleImage(boolean needShow, String imageUrl) {
        if (needShow) {
            ProgressUtil2.showProgressDialogWithData(view.getContext());
        }
        // Captured before the call so the callback can time the whole upload.
        final long startTime = System.currentTimeMillis();
        execute(model.uploadImage(imageUrl), new NetworkCallback<String>(){
            @Override
            public void onSuccess(String data) {
                // Integer division happens before the float conversion: 1234 ms becomes 12, stored
                // as 12.0, so the value counts whole tenths of a second.
                float uploadTime = (System.currentTimeMillis() - startTime) / 100;
                // The file length is read after the upload, from the same local path.
                view.saveSingleImageSuccess(data, FileUtils.getFileLength(imageUrl), uploadTime);
            }

            @Override
            public void onComplete() {
                if (needShow) {
                    ProgressUtil2.dismissProgressDialog();
                }
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                view.saveSingleImageFail(code, message);
            }
        });
    }

    @Override
    public void uploadMutilImages(List mutilImages) {
    }

    //地址列表
    @Override
    public void addressList() {
        execute(logisticsListModel.addressList(), new NetworkCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse response) {
                view.addressListSuccess(response.getDataList());
            }

            @Override
            public void onBizFail(int code, String msg, Object obj) {
                view.showMessage(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int code, String msg) {
                // Network and business failures both just show the message; neither reaches
                // addressListSuccess.
                view.showMessage(msg);
            }

        });

    }
}
