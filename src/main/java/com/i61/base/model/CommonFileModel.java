/*
 * Wraps a Retrofit file service created once per instance: it returns an unexecuted download call,
 * and it uploads an image or MP3 by turning a local path into a one-file multipart body and
 * returning a Flowable of the server's response.
 */
package com.i61.base.model;

import com.i61.base.app.service.FileService;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CommonFileModel extends BaseModel {

    private final FileService mApi;

    public CommonFileModel() {
        mApi = createApi(FileService.class);
    }

    public Call<ResponseBody> downloadFileSync(String url) {
        return mApi.downloadFileSync(url);
    }

    public Flowable<BaseResponse<String>> uploadImg(String imgPath) {
        // The path is not checked here, because new File only wraps the string and does not touch
        // the disk.
        return mApi.uploadImg(toMultipartBody(new File(imgPath)));
    }

    public Flowable<BaseResponse<String>> uploadMp3(String multiPartPath) {
        return mApi.uploadMp3(toMultipartBody(new File(multiPartPath)));
    }
}
