// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its native library, which cannot load on the JVM): options of initSDK.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
