/*
 * Gathers the main tab page's requests: coupon reminders, comment and global new-tag red dots, the
 * purchase channel config id and a keyed jump flag. All but the channel id go to
 * CourseMainService, and the channel id comes from UserCenterService. Each method creates its
 * proxy when it runs and returns the Flowable for the presenter to subscribe to.
 */
package com.i61.ailesson.mvp.model;

import androidx.annotation.NonNull;

import com.i61.ailesson.common.network.service.CourseMainService;
import com.i61.ailesson.common.network.service.UserCenterService;
import com.i61.ailesson.mvp.contract.MainTabContract;
import com.i61.aiutil.entity.net.response.CouponRemindResponse;
import com.i61.aiutil.entity.net.response.GlobalNewTagResponse;
import com.i61.aiutil.entity.net.response.UserCommentRedDotResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import org.jetbrains.annotations.NotNull;

/**
 * 首页主tab页面
 *
 */
public class MainTabModel extends BaseModel<MainTabContract.Presenter> implements MainTabContract.Model {

    @Override
    public void onDestroy() {
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<CouponRemindResponse>> getCouponRemind(@NotNull BaseRequest request) {
        // This method and the two other BaseRequest methods send their request as a body through
        // toJsonRequestBody.
        return createApi(CourseMainService.class).getCouponRemind(toJsonRequestBody(request));
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<Long>> getPurchaseChannelConfigId() {
        // Takes no arguments and sends no body. The id comes back as a boxed Long inside the
        // BaseResponse.
        return createApi(UserCenterService.class).getPurchaseChannelConfigId();
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<UserCommentRedDotResponse>> getUserCommentRedDot(@NotNull BaseRequest request) {
        return createApi(CourseMainService.class).getUserCommentRedDot(toJsonRequestBody(request));
    }

    @NotNull
    @Override
    public Flowable<BaseResponse<GlobalNewTagResponse>> getGlobalNewTag(@NotNull BaseRequest request) {
        return createApi(CourseMainService.class).getGlobalNewTag(toJsonRequestBody(request));
    }

    @NonNull
    @Override
    public Flowable<BaseResponse<Boolean>> getJumpState(@NonNull String jumpKey) {
        // The key is passed as a raw string rather than a body, and the answer is a single
        // Boolean. This method uses the androidx @NonNull annotation, while the others use the
        // JetBrains ones.
        return createApi(CourseMainService.class).getJumpState(jumpKey);
    }
}
