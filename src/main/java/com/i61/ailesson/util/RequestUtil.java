package com.i61.ailesson.util;

import android.text.TextUtils;
import android.util.Log;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.braririo.util.LocalStorage;
import com.braririo.util.TimeUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.ailesson.BuildConfig;
import com.i61.ailesson.common.network.service.CommonVideoService;
import com.i61.ailesson.common.network.service.SplashService;
import com.i61.ailesson.common.network.service.UserCenterService;
import com.i61.ailesson.common.network.service.WorksService;
import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse;
import com.i61.aiutil.entity.bean.StudyDurationRequest;
import com.i61.aiutil.entity.bean.StudyDurationResponse;
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest;
import com.i61.aiutil.entity.net.request.AppUpdateRequest;
import com.i61.aiutil.entity.net.request.ExpansionLinkStatusRequest;
import com.i61.aiutil.entity.net.request.PreviewCourseUpdateRequest;
import com.i61.aiutil.entity.net.request.ReductionParamsRequest;
import com.i61.aiutil.entity.net.request.SensorInfoRequest;
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest;
import com.i61.aiutil.entity.net.request.WorkViewRequest;
import com.i61.aiutil.entity.net.response.ReductionParamsResponse;
import com.i61.aiutil.entity.net.response.SensorInfoResponse;
import com.i61.aiutil.net.ParentMonitorService;
import com.i61.base.base.CommonSubscriber;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.mvp.BaseView;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.base.network.NetworkConstants;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.network.response.CheckRsp;
import com.i61.base.util.CommonRxRequestUtil;
import com.i61.base.util.RxLifecycleUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import app.network.NetworkCallbackUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil extends BaseModel {
    public static void accumulateStudyTime(AccumulateStudyTimeRequest request) {
        RequestInner.request(CommonVideoService.class,
                new ServiceProxy<CommonVideoService, Object>() {
                    @Override
                    public Flowable<BaseResponse<Object>> proxy(CommonVideoService service) throws Exception {
                        return service.accumulateStudyTime(toJsonRequestBody(request));
                    }
                }, null);
    }

    /**
     * 检查版本
     */
    public static void checkUpdate(final NetworkCallback<CheckRsp> networkCallback) {
        RequestInner.request(UserCenterService.class,
                new ServiceProxy<UserCenterService, CheckRsp>() {
                    @Override
                    public Flowable<BaseResponse<CheckRsp>> proxy(UserCenterService service) throws Exception {
                        return service.checkUpdateV2(toJsonRequestBody(new AppUpdateRequest(10001, BuildConfig.VERSION_CODE)));
                    }
                }, networkCallback);
    }

    /**
     * 获取家长监控设置
     */
    public static void getParentMonitorSetting(final NetworkCallback<ParentMonitorConfigResponse> networkCallback) {
        RequestInner.request(ParentMonitorService.class,
                new ServiceProxy<ParentMonitorService, ParentMonitorConfigResponse>() {
                    @Override
                    public Flowable<BaseResponse<ParentMonitorConfigResponse>> proxy(ParentMonitorService service) throws Exception {
                        return service.getMonitorConfig(toJsonRequestBody(new BaseRequest()));
                    }
                }, networkCallback);
    }

    public static void getReductionParams(ReductionParamsRequest request, final NetworkCallback<ReductionParamsResponse> networkCallback) {
        RequestInner.request(SplashService.class,
                new ServiceProxy<SplashService, ReductionParamsResponse>() {
                    @Override
                    public Flowable<BaseResponse<ReductionParamsResponse>> proxy(SplashService service) throws Exception {
                        return service.getReductionParams(toJsonRequestBody(request));
                    }
                }, networkCallback);

    }

    /**
     * 获取学习时长
     */
    public static void getStudyDuration(final NetworkCallback<StudyDurationResponse> networkCallback) {
        RequestInner.request(ParentMonitorService.class,
                new ServiceProxy<ParentMonitorService, StudyDurationResponse>() {
                    @Override
                    public Flowable<BaseResponse<StudyDurationResponse>> proxy(ParentMonitorService service) throws Exception {
                        String dataTime = TimeUtil.formatTime("yyyy-MM-dd", new Date().getTime());
                        return service.getStudyDuration(toJsonRequestBody(new StudyDurationRequest(dataTime, null)));
                    }
                }, networkCallback);

    }

    /**
     * 上报学习时长
     *
     * @param time            当前为止已学习时间
     */
    public static void reportStudyDuration(final int time, final NetworkCallback<Object> networkCallback) {
        RequestInner.request(ParentMonitorService.class,
                new ServiceProxy<ParentMonitorService, Object>() {
                    @Override
                    public Flowable<BaseResponse<Object>> proxy(ParentMonitorService service) throws Exception {
                        String dataTime = TimeUtil.formatTime("yyyy-MM-dd", new Date().getTime());
                        return service.saveStudyDuration(toJsonRequestBody(new StudyDurationRequest(dataTime, time)));
                    }
                }, networkCallback);

    }

    /**
     * 上报已查看的作品id
     */
    public static void reportWorkIds(final List<Long> workIds, final NetworkCallback<Object> networkCallback) {
        RequestInner.request(WorksService.class,
                new ServiceProxy<WorksService, Object>() {
                    @Override
                    public Flowable<BaseResponse<Object>> proxy(WorksService service) throws Exception {
                        return service.reportWorkView(toJsonRequestBody(new WorkViewRequest(workIds)));
                    }
                }, networkCallback);
    }

    /**
     * 更新扩展链接状态
     */
    public static void updateExpansionLinkStatus(ExpansionLinkStatusRequest request, final NetworkCallback<Object> networkCallback) {
        RequestInner.request(CommonVideoService.class,
                new ServiceProxy<CommonVideoService, Object>() {
                    @Override
                    public Flowable<BaseResponse<Object>> proxy(CommonVideoService service) throws Exception {
                        return service.updateExpansionLinkStatus(toJsonRequestBody(request));
                    }
                }, networkCallback);

    }

    /**
     * 更新预览课程
     */
    public static void updatePreviewCourse(PreviewCourseUpdateRequest request, final NetworkCallback<Object> networkCallback) {
        RequestInner.request(CommonVideoService.class,
                new ServiceProxy<CommonVideoService, Object>() {
                    @Override
                    public Flowable<BaseResponse<Object>> proxy(CommonVideoService service) throws Exception {
                        return service.updatePreviewCourse(toJsonRequestBody(request));
                    }
                }, networkCallback);

    }

    /**
     * 更新用户记录位置
     */
    public static void updateUserRecordPosition(UpdateRecordPositionRequest request){
        RequestInner.request(CommonVideoService.class,
                new ServiceProxy<CommonVideoService, Object>() {
                    @Override
                    public Flowable<BaseResponse<Object>> proxy(CommonVideoService service) throws Exception {
                        return service.updateUserRecordPosition(toJsonRequestBody(request));
                    }
                }, null);
    }


    /**
     * 上报sensor初始化参数
     */
    public static void getSensorInfo() {
        String anonymousId = StatisticManager.getAnonymousId();
        if (TextUtils.isEmpty(anonymousId)) {
            return;
        }
        SensorInfoRequest sensorInfoRequest = new SensorInfoRequest(anonymousId);
        JSONObject jsonObject = StatisticManager.getPresetProperties();

        try {
            LogUtil.log("getSensorInfo properties:" + jsonObject.toString());

            sensorInfoRequest.setDeviceToken(LocalStorage.getString("deviceToken"));
            if (jsonObject.has("$device_id"))
                sensorInfoRequest.setDeviceId(jsonObject.getString("$device_id"));
            if (jsonObject.has("$manufacturer"))
                sensorInfoRequest.setManufacturer(jsonObject.getString("$manufacturer"));
            if (jsonObject.has("$model"))
                sensorInfoRequest.setModel(jsonObject.getString("$model"));
            if (jsonObject.has("$network_type"))
                sensorInfoRequest.setNetworkType(jsonObject.getString("$network_type"));
            if (jsonObject.has("$os"))
                sensorInfoRequest.setOs(jsonObject.getString("$os"));
            if (jsonObject.has("$os_version"))
                sensorInfoRequest.setOsVersion(jsonObject.getString("$os_version"));
            if (jsonObject.has("$wifi"))
                sensorInfoRequest.setWifi(jsonObject.getBoolean("$wifi"));

            if (jsonObject.has("$is_first_day"))
                sensorInfoRequest.setFirstDay(jsonObject.getBoolean("$is_first_day"));

            if (jsonObject.has("$screen_height"))
                sensorInfoRequest.setScreenHeight(jsonObject.getInt("$screen_height"));

            if (jsonObject.has("$screen_width"))
                sensorInfoRequest.setScreenWidth(jsonObject.getInt("$screen_width"));

            if (jsonObject.has("$carrier"))
                sensorInfoRequest.setCarrier(jsonObject.getString("$carrier"));

        } catch (JSONException e) {
            LogUtil.log("getSensorInfo error:" + e.getMessage());
        }

        RequestInner.request(SplashService.class,
                new ServiceProxy<SplashService, SensorInfoResponse>() {
                    @Override
                    public Flowable<BaseResponse<SensorInfoResponse>> proxy(SplashService service) throws Exception {
                        return service.getSensorInfo(toJsonRequestBody(sensorInfoRequest));
                    }
                }, new NetworkCallback<SensorInfoResponse>() {
                    @Override
                    public void onNetworkFail(int errorCode, String msg) {
                        NetworkCallbackUtil.notifyError(this, errorCode, msg);
                    }

                    @Override
                    public void onBizFail(int errorCode, String msg, Object rsp) {
                    }

                    @Override
                    public void onSuccess(SensorInfoResponse sensorInfoResponse) {
                        if (sensorInfoResponse == null)
                            return;
                        StatisticManager.initCommonProperties(sensorInfoResponse.isDefaultValue(),
                                sensorInfoResponse.isPurchaseExperience(),
                                sensorInfoResponse.isPurchaseStandard(),
                                sensorInfoResponse.isSignUp(),
                                sensorInfoResponse.getAbTestGroup());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public static class RequestInner {
        public static <T, V> void request(Class<T> targetService, ServiceProxy<T, V> serviceProxy, final NetworkCallback<V> networkCallback, long timeOut) {
            request(targetService, serviceProxy, null, networkCallback, timeOut);
        }

        public static <T, V> void request(Class<T> targetService, ServiceProxy<T, V> serviceProxy, final NetworkCallback<V> networkCallback) {
            request(targetService, serviceProxy, null, networkCallback);
        }

        private static <T> T createService(Class<T> service) {
            return BaseRetrofitBuilder.getRetrofit().create(service);
        }

        private static <T> T createService(Class<T> service, long timeOut) {
            return BaseRetrofitBuilder.getRetrofit(timeOut).create(service);

        }

        /**
         * 类似于fun类型，用于获取相应service的request
         */
        public static <T, V> void request(Class<T> targetService, ServiceProxy<T, V> serviceProxy, BaseView view, final NetworkCallback<V> networkCallback) {
            request(targetService, serviceProxy, view, networkCallback, -1);

        }

        /**
         * 类似于fun类型，用于获取相应service的request
         */
        public static <T, V> void request(Class<T> targetService, ServiceProxy<T, V> serviceProxy, BaseView view, final NetworkCallback<V> networkCallback, long timeOut) {
            if (serviceProxy != null) {
                Flowable<BaseResponse<V>> flowable = null;
                try {
                    flowable = serviceProxy.proxy(timeOut > 0 ? createService(targetService, timeOut) : createService(targetService));
                } catch (Exception e) {
                    LogUtil.info(Log.getStackTraceString(e));
                    e.printStackTrace();
                }
                if (flowable != null) {
                    execute(flowable.compose(CommonRxRequestUtil.getCommonRequest()), networkCallback, view);
                } else {
                    if (networkCallback != null) {
                        networkCallback.onBizFail(NetworkConstants.LOCAL_ERROR_CODE_PROXY_ERROR, "\u672a\u77e5\u9519\u8bef", null);
                    }
                }
            } else {
                if (networkCallback != null) {
                    networkCallback.onBizFail(NetworkConstants.LOCAL_ERROR_CODE_PROXY_ERROR, "\u672a\u77e5\u9519\u8bef", null);
                }
            }
        }

        /**
         * 具体对接回调的两个方法
         *
         * <p>
         * 1 成功返回的结果
         * </p>
         * <p>
         * 2.失败的错误类型，以及失败文本
         * </p>
         */
        public static <T> void execute(Flowable<BaseResponse<T>> flowable, final NetworkCallback<T> networkCallback, BaseView view) {
            if (view != null) {
                flowable = flowable.compose(RxLifecycleUtils.bindToLifecycleDestroy(view));
            }
            flowable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonSubscriber<BaseResponse<T>>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNetworkFail(int code, String msg) {
                            LogUtil.log(String.format("onNetworkFail call code=%d, Throwable=%s!", code, msg));
                            if (networkCallback != null) {
                                networkCallback.onNetworkFail(code, msg);
                                networkCallback.onComplete();
                            }
                        }

                        @Override
                        public void onBizFail(int code, Throwable e) {
                            LogUtil.log(String.format("onBizFail call code=%d, Throwable=%s!", code, e.getMessage()));
                            if (networkCallback != null) {
                                networkCallback.onBizFail(code, "", e);
                                networkCallback.onComplete();
                            }
                        }

                        @Override
                        public void onSuccess(BaseResponse<T> baseResponse) {
                            LogUtil.log(String.format("onSuccess call Response data=%s !", GsonUtils.toJson(baseResponse)));

                            if (baseResponse.getCode() == NetworkConstants.BIZ_CODE_SUCCESS) {
                                if (ObjectUtils.isNotEmpty(networkCallback)) {
                                    networkCallback.onSuccess(baseResponse.getData());
                                    networkCallback.onComplete();
                                }
                                return;
                            }
                            if (ObjectUtils.isNotEmpty(networkCallback)) {
                                networkCallback.onBizFail(baseResponse.getCode(), baseResponse.getMessage(), baseResponse);
                                networkCallback.onComplete();
                            }
                        }
                    });
        }

        private RequestInner() {
        }

    }

    public interface ServiceProxy<T, V> {
        public Flowable<BaseResponse<V>> proxy(T service) throws Exception;

    }

}
