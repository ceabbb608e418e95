/*
 * Retrofit endpoints for the personal center: app version checks, user info and data, activity
 * links, the purchase channel, photo frames, terminal config, experience dictionaries, coupon
 * reminders, and uploads of logs and homework. Most calls wrap their payload in BaseResponse. Only
 * the deprecated version check uses CommonResponse, and uploadLog returns BaseResponse with no
 * type argument.
 */
package com.i61.ailesson.common.network.service;

import com.i61.aiutil.entity.bean.CourseExperience;
import com.i61.aiutil.entity.bean.DataList;
import com.i61.aiutil.entity.bean.DictionaryData;
import com.i61.aiutil.entity.bean.WorkFrame;
import com.i61.aiutil.entity.net.response.ActivityLinkResponse;
import com.i61.aiutil.entity.net.response.UserDataListResponse;
import com.i61.aiutil.entity.net.response.UserInfoResponse;
import com.i61.base.network.CommonResponse;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.network.response.CheckRsp;
import com.i61.kv.entity.bean.KeyValueEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 个人中心相关
 */
public interface UserCenterService {

    /**
     * Deprecated GET form of the version check: all five inputs go in the query string, with the
     * int values written as decimal text. checkUpdateV2 calls the same path by POST and sends a
     * body instead.
     */
    @Deprecated
    @GET("/pjx-mobile/o/system/getAppVersion")
    Flowable<CommonResponse<CheckRsp>> checkUpdate(
            @Query("platform") String platform,
            @Query("clientType") String clientType,
            @Query("code") int code,
            @Query("publishPlatform") int publishPlatform,
            @Query("deviceId") String deviceId);

    @POST("/pjx-mobile/o/system/getAppVersion")
    Flowable<BaseResponse<CheckRsp>> checkUpdateV2(@Body RequestBody params);

    @POST("/pjx-uc/userinfo/getUserInfoForApp")
    Flowable<BaseResponse<UserInfoResponse>> getUserInfo(@Body RequestBody params);

    @GET("/pjx-fission/o/activity/checkoutActivityLink")
    Flowable<BaseResponse<ActivityLinkResponse>> checkoutActivityLink();

    @GET("/pjx-mobile/o/user/config/getPurchaseChannelConfigId")
    Flowable<BaseResponse<Long>> getPurchaseChannelConfigId();

    @POST("/pjx-mobile/o/user/work/getAllUsingPhotoFrameConfig")
    Flowable<BaseResponse<DataList<WorkFrame>>> getWorkFrames();

    /**
     * This path has no leading slash, so it resolves against the base URL's path, unlike the rest
     * of this interface.
     */
    @POST("pjx-uc/userinfo/getUserData")
    Flowable<BaseResponse<UserDataListResponse>> getUserData(@Body RequestBody params);

    @POST("/pjx-mobile/o/user/terminal/getTerminalConfig")
    Flowable<BaseResponse<List<KeyValueEntity>>> getTerminalConfig(@Body RequestBody params);

    /**
     * The two dictionary lookups differ in path suffix and query parameter name, and they return
     * lists of different element types.
     */
    @GET("/pjx-uc/userinfo/selectByDictionaryTypeV1")
    Flowable<BaseResponse<List<CourseExperience>>> getCourseExperience(@Query("courseCategoryId") long courseCategoryId);

    @GET("/pjx-uc/userinfo/selectByDictionaryType")
    Flowable<BaseResponse<List<DictionaryData>>> getPaintingExperience(@Query("dictionaryType") long dictionaryType);

    @POST("/pjx-pay/o/coupon/delRedPoint")
    Flowable<BaseResponse<Object>> markReadCouponRemind(@Body RequestBody params);

    @POST("/pjx-pay/o/coupon/updatePopupTime")
    Flowable<BaseResponse<Object>> updateCouponPopupTime(@Body RequestBody params);

    /**
     * The MultipartBody is sent as given, so the caller builds its parts. The response is the raw
     * BaseResponse type with no payload type.
     */
    @POST("/pjx-mobile/o/upload/uploadLog")
    Flowable<BaseResponse> uploadLog(@Body MultipartBody multipartBody);

    @POST("/pjx-mobile/o/user/work/uploadUserHomework")
    Flowable<BaseResponse<Object>> uploadUserHomework(@Body RequestBody params);
}
