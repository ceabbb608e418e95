// Stand-in for Umeng common (com.umeng.commonsdk.UMConfigure; the served 9.5.4 jar fails bytecode
// verification on the JVM): keeps the app key and channel; analytics are not sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static String channel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        android.util.Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel);
    }
}
