/*
 * Uploads app log lines to Aliyun Log Service through a lazily created upload engine, after
 * filtering them against a remote switch, a log-type list and a version blacklist. The public
 * `slsConfig` and `nosensitiveRsp` fields and the context and `LogManagerImp` from `init` are
 * shared state that must all be set first. Until then `uploadLogToSls` returns without doing
 * anything. Each accepted line becomes one `Log` record carrying user, device, app and time
 * fields, and is passed to the engine's `report`.
 */
package com.i61.module.log.utils;

import android.content.Context;

import com.aliyun.sls.android.producer.Log;
import com.i61.dlaliyunoss.AbstractStrategy;
import com.i61.dlaliyunoss.OneLog;
import com.i61.dlaliyunoss.OneLogKtxKt;
import com.i61.dlaliyunoss.strategy.config.AliyunConfig;
import com.i61.module.log.bean.SlsConfig;
import com.i61.module.log.impl.LogManagerImp;
import com.i61.module.log.impl.network.entity.NosensitiveRsp;

public class AliyunLogUploadUtils {
    public SlsConfig slsConfig;
    public NosensitiveRsp nosensitiveRsp;
    private static volatile AliyunLogUploadUtils instance;
    private Context context;
    private LogManagerImp logManagerImp;
    /**
     * Static and set once, so the engine is built at most one time per process. If that build
     * yields null, later calls are dropped rather than retried.
     */
    private static volatile boolean isCreateLogEngine = false;
    private AbstractStrategy logUploadLog;
    public static AliyunLogUploadUtils getInstance() {
        if (instance == null) {
            synchronized (AliyunLogUploadUtils.class) {
                if (instance == null)
                    instance = new AliyunLogUploadUtils();
            }
        }
        return instance;
    }

    /**
     * Only stores the references. No engine is built here; that waits for the first accepted
     * upload.
     */
    public void init(Context context, LogManagerImp logManagerImp) {
        this.context = context;
        this.logManagerImp = logManagerImp;
    }

    public void uploadLogToSls(String tag, String log, String logType) {
        if (nosensitiveRsp == null) {
            return;
        }
        if (slsConfig == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // An enable value of 0 turns off all uploads.
        if (nosensitiveRsp.getEnable() == 0) {
            return;
        }
        // A line passes only when its `logType` appears in the configured log levels.
        if (!nosensitiveRsp.getLogLevel().contains(logType)) {
            return;
        }
        if (nosensitiveRsp.getBlackList() != null) {
            // An empty version blacklist is skipped, so every app version may upload.
            if (!nosensitiveRsp.getBlackList().getVersion().isEmpty()) {
                if (nosensitiveRsp.getBlackList().getVersion().contains(ExtraUtil.getAppVersion(context))) {
                    return;
                }
            }
        }
        if (logUploadLog == null) {
            if (!isCreateLogEngine) {
                isCreateLogEngine = true;
                // The builder callback's result is not used, so it returns null. The upload engine
                // is tagged with the client tag and configured from the SLS app code, endpoint,
                // project, logstore and the current app version.
                logUploadLog = OneLogKtxKt.create(OneLog.Companion.build(slsConfig.getClient_tag()), builder -> {
                    builder.setAliyunConfig(new AliyunConfig(slsConfig.getAliyun_appcode(), slsConfig.getAliyun_endpoint(), slsConfig.getAliyun_project(), slsConfig.getAliyun_logstore(), ExtraUtil.getAppVersion(context)));
                    builder.build();
                    return null;
                });
            }
        }
        // Covers both a failed build and a call that arrives after the one-time build attempt has
        // already been made.
        if (logUploadLog == null) {
            return;
        }
        if (logManagerImp == null) {
            return;
        }
        if (context == null) {
            return;
        }
        Log slsLog = new Log();
        slsLog.putContent("userId", logManagerImp.getUserId());
        slsLog.putContent("deviceId", logManagerImp.getDeviceId());
        slsLog.putContent("appId", ExtraUtil.getPackageName(context));
        slsLog.putContent("appVersion", ExtraUtil.getAppVersion(context));
        slsLog.putContent("deviceType", DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getDeviceModel());
        slsLog.putContent("os", "android " + DeviceUtils.getDeviceRelease() + " api " + DeviceUtils.getOsAPI());
        // A fixed source value of "1" is sent with every record.
        slsLog.putContent("source", "1");
        // Milliseconds since the epoch, sent as a string next to the formatted date and time zone.
        slsLog.putContent("timestamp", "" + System.currentTimeMillis());
        slsLog.putContent("date", ExtraUtil.getSlsLogDate());
        slsLog.putContent("event", "log");
        slsLog.putContent("logType", "" + logType);
        slsLog.putContent("msg", log);
        slsLog.putContent("zone", ExtraUtil.getCurrentTimeZone());
        logUploadLog.report(slsLog);
    }

}
