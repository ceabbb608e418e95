/*
 * Retrofit endpoint definitions: each method POSTs a request body built by the caller and returns
 * a Flowable that emits the parsed response wrapper.
 */
package com.i61.base.service;

import com.i61.base.network.CommonResponse;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.network.response.CheckRsp;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonService {

    /**
     * 后台版本检查升级
     */
    @POST("/pjx-mobile/o/system/getAppVersion")
    Flowable<BaseResponse<CheckRsp>> checkUpdateV2(@Body RequestBody requestBody);

    /**
     * The payload type is Void, so only the wrapper fields carry data.
     */
    @POST("/ailesson/app/pvuv/submit.json")
    Flowable<CommonResponse<Void>> postAnchor(@Body RequestBody requestBody);

}
