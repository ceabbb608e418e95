/*
 * Retrofit interface with two POST endpoints that each take a prebuilt JSON RequestBody and answer
 * with a BaseResponse. DataStatisticsUtil creates it from BaseRetrofitBuilder's Retrofit and
 * enqueues both calls. The header annotations put JSON content-type and accept headers on every
 * request.
 */
package com.i61.base.datastatistics;

import com.i61.base.network.response.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DataStatisticsService {

    /**
     * 上传点击事件
     *
     * @param request 公共参数加实体类参数
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("/ailesson/app/dau/addClickPvuv")
    Call<BaseResponse> uploadClickEvent(@Body RequestBody request);

    /**
     * 上传曝光事件
     *
     * @param request 公共参数加实体类参数
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("/ailesson/app/dau/addExposePvuv")
    Call<BaseResponse> uploadExposureEvent(@Body RequestBody request);
}
