/*
 * Crash-tag query built with the app code, with userId and deviceId filled in by callers.
 */
package com.i61.module.log.impl.network.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * describe：崩溃后查询是否需要上传日志
 */
@Keep
public class CrashTagReq extends BaseReq {
    public String appCode;
    public String userId;
    public String deviceId;

    public CrashTagReq(Context context, String appCode) {
        super(context);
        this.appCode = appCode;
    }

    /**
     * Only appCode and deviceId are required, so userId may stay empty.
     */
    public boolean checkParams() {
        return !TextUtils.isEmpty(appCode) && !TextUtils.isEmpty(deviceId);
    }
}
