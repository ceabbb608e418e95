/*
 * Retrofit endpoints for analytics common data, user configuration, scenario reduction parameters
 * and system info, each POSTing a prebuilt RequestBody and returning a BaseResponse-wrapped
 * result.
 */
package com.i61.ailesson.common.network.service;

import com.i61.aiutil.entity.bean.SystemInfoResponse;
import com.i61.aiutil.entity.bean.UserConfigResponse;
import com.i61.aiutil.entity.net.response.ReductionParamsResponse;
import com.i61.aiutil.entity.net.response.SensorInfoResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 闪屏相关
 */
public interface SplashService {

    /**
     * The first three paths have no leading slash and resolve against the base URL's path, while
     * getSystemInfo's path starts at the host root.
     */
    @POST("pjx-statistics/sensorsData/getSensorsCommonData")
    Flowable<BaseResponse<SensorInfoResponse>> getSensorInfo(@Body RequestBody params);

    @POST("pjx-mobile/o/system/getUserConfigurationInfo")
    Flowable<BaseResponse<UserConfigResponse>> getUserConfigurationInfo(@Body RequestBody params);

    @POST("pjx-mobile/o/system/getScenarioReductionParams")
    Flowable<BaseResponse<ReductionParamsResponse>> getReductionParams(@Body RequestBody params);

    @POST("/pjx-mobile/o/system/systemInfo/v1")
    Flowable<BaseResponse<SystemInfoResponse>> getSystemInfo(@Body RequestBody params);

}
