/*
 * Fetches startup configuration during splash and stores it in AIUtil's static state instead of
 * passing it to the view. Both requests subscribe on the io scheduler and observe there too, so
 * their handlers run on a background thread and touch no UI. In getSystemInfo the response is
 * stored first and then read back from AIUtil to initialise A/B tests and cache shared H5
 * resources. getUserConfigurationInfo only stores the user config. Responses whose code is not
 * BIZ_CODE_SUCCESS are dropped without logging.
 */
package com.i61.ailesson.mvp.presenter;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.DeviceIdUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.i61.ailesson.mvp.contract.SplashContract;
import com.i61.ailesson.mvp.model.SplashModel;
import com.i61.ailesson.util.RequestUtil;
import com.i61.aimedia.CacheUtil;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.abtest.ABTestManager;
import com.i61.aiutil.entity.bean.SystemInfoResponse;
import com.i61.aiutil.entity.bean.UserConfigResponse;
import com.i61.aiutil.entity.net.request.UserConfigRequest;
import com.i61.base.mvp.BasePresenter;
import com.i61.base.network.NetworkConstants;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.View>
    implements SplashContract.Presenter {

  public SplashPresenter(SplashContract.View view) {
    super(view);
    // This presenter subscribes to the model's RxJava streams directly instead of routing them
    // through a callback wrapper.
    this.model = new SplashModel();
  }

  @Override
  public void getSystemInfo() {
    UserConfigRequest request = new UserConfigRequest();
    request.setDeviceId(DeviceIdUtil.getDeviceId(ContextHolder.getContext()));
    // The jump-config switch is set only on this request, not on the user-config request below.
    request.setJumpConfigSwitch(true);

    model
        .getSystemInfo(request)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
            (BaseResponse data) -> {
              // With any other code, nothing is stored, and AIUtil keeps whatever it held before.
              if (data.getCode() == NetworkConstants.BIZ_CODE_SUCCESS) {
                // The payload is cast without a type check, so a success response must carry a
                // SystemInfoResponse.
                AIUtil.setSystemInfo((SystemInfoResponse) data.getData());
                // This line reads back the value just stored, so it must stay after setSystemInfo.
                ABTestManager.INSTANCE.init(AIUtil.getSystemInfo().getAbTestExpDataList());
                // Both the URL list and the single URL from the system info are handed to the
                // cache.
                CacheUtil.cacheCommonResource(
                    AIUtil.getSystemInfo().getH5CodeResourceUrlList(),
                    AIUtil.getSystemInfo().getH5CodeResourceUrl());
                LogUtil.log(
                    "NETWORK",
                    String.format(
                        "SplashPresenter getSystemInfo: %s", GsonUtils.toJson(data.getData())));
              }
            },
            throwable -> {
              // Because an error consumer is supplied, RxJava does not route the failure to its
              // global error handler; the error is only logged here.
              LogUtil.log(
                  "NETWORK",
                  String.format("SplashPresenter getSystemInfo error: %s", throwable.getMessage()));
            });
  }

  @Override
  public void getUserConfigurationInfo() {
    UserConfigRequest request = new UserConfigRequest();
    // No jump-config switch is set here, unlike the system-info request.
    request.setDeviceId(DeviceIdUtil.getDeviceId(ContextHolder.getContext()));
    model
        .getUserConfigurationInfo(request)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
            (BaseResponse data) -> {
              if (data.getCode() == NetworkConstants.BIZ_CODE_SUCCESS) {
                // The cast assumes a successful response carries a UserConfigResponse.
                AIUtil.setUserConfig((UserConfigResponse) data.getData());
                LogUtil.log(
                    "NETWORK",
                    String.format(
                        "SplashPresenter getUserConfig: %s", GsonUtils.toJson(data.getData())));
              }
            },
            throwable -> {
              // 忽略错误
            });
  }

  @Override
  public void getSensorInfo() {
    // Delegates entirely to RequestUtil; no result comes back to this presenter or its view.
    RequestUtil.getSensorInfo();
  }
}
