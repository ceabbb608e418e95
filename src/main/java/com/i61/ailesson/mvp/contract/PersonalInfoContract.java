/*
 * Declares the contract for editing a user's personal info. The Presenter saves the info and
 * avatar, loads course experience for a child and the painting-experience options, and checks
 * awards from UserInfoData. On the View, the save callbacks and closeActivity must be implemented,
 * while the course, painting and reward callbacks have empty defaults. The Model returns each
 * server call as a Flowable of BaseResponse.
 */
package com.i61.ailesson.mvp.contract;

import androidx.annotation.NonNull;

import com.i61.aiutil.entity.bean.CourseExperience;
import com.i61.aiutil.entity.bean.DictionaryData;
import com.i61.aiutil.entity.net.request.UserAwardsRequest;
import com.i61.aiutil.entity.net.request.UserInfoRequest;
import com.i61.aiutil.entity.net.response.UserAwards;
import com.i61.base.entity.UserInfoData;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public interface PersonalInfoContract {

    //Presenter层接口
    public interface Presenter extends IPresenter {

        /**
         * 保存个人信息
         */
        void saveUserInfo(UserInfoRequest request);

        /**
         * 保存头像
         */
        void saveAvatar(String filed);

        /**
         * Course experience is looked up by child id and has three outcomes on the View:
         * onGetCourseExperienceSucceed, onGetCourseExperienceFailed and
         * onGetCourseExperienceNetFailed.
         */
        void getCourseExperience(long childId);

        /**
         * 获取画画经验备选项
         */
        void getPaintingExperience();

        /**
         * 根据userInfo判断是否需要弹框提示
         */
        void userAwards(UserInfoData userInfo);
    }

    //View层接口
    public interface View extends BaseView {
        void saveUserInfoSuccess();

        /**
         * This receives a string named filed, the same name as the saveAvatar parameter, while the
         * Model's saveAvatar calls its argument url.
         */
        void saveAvatarSuccess(String filed);

        /**
         * 获取课程成功
         *
         * @param data 课程信息
         */
        default void onGetCourseExperienceSucceed(List<CourseExperience> data) {}

        /**
         * 获取课程信息失败
         */
        default void onGetCourseExperienceFailed() {}

        /**
         * 获取课程信息发送网络异常
         */
        default void onGetCourseExperienceNetFailed() {}

        /**
         * The list is marked NonNull, so an implementation may use it without a null check.
         */
        default void updatePaintingExperienceUI(@NonNull List<DictionaryData> vos) {}

        /**
         * 关闭当前页面
         */
        void closeActivity();

        /**
         * 弹出奖励框
         *
         * @param popMessage message.
         */
        default void showRewardPopupDialog(@NonNull String popMessage) {}
    }

    // Model层接口
    public interface Model extends IModel {
        Flowable<BaseResponse<String>> saveUserInfo(UserInfoRequest request);

        /**
         * Takes only a string and returns a String payload, whereas saveUserInfo takes a full
         * UserInfoRequest.
         */
        Flowable<BaseResponse<String>> saveAvatar(String url);

        Flowable<BaseResponse<List<CourseExperience>>> getCourseExperience(long childId);

        Flowable<BaseResponse<List<DictionaryData>>> getPaintingExperience();

        /**
         * Takes a UserAwardsRequest, while the Presenter's userAwards takes a UserInfoData.
         */
        Flowable<BaseResponse<UserAwards>> userAwards(UserAwardsRequest request);
    }
}
