// Stand-in for Aliyun SLS Android producer: called after each packet of logs was sent (here: written).
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
