/*
 * Supplies the splash screen with system info, sensor info and user configuration, each fetched
 * from SplashService through a proxy created on the call. Every request object goes through
 * toJsonRequestBody and the Flowable is returned unsubscribed. The presenter decides order and
 * threading, because this model keeps no state and sets no order among the three calls.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.SplashService;
import com.i61.ailesson.mvp.contract.SplashContract;
import com.i61.aiutil.entity.bean.SystemInfoResponse;
import com.i61.aiutil.entity.bean.UserConfigResponse;
import com.i61.aiutil.entity.net.request.SensorInfoRequest;
import com.i61.aiutil.entity.net.request.UserConfigRequest;
import com.i61.aiutil.entity.net.response.SensorInfoResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

public class SplashModel extends BaseModel implements SplashContract.Model {


    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<BaseResponse<SystemInfoResponse>> getSystemInfo(BaseRequest request) {
        // Takes the generic BaseRequest, while the other two calls need their own request types.
        return createApi(SplashService.class).getSystemInfo(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<SensorInfoResponse>> getSensorInfo(SensorInfoRequest request) {
        return createApi(SplashService.class).getSensorInfo(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<UserConfigResponse>> getUserConfigurationInfo(UserConfigRequest request) {
        return createApi(SplashService.class).getUserConfigurationInfo(toJsonRequestBody(request));
    }
}
