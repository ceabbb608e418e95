/*
 * Retrofit declarations for file transfer. The two upload calls post a multipart body and answer a
 * BaseResponse that wraps the uploaded file's URL as a String. The download call takes a full URL
 * and runs synchronously.
 */
package com.i61.base.app.service;

import com.i61.base.network.Server;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * File upload (answering the uploaded file's URL) and plain download.
 */
public interface FileService {

    @POST(Server.File.FILE_UPLOAD)
    Flowable<BaseResponse<String>> uploadImg(@Body MultipartBody body);

    @POST(Server.File.MP3_UPLOAD)
    Flowable<BaseResponse<String>> uploadMp3(@Body MultipartBody body);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileSync(@Url String url);
}
