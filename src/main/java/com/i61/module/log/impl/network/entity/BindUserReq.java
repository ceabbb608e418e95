/*
 * Bind request carrying the common fields plus the app code. userId, deviceId and deviceToken
 * start null and are set by the caller.
 */
package com.i61.module.log.impl.network.entity;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * describe：绑定用户与设备（推送 token）
 */
@Keep
public class BindUserReq extends BaseReq {
    public String appCode;
    public String userId;
    public String deviceId;
    public String deviceToken;

    public BindUserReq(Context context, String appCode) {
        super(context);
        this.appCode = appCode;
    }
}
