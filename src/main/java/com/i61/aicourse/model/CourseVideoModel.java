/*
 * Network side of the course-video screen. Each method builds a service through
 * BaseModel.createApi, serializes its request into a body and returns the call's stream
 * unsubscribed, for the presenter to run. The class keeps no state, so calls may be made in any
 * order and onDestroy has nothing to release.
 */
package com.i61.aicourse.model;

import com.brarevik.layacoursedownload.DownloadApiService;
import com.i61.aicourse.contract.CourseVideoContract;
import com.i61.aicourse.entity.AICourseResourceBean;
import com.i61.aicourse.service.AICourseService;
import com.i61.aicourse.service.UserCenterService;
import com.i61.airouter.entity.AICourseResourceRequest;
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest;
import com.i61.aiutil.entity.net.request.UpdateCouponPopupTimeRequest;
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest2;
import com.i61.aiutil.entity.net.request.UploadUserHomeWorkRequest;
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse;
import com.i61.base.app.service.FileService;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

import java.io.File;

import retrofit2.Response;

public class CourseVideoModel extends BaseModel implements CourseVideoContract.Model {


    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<BaseResponse<Object>> accumulateStudyTime(AccumulateStudyTimeRequest request) {
        return BaseModel.<AICourseService>createApi(AICourseService.class)
                .accumulateStudyTime(BaseModel.toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<UpdateLessonStatusResponse>> updateLessonStatus(UpdateLessonStatusRequest2 request) {
        return BaseModel.<AICourseService>createApi(AICourseService.class)
                .updateLessonStatus(BaseModel.toJsonRequestBody(request));
    }

    @Override
    public Observable<Response<Void>> getDownloadUrlHead(String url) {
        // Unlike the others, this returns a raw retrofit Response with a Void body, so callers
        // read the status and headers rather than a BaseResponse payload.
        return BaseModel.<DownloadApiService>createApi(DownloadApiService.class).getHead(url);
    }


    @Override
    public Flowable<BaseResponse<AICourseResourceBean>> getAICourseResourceData(AICourseResourceRequest request) {
        // The request carries only the course id set by the presenter; results are cached in the
        // presenter, not here.
        return BaseModel.<AICourseService>createApi(AICourseService.class).getAICourseResource(toJsonRequestBody(request));
    }


    @Override
    public Flowable<BaseResponse<String>> uploadImg(String path) {
        // new File only wraps the path; it does not check that the file exists before
        // toMultipartBody runs.
        return BaseModel.<FileService>createApi(FileService.class)
                .uploadImg(toMultipartBody(new File(path)));
    }


    @Override
    public Flowable<BaseResponse<Object>> uploadUserHomework(UploadUserHomeWorkRequest request) {
        // Homework goes to the user-center service, not to the course service used for study time
        // and lesson status.
        return BaseModel.<UserCenterService>createApi(UserCenterService.class)
                .uploadUserHomework(toJsonRequestBody(request));
    }


    @Override
    public Flowable<BaseResponse<Object>> updateCouponPopupTime(UpdateCouponPopupTimeRequest request) {
        return BaseModel.<UserCenterService>createApi(UserCenterService.class)
                .updateCouponPopupTime(toJsonRequestBody(request));
    }

}
