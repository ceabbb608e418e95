/*
 * Retrofit endpoints that save the user's profile and request the UserAwards for the
 * profile-completion task, both POSTing a prebuilt RequestBody.
 */
package com.i61.ailesson.common.network.service;

import com.i61.aiutil.entity.net.response.UserAwards;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 个人信息(完善信息)相关
 */
public interface PersonalInfoService {

    @POST("/pjx-uc/userinfo/updateUserInfo/v1")
    Flowable<BaseResponse<String>> saveUserInfo(@Body RequestBody requestBody);

    @POST("/pjx-task-reward/o/finish/task/finishUserInfo")
    Flowable<BaseResponse<UserAwards>> userAwards(@Body RequestBody requestBody);


}
