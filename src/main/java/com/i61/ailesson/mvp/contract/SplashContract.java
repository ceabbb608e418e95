/*
 * Declares the contract for the splash screen. Three Presenter calls fetch system info, sensor
 * info and user configuration, and the Model returns each as a Flowable of BaseResponse. The View
 * declares nothing beyond BaseView, so this contract defines no callbacks to deliver those
 * results.
 */
package com.i61.ailesson.mvp.contract;

import com.i61.aiutil.entity.bean.SystemInfoResponse;
import com.i61.aiutil.entity.bean.UserConfigResponse;
import com.i61.aiutil.entity.net.request.SensorInfoRequest;
import com.i61.aiutil.entity.net.request.UserConfigRequest;
import com.i61.aiutil.entity.net.response.SensorInfoResponse;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 描述: 闪屏页协议
 */
public interface SplashContract {
    /**
     * Interfaces nested inside an interface are implicitly public and static, so this Presenter
     * and the View below are as public as the Model.
     */
    interface Presenter extends IPresenter {
        void getSystemInfo();

        void getSensorInfo();

        void getUserConfigurationInfo();
    }

    interface View extends BaseView {

    }

    public interface Model extends IModel {
        /**
         * System info needs only a BaseRequest, while sensor info and user configuration take
         * their own request types.
         */
        Flowable<BaseResponse<SystemInfoResponse>> getSystemInfo(BaseRequest request);

        Flowable<BaseResponse<SensorInfoResponse>> getSensorInfo(SensorInfoRequest sensorInfoRequest);

        Flowable<BaseResponse<UserConfigResponse>> getUserConfigurationInfo(UserConfigRequest request);
    }
}
