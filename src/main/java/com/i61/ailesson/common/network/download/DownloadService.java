/*
 * Retrofit endpoint that fetches any full URL as a streamed response body wrapped in an RxJava
 * Flowable.
 */
package com.i61.ailesson.common.network.download;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载api
 */

public interface DownloadService {
    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String url);
}
