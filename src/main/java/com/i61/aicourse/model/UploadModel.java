/*
 * Uploads one image file as a multipart body through FileService and returns the unsubscribed
 * Flowable, whose String payload UploadPresenter passes to the view as the upload result.
 */
package com.i61.aicourse.model;

import com.i61.aicourse.contract.UploadContract;
import com.i61.base.app.service.FileService;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;

public class UploadModel extends BaseModel implements UploadContract.Model {
    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<BaseResponse<String>> uploadImage(String path) {
        return BaseModel.<FileService>createApi(FileService.class)
                .uploadImg(toMultipartBody(new File(path)));
    }
}
