/*
 * Holds the endpoint paths used by the LogService annotations, and picks the gateway host from the
 * "runEnv" value stored through SPUtils. The choice is made each time getBaseUrl is called.
 */
package com.i61.module.log.impl.network;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

public class LogServer {

    private static final String TAG = "LogServer";
    // 绑定用户接口
    public final static String BIND_USER = "/log-backend/device/bindDeviceInfo";

    // 获取需要上报日志记录接口
    public final static String CHECK_LOG_RECORD = "/log-backend/log/getNotifyUploadRecordV2";

    // 获取崩溃Tag接口
    public final static String GET_CRASH_TAG = "/log-backend/crash/getCrashTagInfo";

    // 获取脱敏配置接口
    public final static String GET_NOSENSITIVE = "/key-manager/p/v1/config/nosensitive";

    // 上传日志接口
    public final static String UPLOAD_LOG_FILE = "/log-backend/log/uploadV2";

    /**
     * These must be compile-time constants to serve as switch labels below.
     */
    private static final String dev = "dev";
    private static final String stage = "stage";
    private static final String test = "test";

    private static final String prod = "prod";

    /**
     * A missing or empty value, "stage", and any unrecognized value all give the pre-production
     * gateway; only "dev", "test" and "prod" select a different host.
     */
    public static String getBaseUrl(){

        String runEnv = SPUtils.getInstance().getString("runEnv");
        Log.d(TAG, "runEnv: "+runEnv);
        if(TextUtils.isEmpty(runEnv)){
            return "https://gateway-preprod.example";
        }

        switch (runEnv){
            case dev:
                return "https://gateway-dev.example";
            case test:
                return "https://gateway-test.example";
            case prod:
                return "https://gateway.example";
            case stage:
            default:
                return "https://gateway-preprod.example";
        }
    }

}
