/*
 * Uploads one image for the upload presenter. The path becomes a File sent as a multipart body
 * through FileService.uploadImg, and the String result comes back in an unsubscribed Flowable.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.mvp.contract.UploadContract;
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
        return createApi(FileService.class).uploadImg(toMultipartBody(new File(path)));
    }
}
