/*
 * Config query whose bundleName comes from the context's package name. appCode, deviceId and
 * platform are set later, and checkParams requires only appCode.
 */
package com.i61.module.log.impl.network.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * describe：获取脱敏（SLS 上报）配置
 */
@Keep
public class NosenitiveReq extends BaseReq {
    public String appCode;
    public String deviceId;
    public String platform;
    public String bundleName;

    public NosenitiveReq(Context context) {
        super(context);
        bundleName = context.getPackageName();
    }

    public boolean checkParams() {
        return !TextUtils.isEmpty(appCode);
    }
}
