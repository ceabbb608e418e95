package com.i61.module.dlsaturn;

import android.content.Context;

/**
 * 接口性能监控入口：拉取黑白名单配置，之后经 AOP 织入的 OkHttp 请求按配置上报链路数据
 */
public class DLSaturn {

    /**
     * @param appCode    申请的appCode
     * @param module     配置所属模块
     * @param bundleName 应用包名
     */
    public static void init(Context context, String appCode, String module, String bundleName,
                            String deviceId, DLSaturnConfig config) {
        boolean debug = config != null && config.isDebug();
        DLSaturnImpl.getInstance().init(context, appCode, module, bundleName, deviceId, debug);
    }

    public static void setUserId(String userId) {
        DLSaturnImpl.getInstance().setUserId(userId);
    }
}
