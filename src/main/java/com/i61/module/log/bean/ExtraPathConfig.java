/*
 * Plain holder pairing one extra directory path with its own retention period in days.
 */
package com.i61.module.log.bean;

import androidx.annotation.Keep;

/**
 * describe：额外的日志目录，随日志一起压缩上传，按自己的天数清理
 */
@Keep
public class ExtraPathConfig {
    public String path;
    public int cacheDays;

    public ExtraPathConfig(String path, int cacheDays) {
        this.path = path;
        this.cacheDays = cacheDays;
    }
}
