/*
 * Backs the settings screen: removing a linked device, listing devices and logging out. Each
 * action runs a model request through the inherited execute and turns the callbacks into view
 * calls. Failure text comes either from the server message or from string resources. Logout clears
 * local state on both success and business failure: it deletes the stored user info, posts the
 * string event "loginout_success" on the default EventBus, and tells the view logout succeeded.
 * Only a network failure leaves the local session in place.
 */
package com.i61.ailesson.mvp.presenter;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.calvevik.aicourse.sdk.api.XDTAiCourseAPI;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.SetContract;
import com.i61.ailesson.mvp.model.SetModel;
import com.i61.aiutil.entity.bean.DeviceInfo;
import com.i61.aiutil.entity.net.request.DeviceRequest;
import com.i61.aiutil.entity.net.response.DeviceResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.util.ProgressUtil2;

import org.greenrobot.eventbus.EventBus;

public class SetPresenter extends WrapPresenter<SetContract.Model, SetContract.View> implements SetContract.Presenter {

    public SetPresenter(SetContract.View view) {
        super(view);
        model = new SetModel();
    }

    @Override
    public void deleteDevice(DeviceInfo data) {

        // A null device is rejected before any request is made: the view is told the delete failed
        // and is shown the delete_device_error string.
        if (data == null) {
            if (view != null) {
                view.deleteDeviceFailed();
                view.showMessage(ContextHolder.getContext().getResources().getString(R.string.delete_device_error));
            }
            return;
        }

        ProgressUtil2.showProgressDialog(view.getContext());
        // Only the device's primary key is sent. The whole DeviceInfo is captured by the callback
        // so it can be handed back to the view on success.
        execute(model.deleteDeviceById(new DeviceRequest(data.getPrimaryKey())), new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.showMessage(ContextHolder.getContext().getResources().getString(R.string.delete_device_ok));
                    view.deleteDeviceSuccess(data);
                }
            }

            @Override
            public void onBizFail(int code, String message, Object extra) {
                // A business failure shows the server's message text as is.
                if (view != null) {
                    view.showMessage(message);
                }
            }

            @Override
            public void onNetworkFail(int code, String message) {
                if (view != null) {
                    // Network failures show the generic network_fail string rather than the
                    // message passed in.
                    view.showMessage(ContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    public void logout() {
        LogUtil.debug("logout");
        // The logout request carries nothing beyond a plain BaseRequest.
        execute(model.logout(new BaseRequest()), new NetworkCallback() {
            @Override
            public void onSuccess(Object data) {
                // The token value is masked as *** in the log.
                LogUtil.log("NETWORK", "SetPresenter accessToken >>> ***");
                // Only the success path also logs out the AI course SDK, passing null; the
                // business-failure path below skips this step.
                XDTAiCourseAPI.Companion.getInstance().logout(null);
                UserInfoManager.getInstance().deleteUserInfo();
                // Posted after the user info is deleted, so receivers of the event already see the
                // signed-out state.
                EventBus.getDefault().post("loginout_success");
                view.logoutSuccess();
            }

            @Override
            public void onBizFail(int code, String message, Object extra) {
                // A business failure is treated like success for local state. The user is signed
                // out locally even when the server rejects the logout.
                LogUtil.log("NETWORK", "SetPresenter accessToken >>> ***");
                UserInfoManager.getInstance().deleteUserInfo();
                EventBus.getDefault().post("loginout_success");
                view.logoutSuccess();
            }

            @Override
            public void onNetworkFail(int code, String message) {
                // Only a network failure keeps the local session; the user sees the failure
                // message and can retry.
                view.showMessage(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deviceQueryList() {
        // An empty DeviceRequest asks for the device list.
        execute(model.deviceQueryList(new DeviceRequest()), new NetworkCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                if (view != null) {
                    view.deviceQueryListSuccess(data);
                }
            }

            @Override
            public void onBizFail(int code, String message, Object extra) {
                if (view != null) {
                    view.showMessage(message);
                }
            }

            @Override
            public void onNetworkFail(int code, String message) {
                if (view != null) {
                    view.showMessage(ContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
