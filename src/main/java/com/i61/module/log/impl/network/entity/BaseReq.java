/*
 * Common request fields filled at construction from the context and Build values. For example, os
 * becomes "android 13", and deviceType joins brand and model with a space. Subclasses add their
 * own ids on top.
 */
package com.i61.module.log.impl.network.entity;

import android.content.Context;

import androidx.annotation.Keep;

import com.i61.module.log.utils.DeviceUtils;
import com.i61.module.log.utils.ExtraUtil;

/**
 * describe：请求公共字段：应用、系统、设备；source 1 为 Android
 */
@Keep
public class BaseReq {
    public String appName;
    public String appVersion;
    public String os;
    public String deviceType;
    public int source = 1;

    public BaseReq(Context context) {
        appName = ExtraUtil.getAppName(context);
        appVersion = ExtraUtil.getAppVersion(context);
        os = "android " + DeviceUtils.getDeviceRelease();
        deviceType = DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getDeviceModel();
    }
}
