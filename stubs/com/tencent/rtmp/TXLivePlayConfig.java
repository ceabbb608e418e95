// Stand-in for Tencent LiteAVSDK live player (com.tencent.rtmp; the served 9.1 AAR fails bytecode verification on the JVM and needs native decoders): player buffering settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean autoAdjustCacheTime = true;
    float maxAutoAdjustCacheTime = 5;
    float minAutoAdjustCacheTime = 1;

    public void setAutoAdjustCacheTime(boolean b) {
        autoAdjustCacheTime = b;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        maxAutoAdjustCacheTime = time;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        minAutoAdjustCacheTime = time;
    }
}
