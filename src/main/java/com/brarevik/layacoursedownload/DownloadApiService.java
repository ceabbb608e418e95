/*
 * Retrofit declarations for fetching resources and uploading logs. Each call takes a full address
 * through @Url and returns an RxJava Observable.
 */
package com.brarevik.layacoursedownload;

import com.brarevik.layacoursedownload.log.JsLog;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApiService {
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    /**
     * HEAD fetches only the headers. The Response wrapper exposes the status and headers without a
     * body.
     */
    @HEAD
    Observable<Response<Void>> getHead(@Url String url);

    @Multipart
    @POST
    Observable<String> uploadLog(@Url String url, @Part MultipartBody.Part file);

    @Multipart
    @POST
    Observable<String> uploadJsLog(@Url String url, @Body JsLog jsLog);
}
