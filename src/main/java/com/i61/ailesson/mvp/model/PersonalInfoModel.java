/*
 * Backs the personal info screen: avatar upload, profile save, awards, painting-experience
 * dictionary entries and a user's course experience. The calls are split over FileService,
 * PersonalInfoService and UserCenterService, with a proxy created on each call. Request objects go
 * through toJsonRequestBody, the avatar goes as a multipart file, and the two experience lookups
 * pass plain ids.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.PersonalInfoService;
import com.i61.ailesson.common.network.service.UserCenterService;
import com.i61.ailesson.mvp.contract.PersonalInfoContract;
import com.i61.aiutil.entity.bean.CourseExperience;
import com.i61.aiutil.entity.bean.DictionaryData;
import com.i61.aiutil.entity.net.request.UserAwardsRequest;
import com.i61.aiutil.entity.net.request.UserInfoRequest;
import com.i61.aiutil.entity.net.response.UserAwards;
import com.i61.base.app.service.FileService;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;
import java.util.List;

/**
 * 个人信息model
 */
public class PersonalInfoModel extends BaseModel implements PersonalInfoContract.Model {



    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<BaseResponse<String>> saveAvatar(String path) {
        // Saving an avatar is the same image upload that UploadModel and CommonFileModel use, and
        // the String result comes straight from uploadImg. new File(path) throws
        // NullPointerException if path is null.
        return createApi(FileService.class).uploadImg(toMultipartBody(new File(path)));
    }

    @Override
    public Flowable<BaseResponse<String>> saveUserInfo(UserInfoRequest request) {
        return createApi(PersonalInfoService.class).saveUserInfo(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<UserAwards>> userAwards(UserAwardsRequest request) {
        return createApi(PersonalInfoService.class).userAwards(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<List<DictionaryData>>> getPaintingExperience() {
        // Always sends the literal 1L, so callers cannot choose this value.
        return createApi(UserCenterService.class).getPaintingExperience(1L);
    }

    @Override
    public Flowable<BaseResponse<List<CourseExperience>>> getCourseExperience(long userId) {
        // userId is forwarded as given, and zero or negative values are not checked here.
        return createApi(UserCenterService.class).getCourseExperience(userId);
    }
}
