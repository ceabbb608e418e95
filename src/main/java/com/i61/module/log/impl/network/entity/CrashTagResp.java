/*
 * Gson-mapped flag. A missing enable key parses as false, so by default no upload is asked for.
 */
package com.i61.module.log.impl.network.entity;

import androidx.annotation.Keep;

/**
 * describe：崩溃 Tag：enable 为 true 时上传日志
 */
@Keep
public class CrashTagResp {
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "CrashTagResp{enable=" + enable + "}";
    }
}
