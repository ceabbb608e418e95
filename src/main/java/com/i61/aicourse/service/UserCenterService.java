/*
 * Retrofit endpoints behind the user centre: dictionary lookups, user info and works, app version
 * and terminal configuration, log upload, coupon prompts and photo frame settings. Most calls
 * return a Flowable of BaseResponse. The deprecated GET version check instead returns
 * CommonResponse, and checkUpdateV2 sends the same request as a POST with a body.
 */
package com.i61.aicourse.service;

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

public interface UserCenterService {

    /**
     * courseCategoryId is appended as a URL query parameter. This V1 path returns CourseExperience
     * items, unlike the unversioned path below.
     */
    @GET("/pjx-uc/userinfo/selectByDictionaryTypeV1")
    Flowable<BaseResponse<List<CourseExperience>>> getCourseExperience(@Query("courseCategoryId") long courseCategoryId);

    /**
     * The long argument is sent as the dictionaryType query parameter. The path matches the one
     * above without the V1 suffix, and it returns DictionaryData items instead.
     */
    @GET("/pjx-uc/userinfo/selectByDictionaryType")
    Flowable<BaseResponse<List<DictionaryData>>> getPaintingExperience(@Query("dictionaryType") long tyoe);

    /**
     * A plain GET with no parameters, answered with an ActivityLinkResponse.
     */
    @GET("/pjx-fission/o/activity/checkoutActivityLink")
    Flowable<BaseResponse<ActivityLinkResponse>> checkoutActivityLink();

    /**
     * User info is fetched by POST, so whatever identifies the user travels in the caller's
     * RequestBody rather than in the URL.
     */
    @POST("/pjx-uc/userinfo/getUserInfoForApp")
    Flowable<BaseResponse<UserInfoResponse>> getUserInfo(@Body RequestBody body);

    /**
     * 上传我的作品
     */
    @POST("/pjx-mobile/o/user/work/uploadUserHomework")
    Flowable<BaseResponse<Object>> uploadUserHomework(@Body RequestBody body);

    /**
     * 获取用户的所有课程作品
     */
    @POST("pjx-uc/userinfo/getUserData")
    Flowable<BaseResponse<UserDataListResponse>> getUserData(@Body RequestBody body);

    /**
     * 获取App版本信息
     */
    @Deprecated
    @GET("/pjx-mobile/o/system/getAppVersion")
    Flowable<CommonResponse<CheckRsp>> checkUpdate(@Query("platform") String platform,
                                                   @Query("clientType") String clientType,
                                                   @Query("code") int code,
                                                   @Query("publishPlatform") int publishPlatform,
                                                   @Query("deviceId") String deviceId);

    /**
     * 获取App版本信息
     */
    @POST("/pjx-mobile/o/system/getAppVersion")
    Flowable<BaseResponse<CheckRsp>> checkUpdateV2(@Body RequestBody body);

    /**
     * Terminal settings come back as a list of KeyValueEntity entries rather than as a single
     * typed object.
     */
    @POST("/pjx-mobile/o/user/terminal/getTerminalConfig")
    Flowable<BaseResponse<List<KeyValueEntity>>> getTerminalConfig(@Body RequestBody body);

    /**
     * 获取用户从不同渠道购买确认的固定值
     */
    @GET("/pjx-mobile/o/user/config/getPurchaseChannelConfigId")
    Flowable<BaseResponse<Long>> getPurchaseChannelConfigId();

    /**
     * 日志上传服务器
     */
    @POST("/pjx-mobile/o/upload/uploadLog")
    Flowable<BaseResponse> uploadLog(@Body MultipartBody body);

    /**
     * 更新优惠券弹出时间
     */
    @POST("/pjx-pay/o/coupon/updatePopupTime")
    Flowable<BaseResponse<Object>> updateCouponPopupTime(@Body RequestBody body);

    /**
     * 作品集带镜框功能：获取作品集带镜框的配置信息列表
     */
    @POST("/pjx-mobile/o/user/work/getAllUsingPhotoFrameConfig")
    Flowable<BaseResponse<DataList<WorkFrame>>> getWorkFrames();

    /**
     * 营销模块-删除优惠券小红点提醒
     */
    @POST("/pjx-pay/o/coupon/delRedPoint")
    Flowable<BaseResponse<Object>> markReadCouponRemind(@Body RequestBody body);

}
