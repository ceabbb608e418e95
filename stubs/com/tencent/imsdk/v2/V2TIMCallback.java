// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its native library, which cannot load on the JVM): result of an operation.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
