/*
 * Singleton holding two Retrofit services that share one OkHttp client: one fetches the config,
 * the other uploads AopData reports. Both calls turn their payload into JSON with
 * DLSaturnGsonUtils and are enqueued, so results come back through callbacks. fetchConfig combines
 * the HTTP status with the body's succeed flag to choose between ConfigCallBack.onSuccess and
 * onFailed. uploadLog only logs the outcome.
 */
package com.i61.module.dlsaturn.network;

import com.i61.module.dlsaturn.aop.AopData;
import com.i61.module.dlsaturn.config.ConfigReq;
import com.i61.module.dlsaturn.config.ConfigResp;
import com.i61.module.dlsaturn.config.ConfigService;
import com.i61.module.dlsaturn.utils.DLSaturnGsonUtils;
import com.i61.module.dlsaturn.utils.DLSaturnLog;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DLSaturnNetworkManager {

    /**
     * Passed to onFailed in place of an HTTP status when the call fails with no response at all.
     */
    private final int CONFIG_ERROR_CODE = 100;
    /**
     * In seconds; used for both the connect and read timeouts.
     */
    private final int TIMEOUT = 60;

    private static volatile DLSaturnNetworkManager instance;
    private ConfigService logService;
    private ConfigService uploadLogService;

    /**
     * Both services reuse the same client, so they share its timeouts and connection pool.
     */
    public DLSaturnNetworkManager() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        logService = new Retrofit.Builder()
                .baseUrl(com.braririo.util.AppConfig.url("https://gateway.example/key-manager/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ConfigService.class);

        uploadLogService = new Retrofit.Builder()
                .baseUrl(com.braririo.util.AppConfig.url("https://reporter.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ConfigService.class);
    }

    private RequestBody createAopBody(AopData aopData) {
        if (aopData == null){
            return null;
        }
        // Upload bodies declare a utf-8 charset, while config bodies in createBody send plain
        // application/json.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), DLSaturnGsonUtils.toJson(aopData));
    }

    private RequestBody createBody(ConfigReq request){
        if (request == null){
            return null;
        }
        return RequestBody.create(MediaType.parse("application/json"), DLSaturnGsonUtils.toJson(request));
    }

    public static DLSaturnNetworkManager getInstance() {
        if (instance == null) {
            synchronized (DLSaturnNetworkManager.class) {
                if (instance == null) {
                    instance = new DLSaturnNetworkManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null request returns without touching the callback, so the caller gets neither success nor
     * failure.
     */
    public void fetchConfig(ConfigReq request, ConfigCallBack callBack) {
        if (request == null) {
            return;
        }

        Call<BaseResp<ConfigResp>> configCall = logService.fetchConfig(createBody(request));
        configCall.enqueue(new Callback<BaseResp<ConfigResp>>() {
            @Override
            public void onResponse(Call<BaseResp<ConfigResp>> call, Response<BaseResp<ConfigResp>> response) {
                // Success needs all three conditions: HTTP 200, a parsed body, and succeed set to
                // true. For example, a 200 response with succeed false goes to onFailed with code
                // 200 and the body's business code and message.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().succeed) {
                    if (callBack != null) {
                        callBack.onSuccess(response.body().data);
                    }
                } else {
                    if (callBack != null) {
                        // For error statuses Retrofit gives a null body, so these defaults apply.
                        // For example, a 500 "Internal Server Error" becomes onFailed(500,
                        // "bizCode:0;bizMsg:;Internal Server Error").
                        int bizCode = 0;
                        String bizMsg = "";
                        if (response.body() != null) {
                            bizCode = response.body().code;
                            bizMsg = response.body().msg;
                        }
                        callBack.onFailed(response.code(), "bizCode:" + bizCode + ";bizMsg:" + bizMsg + ";" + response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResp<ConfigResp>> call, Throwable t) {
                if (callBack != null) {
                    // Covers timeouts and connection errors, reported with CONFIG_ERROR_CODE and
                    // the exception message.
                    callBack.onFailed(CONFIG_ERROR_CODE, t.getMessage());
                }
            }
        });
    }

    /**
     * Fire-and-forget. Any HTTP response, including an error status, reaches onResponse and is
     * logged as success, because the status is not checked.
     */
    public void uploadLog(AopData data) {
        DLSaturnLog.i("DLSATURN_AOP", "uploadLog start 需上报的url: " + data.getUrl());
        Call<BaseResp<ConfigResp>> onUploadCall = uploadLogService.uploadLog(createAopBody(data));
        onUploadCall.enqueue(new Callback<BaseResp<ConfigResp>>() {
            @Override
            public void onResponse(Call<BaseResp<ConfigResp>> call, Response<BaseResp<ConfigResp>> response) {
                DLSaturnLog.i("DLSATURN_AOP", "uploadLog success 需上报的url: " + data.getUrl());
            }

            @Override
            public void onFailure(Call<BaseResp<ConfigResp>> call, Throwable t) {
                DLSaturnLog.i("DLSATURN_AOP", "uploadLog 需上报的url: " + data.getUrl() + ", failed: " + t.getMessage());
            }
        });
    }
}
