/*
 * Runs Retrofit calls through RxJava, turns their outcome into NetworkCallback calls, and builds
 * the common device and app fields sent with requests. A caller passes a service interface and a
 * proxy lambda. request creates the service from BaseRetrofitBuilder, optionally with a timeout,
 * lets the lambda produce a Flowable, applies CommonRxRequestUtil's shared transformer and hands
 * the result to execute. execute subscribes on the io scheduler and delivers results on the main
 * thread. execute unwraps BaseResponse by its code, while the requestNormal and executeNormal path
 * passes the raw body through. A null proxy, or a failure while building the Flowable, triggers
 * onBizFail with the proxy-error code at once.
 */
package com.i61.base.util;

import android.os.Build;
import android.util.Log;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.braririo.util.ChannelUtil;
import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.i61.base.base.CommonSubscriber;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.mvp.BaseView;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.base.network.NetworkConstants;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.util.device.DeviceInfoUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RequestUtil {

    /**
     * Static entry points for issuing requests; each request overload ends in execute or
     * executeNormal, which own the subscription.
     */
    public static class RequestInner {

        /**
         * 统一发起网络请求
         * <p>
         * 该版本会统一处理error返回
         *
         * @param service       service为发起网络请求的实体层接口 比如OssService
         * @param serviceProxy  发起请求的方法 比如 ossService.getPrivateUrl(ossInfoRequest)
         * @param networkResult 回调接口 包含成功 业务失败或者网络解析错误等细节
         */
        public static <T, V> void request(Class<T> service, final ServiceProxy<T, V> serviceProxy, final NetworkCallback<V> networkResult) {
            // Delegates with no view, so the subscription is not tied to any lifecycle and runs on
            // after the calling screen is gone.
            request(service, serviceProxy, null, networkResult);
        }

        /**
         * 根据retrofit service获取Servic实例 class
         *
         * @param clazz
         * @param <T>
         * @return
         */
        private static <T> T createService(final Class<T> clazz) {
            // Creates a new service proxy on every call from the Retrofit instance returned by
            // BaseRetrofitBuilder.
            return BaseRetrofitBuilder.getRetrofit().create(clazz);
        }

        /**
         * 根据retrofit service获取Servic实例 class
         *
         * @param clazz
         * @param maxMS
         * @param <T>
         * @return
         */
        private static <T> T createService(final Class<T> clazz, long maxMS) {
            // maxMS is handed to BaseRetrofitBuilder.getRetrofit, and the service is built from
            // the Retrofit it returns.
            return BaseRetrofitBuilder.getRetrofit(maxMS).create(clazz);
        }

        /**
         * When the proxy is null or proxy() throws, failures reach the callback synchronously on
         * the caller's thread. Otherwise results arrive later on the main thread through execute.
         * A non-null baseView ties the request to that view's destroy event.
         */
        public static <T, V> void request(Class<T> service, ServiceProxy<T, V> serviceProxy, BaseView baseView, NetworkCallback<V> networkResult) {

            if (serviceProxy != null) {
                Flowable<BaseResponse<V>> flowable = null;
                try {
                    // proxy() may throw checked exceptions; the exception is logged and then
                    // handled the same way as a null Flowable.
                    flowable = serviceProxy.proxy(createService(service));
                } catch (Exception e) {
                    LogUtil.info(Log.getStackTraceString(e));
                    e.printStackTrace();
                }

                if (flowable != null) {
                    // The common transformer is applied before execute adds lifecycle binding and
                    // schedulers.
                    execute(flowable.compose(CommonRxRequestUtil.getCommonRequest()), networkResult, baseView);
                } else {
                    if (networkResult != null) {
                        networkResult.onBizFail(NetworkConstants.LOCAL_ERROR_CODE_PROXY_ERROR, "未知错误", null);
                    }
                }
            } else {
                if (networkResult != null) {
                    networkResult.onBizFail(NetworkConstants.LOCAL_ERROR_CODE_PROXY_ERROR, "未知错误", null);
                }
            }
        }

        /**
         * Same as the four-argument request, except the service comes from a Retrofit built with
         * the given timeout. The timeout is passed as is, with no check for zero or negative
         * values.
         */
        public static <T, V> void request(Class<T> service, ServiceProxy<T, V> serviceProxy, BaseView baseView, NetworkCallback<V> networkResult, long timeout) {

            if (serviceProxy != null) {
                Flowable<BaseResponse<V>> flowable = null;
                try {
                    flowable = serviceProxy.proxy(createService(service, timeout));
                } catch (Exception e) {
                    LogUtil.info(Log.getStackTraceString(e));
                    e.printStackTrace();
                }

                if (flowable != null) {
                    execute(flowable.compose(CommonRxRequestUtil.getCommonRequest()), networkResult, baseView);
                } else {
                    if (networkResult != null) {
                        networkResult.onBizFail(NetworkConstants.LOCAL_ERROR_CODE_PROXY_ERROR, "未知错误", null);
                    }
                }
            } else {
                if (networkResult != null) {
                    networkResult.onBizFail(NetworkConstants.LOCAL_ERROR_CODE_PROXY_ERROR, "未知错误", null);
                }
            }
        }


        /**
         * @param service
         * @param serviceProxy
         * @param networkResult
         * @param timeout      大于0时使用该超时创建service
         * @param <T>
         * @param <V>
         */
        public static <T, V> void requestNormal(Class<T> service, ServiceProxyNormal<T, V> serviceProxy, final NetworkCallback<V> networkResult, long timeout) {
            if (serviceProxy != null) {
                Flowable<V> flowable = null;
                try {
                    // A timeout of 0 or below, such as the -1 from the three-argument overload,
                    // selects the default Retrofit; a timeout of 5000 selects one built with 5000.
                    flowable = serviceProxy.proxy(timeout > 0L ? createService(service, timeout) : createService(service));
                } catch (Exception e) {
                    LogUtil.info(Log.getStackTraceString(e));
                    e.printStackTrace();
                }

                if (flowable != null) {
                    // Passes no view, so this path is never bound to a lifecycle.
                    executeNormal(flowable.compose(CommonRxRequestUtil.getCommonRequest()), networkResult, null);
                } else {
                    if (networkResult != null) {
                        networkResult.onBizFail(NetworkConstants.LOCAL_ERROR_CODE_PROXY_ERROR, "未知错误", null);
                    }
                }
            } else {
                if (networkResult != null) {
                    networkResult.onBizFail(NetworkConstants.LOCAL_ERROR_CODE_PROXY_ERROR, "未知错误", null);
                }

            }
        }

        public static <T, V> void requestNormal(Class<T> service, ServiceProxyNormal<T, V> serviceProxy, final NetworkCallback<V> networkResult) {
            // -1 makes the four-argument overload fall back to the default Retrofit.
            requestNormal(service, serviceProxy, networkResult,-1l);
        }



        /**
         * 基础业务数据解析类
         *
         * @param flowable      Retrofit接口方法调研serviceProxy
         * @param networkResult 回调接口
         * @param <T>
         */
        public static <T> void execute(Flowable<BaseResponse<T>> flowable, final NetworkCallback<T> networkResult, BaseView baseView) {
            // Binding ends the stream at DESTROY for an activity or DESTROY_VIEW for a fragment.
            // RxLifecycleUtils throws IllegalArgumentException for a view that is not one of its
            // recognised types.
            if (baseView != null) {
                flowable = flowable.compose(RxLifecycleUtils.<BaseResponse<T>>
                        bindToLifecycleDestroy(baseView));
            }

            // Work and unsubscription run on the io scheduler. observeOn moves every callback
            // below to the main thread, so NetworkCallback methods may update UI.
            flowable.subscribeOn(Schedulers.io())//请求在新的线程
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程更显UI
                    .subscribe(new CommonSubscriber<BaseResponse<T>>() {
                        @Override
                        public void onBizFail(int code, Throwable throwable) {
                            if (networkResult != null) {
                                // The Throwable's message becomes the callback message, and the
                                // Throwable itself is passed as the third argument.
                                networkResult.onBizFail(code, throwable.getMessage(), throwable);
                            }
                        }

                        @Override
                        public void onNetworkFail(int code, String msg) {
                            if (networkResult != null) {
                                networkResult.onNetworkFail(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess(BaseResponse<T> tBaseResponse) {
                            // Any code other than BIZ_CODE_SUCCESS is reported to onBizFail as
                            // 4114 with the generic message and the full response, and then the
                            // method returns.
                            if (tBaseResponse.getCode() != NetworkConstants.BIZ_CODE_SUCCESS) {
                                LogUtil.info("onSuccess call but result code is not 0!");
                                if (networkResult != null) {
                                    networkResult.onBizFail(4114, "未知错误", tBaseResponse);
                                }
                                return;
                            }

                            if (tBaseResponse.getCode() == NetworkConstants.BIZ_CODE_FAIL) {
                                LogUtil.info("onSuccess call but result code is null!");
                                if (networkResult != null) {
                                    networkResult.onBizFail(4113, tBaseResponse.getMessage(), tBaseResponse);
                                }
                            } else if (tBaseResponse.getCode() == NetworkConstants.BIZ_CODE_SUCCESS) {
                                if (networkResult != null) {
                                    // Only the data payload reaches onSuccess; the response code
                                    // and message are not passed on.
                                    networkResult.onSuccess(tBaseResponse.getData());
                                }
                            } else {
                                if (networkResult != null) {
                                    networkResult.onBizFail(tBaseResponse.getCode(), tBaseResponse.getMessage(), tBaseResponse);
                                }
                            }
                        }

                        // Empty on purpose: each response is fully handled in onSuccess.
                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * 不按BaseResponse解析的请求
         *
         * @param flowable      Retrofit接口方法调研serviceProxy
         * @param networkResult 回调接口
         * @param <T>
         */
        public static <T> void executeNormal(Flowable<T> flowable, final NetworkCallback<T> networkResult, BaseView baseView) {

            // Same lifecycle binding and threading as execute, but the body goes to onSuccess
            // unchanged with no code check. A business error carried in the body is therefore
            // delivered as success.
            if (baseView != null) {
                flowable = flowable.compose(RxLifecycleUtils.bindToLifecycleDestroy(baseView));
            }

            flowable.subscribeOn(Schedulers.io())//请求在新的线程
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程更显UI
                    .subscribe(new CommonSubscriber<T>() {
                        @Override
                        public void onBizFail(int code, Throwable throwable) {
                            if (networkResult != null) {
                                networkResult.onBizFail(code, throwable.getMessage(), throwable);
                            }
                        }

                        @Override
                        public void onNetworkFail(int code, String msg) {
                            if (networkResult != null) {
                                networkResult.onNetworkFail(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess(T t) {

                            if (networkResult != null) {
                                networkResult.onSuccess(t);
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }



    /**
     * 添加公共请求参数
     *
     * @param baseRequest
     */
    public static void addCommonRequest(BaseRequest baseRequest) {
        // Fills the shared fields on the given request. mobileOs is fixed at 1, and the width and
        // height come from ScreenUtils.
        String brand = Build.BRAND;
        // deviceId is the brand followed by the user id when a user with an id is loaded, and the
        // brand alone otherwise: brand "abc" and user id 42 give "abc42".
        String deviceId = (UserInfoManager.getInstance().getUserInfo() != null
                && UserInfoManager.getInstance().getUserInfo().getUserId() != null) ?
                brand + UserInfoManager.getInstance().getUserInfo().getUserId() : brand;
        baseRequest.setDeviceId(deviceId);
        baseRequest.setMobileModel(DeviceInfoUtil.getDeviceModel());
        baseRequest.setAppChannel(ChannelUtil.getChannel(ContextHolder.getContext()));
        baseRequest.setAppVersion(AppUtils.getAppVersionName(ContextHolder.getContext(), ContextHolder.getContext().getPackageName()));
        baseRequest.setSystemVersion(Build.VERSION.RELEASE);
        baseRequest.setMobileOs(1);
        baseRequest.setAppFrom(AppConfig.getAppFrom());
        baseRequest.setHeight(ScreenUtils.getScreenHeight());
        baseRequest.setWidth(ScreenUtils.getScreenWidth());
    }

    /**
     * 生成公共请求参数的字符串map
     *
     * @return
     */
    public static Map<String, String> genCommonRequest2StringMap() {
        // Builds a fresh BaseRequest, fills it, then converts it to Gson JSON and back to get a
        // String-to-String map of its serialised fields.
        BaseRequest baseRequest = new BaseRequest();
        addCommonRequest(baseRequest);
        Map<String, String> map = new HashMap<>();
        // If conversion throws, the empty HashMap created above is returned instead of propagating
        // the exception.
        try {
            map = GsonUtils.fromJson(GsonUtils.toJson(baseRequest), GsonUtils.getMapType(String.class, String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Maps a created service to a call whose Flowable emits BaseResponse; used by request, whose
     * result is unwrapped by its code.
     */
    public interface ServiceProxy<T, V> {
        Flowable<BaseResponse<V>> proxy(T service) throws Exception;
    }

    /**
     * Variant whose Flowable emits the raw body; used by requestNormal, which skips BaseResponse
     * unwrapping.
     */
    public interface ServiceProxyNormal<T, V> {
        Flowable<V> proxy(T service) throws Exception;
    }
}
