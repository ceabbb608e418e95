/*
 * Retrofit endpoints for settings: listing and deleting the user's devices, and logging out.
 */
package com.i61.ailesson.common.network.service;

import com.i61.aiutil.entity.net.response.DeviceResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 设置相关
 */
public interface SetService {

    /**
     * The two device paths have no leading slash and resolve against the base URL's path, while
     * logout's path starts at the host root.
     */
    @POST("pjx-uc/o/v1/device/queryList")
    Flowable<BaseResponse<DeviceResponse>> deviceQueryList(@Body RequestBody requestBody);

    @POST("pjx-uc/o/v1/device/delete")
    Flowable<BaseResponse<Object>> deleteDeviceById(@Body RequestBody requestBody);

    @POST("/pjx-uc/user/logout/v1")
    Flowable<BaseResponse<String>> logout(@Body RequestBody requestBody);

}
