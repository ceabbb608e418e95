// Stand-in for a class of Huawei Network Kit (com.huawei.hms.network.embedded): one signal reading
// with its time, as read by the tree's copy of SignalScoreUtils.
package com.huawei.hms.network.embedded;

public class SignalSample {
    private final long timestamp;
    private final long value;

    public SignalSample(long timestamp, long value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getValue() {
        return value;
    }
}
