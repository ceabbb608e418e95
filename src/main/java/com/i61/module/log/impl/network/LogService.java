/*
 * Declares the Retrofit calls behind LogNetManager: one GET that takes its parameters as a query
 * map, and four POSTs that take request bodies already built by the caller. Each path starts with
 * a slash, so Retrofit resolves it against the host of the base URL and drops any path the base
 * URL carries.
 */
package com.i61.module.log.impl.network;

import com.i61.module.log.impl.LogProtocol;
import com.i61.module.log.impl.network.entity.CrashTagResp;
import com.i61.module.log.impl.network.entity.NosensitiveRsp;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LogService {

    @GET(LogServer.CHECK_LOG_RECORD)
    Call<BaseResp<List<LogProtocol>>> checkLogRecord(@QueryMap Map<String, String> param);    

    @POST(LogServer.GET_CRASH_TAG)
    Call<BaseResp<CrashTagResp>> getCrashTag(@Body RequestBody body); 

    @POST(LogServer.GET_NOSENSITIVE)
    Call<BaseResp<NosensitiveRsp>> getNosensitive(@Body RequestBody body); 

    /**
     * Passing the MultipartBody as the body makes Retrofit use its multipart content type,
     * boundary included.
     */
    @POST(LogServer.UPLOAD_LOG_FILE)
    Call<BaseResp<String>> uploadLogFile(@Body MultipartBody body);


    @POST(LogServer.BIND_USER)
    Call<BaseResp<String>> bindUser(@Body RequestBody body);

}
