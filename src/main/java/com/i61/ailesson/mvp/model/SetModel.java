/*
 * Serves the settings screen: listing and removing devices and logging out, each through a
 * SetService proxy created on the call. Every request goes through toJsonRequestBody, and the two
 * device calls take the same DeviceRequest type.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.SetService;
import com.i61.ailesson.mvp.contract.SetContract;
import com.i61.aiutil.entity.net.request.DeviceRequest;
import com.i61.aiutil.entity.net.response.DeviceResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 设置model实现
 */
public class SetModel extends BaseModel<SetContract.Presenter> implements SetContract.Model {


    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<BaseResponse<DeviceResponse>> deviceQueryList(DeviceRequest request) {
        return createApi(SetService.class).deviceQueryList(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<Object>> deleteDeviceById(DeviceRequest request) {
        return createApi(SetService.class).deleteDeviceById(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<String>> logout(BaseRequest request) {
        // Only issues the logout request; this model clears no local state itself.
        return createApi(SetService.class).logout(toJsonRequestBody(request));
    }
}
