/*
 * Fetches small status items for the main tab: a comment red dot, a global new tag, a coupon
 * reminder and a boolean jump state for a key. Each method sends one model call through execute
 * and passes the reply to one view method. Network failures in all four methods go to
 * NetworkCallbackUtil.notifyError. Business failures reach the view only in getJumpState, which
 * reports false. The methods share no state, and none of them opens a progress dialog.
 */
package com.i61.ailesson.mvp.presenter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ObjectUtils;
import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.MainTabContract;
import com.i61.ailesson.mvp.model.MainTabModel;
import com.i61.aiutil.entity.net.response.CouponRemindResponse;
import com.i61.aiutil.entity.net.response.GlobalNewTagResponse;
import com.i61.aiutil.entity.net.response.UserCommentRedDotResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.mvp.BaseRequest;

import app.network.NetworkCallbackUtil;

public class MainTabPresenter
        extends WrapPresenter<MainTabContract.Model, MainTabContract.View>
        implements MainTabContract.Presenter {

    public MainTabPresenter(MainTabContract.View view) {
        super(view);
        model = new MainTabModel();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void getUserCommentRedDot() {
        // A new BaseRequest is built for each call here, in the same way as in getGlobalNewTag and
        // getCouponRemind.
        execute(model.getUserCommentRedDot(new BaseRequest()), new NetworkCallback<UserCommentRedDotResponse>() {
            @Override
            public void onSuccess(UserCommentRedDotResponse userCommentRedDot) {
                view.updateUserCommentRedDotUI(userCommentRedDot);
            }

            @Override
            public void onComplete() {
            }

            // The view is not called on this path, so a business failure leaves the red dot UI
            // without any update.
            @Override
            public void onBizFail(int bizCode, String msg, Object data) {
            }

            @Override
            public void onNetworkFail(int httpCode, String msg) {
                NetworkCallbackUtil.notifyError(this, httpCode, msg);
            }
        });
    }

    @Override
    public void getGlobalNewTag() {
        execute(model.getGlobalNewTag(new BaseRequest()), new NetworkCallback<GlobalNewTagResponse>() {
            @Override
            public void onSuccess(GlobalNewTagResponse result) {
                // The reply may arrive after the view is gone, so view is checked before it is
                // called.
                if (ObjectUtils.isNotEmpty(view)) {
                    // getJumpState's onSuccess uses the same isNotEmpty check before calling the
                    // view.
                    view.getGlobalNewTagSucceed(result);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onBizFail(int bizCode, String msg, Object data) {

            }

            @Override
            public void onNetworkFail(int httpCode, String msg) {
                NetworkCallbackUtil.notifyError(this, httpCode, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getCouponRemind() {
        execute(model.getCouponRemind(new BaseRequest()), new NetworkCallback<CouponRemindResponse>() {
            @Override
            public void onSuccess(CouponRemindResponse result) {
                // The coupon reply goes to the view whatever its content; filtering it, if any, is
                // left to the view.
                view.couponRemind(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onBizFail(int bizCode, String msg, Object data) {
            }

            @Override
            public void onNetworkFail(int httpCode, String msg) {
                NetworkCallbackUtil.notifyError(this, httpCode, msg);
            }
        });
    }

    @Override
    public void getJumpState(@NonNull String jumpKey) {
        execute(model.getJumpState(jumpKey), new NetworkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (ObjectUtils.isNotEmpty(view)) {
                    view.getJumpStateSucceed(result);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onBizFail(int bizCode, String msg, Object data) {
                // A business failure is reported as false, so the view still gets an answer. For
                // example, any bizCode leads to getJumpStateSucceed(false).
                view.getJumpStateSucceed(Boolean.FALSE);
            }

            @Override
            public void onNetworkFail(int httpCode, String msg) {
                // A network failure does not reach getJumpStateSucceed, so on this path the view
                // receives no jump state.
                NetworkCallbackUtil.notifyError(this, httpCode, msg);
            }
        });
    }
}
