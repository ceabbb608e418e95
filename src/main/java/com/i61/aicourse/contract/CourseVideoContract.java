/*
 * Declares the calls that make up the course video screen, split into the three MVP roles. The
 * Presenter takes the screen's requests and returns nothing. The Model's methods return RxJava
 * streams of BaseResponse wrappers from the network layer. The View receives results through
 * callbacks. Resource data and homework upload each appear in all three roles under matching
 * names.
 */
package com.i61.aicourse.contract;

import com.i61.aicourse.entity.AICourseResourceBean;
import com.i61.airouter.entity.AICourseResourceRequest;
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest;
import com.i61.aiutil.entity.net.request.UpdateCouponPopupTimeRequest;
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest2;
import com.i61.aiutil.entity.net.request.UploadUserHomeWorkRequest;
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;

public interface CourseVideoContract {


    interface  Presenter extends IPresenter{
        void updateCouponPopupTime(UpdateCouponPopupTimeRequest request);

        //上传作业
        void uploadImg(long lessonId, long chapterId, String taskId,int questionType,int questionIndex, String mask);

        /**
         * Takes only the lesson id, while Model.getAICourseResourceData takes a full
         * AICourseResourceRequest.
         */
        void getAICourseResourceData(long lessonId);

    }

    /**
     * Every method here returns a Flowable of BaseResponse, except the download-head check. That
     * one returns an Observable of a raw retrofit Response with a Void body, which exposes only
     * status and headers.
     */
    interface  Model extends IModel{

        //拿到课程资源包地址，资源包更新地址，图片下载，更新默认图片
        Flowable<BaseResponse<AICourseResourceBean>> getAICourseResourceData(AICourseResourceRequest request);

        Flowable<BaseResponse<Object>> updateCouponPopupTime(UpdateCouponPopupTimeRequest request);

        Flowable<BaseResponse<UpdateLessonStatusResponse>> updateLessonStatus(UpdateLessonStatusRequest2 request);


        //累计学习时间
        Flowable<BaseResponse<Object>> accumulateStudyTime(AccumulateStudyTimeRequest request);

        //上传作业
        Flowable<BaseResponse<String>> uploadImg( String imagePath);

        //上传作业词典
        Flowable<BaseResponse<Object>> uploadUserHomework(UploadUserHomeWorkRequest request);

        //拿到资源包下载地址的情况
        Observable<Response<Void>> getDownloadUrlHead(String downloadUrl);
    }

    interface  View extends BaseView{

        /**
         * Success callback for Presenter.getAICourseResourceData; it receives the resource bean
         * unwrapped from its BaseResponse.
         */
        void onGetAICourseResourceSuccess(AICourseResourceBean bean);

        /**
         * Failure callback; it carries no error code or message.
         */
        void onGetAICourseResourceFail();

        void onUploadWorkSuccess( String taskId, int questionType,int questionIndex, String mask);
    }
}
