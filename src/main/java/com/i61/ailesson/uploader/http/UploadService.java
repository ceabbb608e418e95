/*
 * Retrofit interface that posts a request body to the OSS token path and emits the STS credentials
 * inside a base response.
 */
package com.i61.ailesson.uploader.http;

import com.i61.ailesson.uploader.bean.StsToken;
import com.i61.base.network.Server;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface UploadService {
    @POST(Server.File.OSS_TOKEN)
    Flowable<BaseResponse<StsToken>> getOssToken(@Body RequestBody body);
}
