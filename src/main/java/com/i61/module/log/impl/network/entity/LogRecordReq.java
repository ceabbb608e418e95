/*
 * Record query carrying the common fields and the app code. userId and deviceId are left for the
 * caller, and nothing here validates them.
 */
package com.i61.module.log.impl.network.entity;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * describe：查询需要上报的日志记录
 */
@Keep
public class LogRecordReq extends BaseReq {
    public String appCode;
    public String userId;
    public String deviceId;

    public LogRecordReq(Context context, String appCode) {
        super(context);
        this.appCode = appCode;
    }
}
