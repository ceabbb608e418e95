/*
 * Drives the course-video screen: fetches a course's resource bundle through a per-presenter
 * cache, uploads homework images under a progress dialog and reports coupon popup times. Network
 * calls go through the model and WrapPresenter's execute. Image upload bypasses the model and uses
 * UploadManager with its own threading. Results and failures reach the view only through its
 * callback methods.
 */
package com.i61.aicourse.presenter;

import android.text.TextUtils;

import com.i61.aicourse.contract.CourseVideoContract;
import com.i61.aicourse.entity.AICourseResourceBean;
import com.i61.aicourse.model.CourseVideoModel;
import com.i61.ailesson.mvp.presenter.WrapPresenter;
import com.i61.ailesson.uploader.UploadManager;
import com.i61.airouter.entity.AICourseResourceRequest;
import com.i61.aiutil.entity.net.request.UpdateCouponPopupTimeRequest;
import com.i61.base.base.CommonSubscriber;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.RxLifecycleUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CourseVideoPresenter extends WrapPresenter<CourseVideoContract.Model, CourseVideoContract.View>
        implements CourseVideoContract.Presenter {


    /**
     * Keyed by course id and filled only on success, so a failed fetch goes back to the network
     * next time; nothing here removes entries while the presenter lives.
     */
    public Map<Long, AICourseResourceBean> resourceCache = new HashMap<>(4);

    public CourseVideoPresenter(CourseVideoContract.View view) {
        super(view);
        this.model = new CourseVideoModel();
    }

    @Override
    public void getAICourseResourceData(final long courseId) {

        AICourseResourceBean cacheData = resourceCache.get(courseId);
        if (cacheData != null) {
            // A cache hit answers synchronously, before any network call, so the view may receive
            // the callback inside this method.
            view.onGetAICourseResourceSuccess(cacheData);
            return;
        }
        AICourseResourceRequest request = new AICourseResourceRequest();
        request.setCourseId(courseId);

        execute(model.getAICourseResourceData(request), new NetworkCallback<AICourseResourceBean>() {
            @Override
            public void onSuccess(AICourseResourceBean data) {
                resourceCache.put(courseId, data);
                view.onGetAICourseResourceSuccess(data);
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                view.onGetAICourseResourceFail();
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void uploadImg(long resourceTy, long element_code, String uploadPath, int imgPosition, int judgeType, String templateName) {
        //资源类型为5时使用V2进度框
        if (resourceTy == 5L) {
            // Resource type 5 picks the V2 dialog; every other type gets the standard one.
            ProgressUtil2.showProgressDialogWithDataV2(view.getContext());
        } else {
            ProgressUtil2.showProgressDialogWithData(view.getContext());
        }
        //这里调用模块统一上传方法
        UploadManager.uploadImage(uploadPath)
                .compose(RxLifecycleUtils.<String>bindToLifecycleDestroy(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            view.onUploadWorkSuccess(data, imgPosition, judgeType, templateName);
                        } else {
                            // An empty URL from a successful upload is reported as failure code 4
                            // with an empty message.
                            view.requestFailed(4, "");
                        }
                    }

                    @Override
                    public void onBizFail(int code, Throwable throwable) {
                        view.requestFailed(code, throwable.getMessage());
                    }

                    @Override
                    public void onNetworkFail(int code, String msg) {
                        view.requestFailed(code, msg);
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is dismissed only here, so closing it depends on
                        // CommonSubscriber reaching onComplete.
                        ProgressUtil2.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void updateCouponPopupTime(UpdateCouponPopupTimeRequest request) {
        // Fire and forget: every callback is empty, so the view hears nothing on success or
        // failure.
        execute(model.updateCouponPopupTime(request), new NetworkCallback<Object>() {
            @Override
            public void onBizFail(int code, String message, Object data) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

}
