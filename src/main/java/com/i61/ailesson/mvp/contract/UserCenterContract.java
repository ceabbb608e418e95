/*
 * Declares the contract for the user center screen. The Presenter loads the CMS configuration for
 * a config group and marks the coupon reminder as read. Every View callback has an empty default,
 * and the Model returns Flowables for the CMS config, the activity link, the user info, the user
 * data and the coupon mark.
 */
package com.i61.ailesson.mvp.contract;

import com.i61.aiutil.entity.net.request.CmsRequest;
import com.i61.aiutil.entity.net.request.GetUserInfoRequest;
import com.i61.aiutil.entity.net.response.ActivityLinkResponse;
import com.i61.aiutil.entity.net.response.UserDataListResponse;
import com.i61.aiutil.entity.net.response.UserInfoResponse;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;
import com.i61.cms.data.CmsResponse;

import io.reactivex.rxjava3.core.Flowable;

import org.jetbrains.annotations.NotNull;

public interface UserCenterContract {
    interface Presenter extends IPresenter{
        /**
         * 获取运营配置
         */
        void getCmsMine(@NotNull String configGroup);

        void markReadCouponRemind();
    }
    interface View extends BaseView{
        /**
         * One callback delivers both a CmsResponse and a UserDataListResponse, which the Model
         * returns from separate calls, cmsMine and getUserData.
         */
        default void cmsMineSuccess(CmsResponse response, com.i61.aiutil.entity.net.response.UserDataListResponse responseV2) {}

        /**
         * This is the only failure path declared in this View, and it carries no details.
         */
        default void cmsMineFail() {}

        default void showRemainFillAge() {}
    }

    interface Model extends IModel {
        /**
         * The request is annotated NotNull, in line with the NotNull configGroup on the
         * Presenter's getCmsMine.
         */
        Flowable<BaseResponse<CmsResponse>> cmsMine(@NotNull CmsRequest request);

        /**
         * No Presenter method in this contract corresponds to checkoutActivityLink or to
         * getUserInfoV2.
         */
        Flowable<BaseResponse<ActivityLinkResponse>> checkoutActivityLink();

        Flowable<BaseResponse<UserInfoResponse>> getUserInfoV2(GetUserInfoRequest request);

        Flowable<BaseResponse<UserDataListResponse>> getUserData(BaseRequest baseRequest);

        Flowable<BaseResponse<Object>> markReadCouponRemind(BaseRequest request);
    }
}
