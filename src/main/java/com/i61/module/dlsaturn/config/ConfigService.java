/*
 * Retrofit endpoints that post a raw request body. One fetches the black and white list config,
 * the other uploads one trace record, and both declare ConfigResp as the data type.
 */
package com.i61.module.dlsaturn.config;

import com.i61.module.dlsaturn.network.BaseResp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigService {

    // 获取黑白名单配置（key-manager）
    @POST("p/v1/config/nosensitive")
    Call<BaseResp<ConfigResp>> fetchConfig(@Body RequestBody body);

    // 上报链路数据（reporter）
    @POST("report/networkPerformance")
    Call<BaseResp<ConfigResp>> uploadLog(@Body RequestBody body);
}
