/*
 * A static wrapper around an external log module. init builds a default LogConfig and an upload
 * configuration, records the run environment in SharedPreferences from the debug flag, and then
 * starts the module. The log and error methods forward to DLLog with tags prefixed by TAG.
 * bindUser attaches the user and device id to later entries, and exit shuts the module down.
 */
package com.braririo.log.mars;

import android.content.Context;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.DeviceIdUtil;
import com.blankj.utilcode.util.SPUtils;
import com.i61.module.log.DLLog;
import com.i61.module.log.LogManager;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.bean.SlsConfig;

public class LogManagerI61V2 {

    public static final String TAG = "LogManagerI61V2";

    /**
     * The key and secret are also used by UmengPushManager for the push SDK and for the ACCS
     * channel configuration.
     */
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_APP_SECRET = "YOUR_UMENG_APP_SECRET";
    public static final String APP_CODE = "AI-Lesson";
    public static final String ALIYUN_ENDPOINT = "https://cn-shenzhen.log.aliyuncs.com";
    public static final String ALIYUN_PROJECT = "ai-log";

    public static void init(Context context) {
        LogConfig config = new LogConfig.ConfigBuilder().build();

        // APP_CODE is passed twice, along with the endpoint, the project, a fixed name and the
        // debug flag.
        SlsConfig slsConfig = new SlsConfig(APP_CODE, APP_CODE, ALIYUN_ENDPOINT, ALIYUN_PROJECT, "ai-monitor", AppConfig.isDebug());

        // runEnv is written to the default SPUtils store before initLog runs, so it is already set
        // when the module initializes.
        if (AppConfig.isDebug()) {
            SPUtils.getInstance().put("runEnv", "test");
        } else {
            SPUtils.getInstance().put("runEnv", "prod");
        }


        LogManager.getInstance().initLog(context, APP_CODE, config, slsConfig);
        LogUtil.info("LogManagerI61V2 init complete");
    }

    public static void log(String info) {
        DLLog.i(TAG, info);
    }

    public static void log(String tag, String info) {
        // For example, log("net", "x") is logged under the tag "LogManagerI61V2-net".
        DLLog.i(TAG + "-" + tag, info);
    }

    public static void bindUser(String userId, String userName) {
        // The device id is read through the context that ContextHolder holds.
        LogManager.getInstance().bindUser(userId, DeviceIdUtil.getDeviceId(ContextHolder.getContext()), userName);
    }

    public static void error(String tag, String error) {
        DLLog.e(TAG + "-" + tag, error);
    }

    public static void exit() {
        LogManager.getInstance().exit();
    }


}
