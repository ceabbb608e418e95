/*
 * Moves files for any caller, without a contract. The two upload methods turn a local path into a
 * File and send it as a multipart body through one FileService proxy built at construction, and
 * the download method returns a raw Retrofit Call.
 */
package com.i61.ailesson.mvp.model;

import com.i61.base.app.service.FileService;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CommonFileModel extends BaseModel {
    private final FileService mApi = createApi(FileService.class);

    public Flowable<BaseResponse<String>> uploadMp3(String path) {
        // new File(path) throws NullPointerException for a null path, and whether the file exists
        // is not checked here.
        return mApi.uploadMp3(toMultipartBody(new File(path)));
    }

    public Flowable<BaseResponse<String>> uploadImg(String path) {
        return mApi.uploadImg(toMultipartBody(new File(path)));
    }

    /**
     * The Call is returned unexecuted for the caller to run, and a Retrofit Call can be executed
     * only once.
     */
    public Call<ResponseBody> downloadFileSync(String path) {
        return mApi.downloadFileSync(path);
    }

}
