/*
 * getChannel reads the manifest meta-data value once, falls back to "official", and caches the
 * result for all later calls.
 */
package com.braririo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The app channel, read once from the manifest meta-data "UMENG_CHANNEL".
 */
public class ChannelUtil {
    private static final String KEY_CHANNEL = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";
    private static String sChannel;

    /**
     * The context is used only on the first call that finds no cached channel.
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(sChannel)) {
            return sChannel;
        }
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(KEY_CHANNEL);
                // String.valueOf also covers meta-data the manifest stored as a number, so 123
                // becomes "123".
                channel = value == null ? null : String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing, empty or unreadable value gives the default, which is cached too.
        sChannel = TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
        return sChannel;
    }
}
