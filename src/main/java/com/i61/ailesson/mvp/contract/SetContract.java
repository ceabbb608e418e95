/*
 * Declares the contract for the settings screen. The Presenter logs out, lists devices and deletes
 * a device. The View has a success callback for each call, plus a failure callback for deletion
 * only, and the Model returns each server call as a Flowable of BaseResponse.
 */
package com.i61.ailesson.mvp.contract;

import com.i61.aiutil.entity.bean.DeviceInfo;
import com.i61.aiutil.entity.net.request.DeviceRequest;
import com.i61.aiutil.entity.net.response.DeviceResponse;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

public interface SetContract {
    //Presenter层接口
    public interface Presenter extends IPresenter{
        /**
         * 登出
         */
        void logout();

        /**
         * 获取设备列表
         */
        void deviceQueryList();

        /**
         * Takes a whole DeviceInfo, and deleteDeviceSuccess gets a DeviceInfo back, so the View
         * learns which device the result belongs to.
         */
        void deleteDevice(DeviceInfo deviceInfo);
    }


    //View层接口
    public interface View extends BaseView{
        void logoutSuccess();

        void deviceQueryListSuccess(DeviceResponse deviceResponse);

        void deleteDeviceSuccess(DeviceInfo deviceInfo);

        void deleteDeviceFailed();
    }

    // Model层接口
    public interface Model extends IModel {
        /**
         * Logout needs only a BaseRequest, with no request fields of its own.
         */
        Flowable<BaseResponse<String>> logout(BaseRequest request);
        Flowable<BaseResponse<DeviceResponse>> deviceQueryList(DeviceRequest request);

        /**
         * The Model deletes by a DeviceRequest, not by the DeviceInfo that the Presenter receives.
         */
        Flowable<BaseResponse<Object>> deleteDeviceById(DeviceRequest request);
    }
}
