/*
 * Retrofit endpoints for the login and registration flow: phone format and code-count checks, SMS
 * code requests, SMS and one-click login, graphic verification, the landing page and login
 * banners. Most calls take a prebuilt RequestBody that Retrofit sends unchanged. The two GET calls
 * pass their inputs as headers and query parameters instead.
 */
package com.i61.ailesson.common.network.service;

import com.i61.aiutil.entity.net.response.CheckPhoneFormatResponse;
import com.i61.aiutil.entity.net.response.CheckVerificationCodeNumResultResponse;
import com.i61.aiutil.entity.net.response.LoginResponse;
import com.i61.aiutil.entity.net.response.RspSmsCode;
import com.i61.aiutil.entity.net.response.VerifyGraphResultResponse;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.network.response.UserLandPageResponse;
import com.i61.kv.entity.bean.AILoginAdvertisementConfig;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录注册相关
 */
public interface LoginRegistryService {

    @POST("/pjx-uc/user/login/checkPhoneFormat")
    Flowable<BaseResponse<CheckPhoneFormatResponse>> checkPhoneFormat(@Body RequestBody params);

    @POST("/pjx-uc/user/login/checkVerificationCodeNum")
    Flowable<BaseResponse<CheckVerificationCodeNumResultResponse>> checkVerificationCodeNum(@Body RequestBody params);

    /**
     * The token goes in a header named token and appChannel goes in the query string; Retrofit
     * leaves out a query parameter whose value is null.
     */
    @GET("/pjx-mobile/o/system/getLandPage")
    Flowable<BaseResponse<UserLandPageResponse>> getLandPage(@Header("token") String token, @Query("appChannel") String appChannel);

    /**
     * This path has no leading slash, so it resolves against the base URL's path.
     */
    @POST("pjx-mobile/o/system/getLoginBanners")
    Flowable<BaseResponse<List<AILoginAdvertisementConfig>>> getLoginBanners(@Body RequestBody params);

    /**
     * Sends the scene and the captcha code as headers, and phone, area and happySalt as query
     * parameters. The boolean appears as true or false in the URL.
     */
    @GET("/pjx-uc/user/getSMSCodeV2")
    Flowable<BaseResponse<RspSmsCode>> getSmsCodeByCaptcha(@Header("app-scene") String scene
            , @Header("captcha-sencond-code") String captchaCode, @Query("phone") String phone, @Query("area") String area, @Query("happySalt") boolean happySalt);

    @POST("/pjx-uc/user/getSMSCodeForApp")
    Flowable<BaseResponse<String>> getVerifyCode(@Body RequestBody params);

    @POST("/pjx-uc/user/loginWithSMSCode")
    Flowable<BaseResponse<LoginResponse>> phoneLogin(@Body RequestBody params);

    @POST("/pjx-uc/user/logout/oneClickLogin")
    Flowable<BaseResponse<LoginResponse>> oneClickLogin(@Body RequestBody params);

    @POST("/pjx-uc/user/login/verifyGraph")
    Flowable<BaseResponse<VerifyGraphResultResponse>> verifyGraph(@Body RequestBody params);
}
