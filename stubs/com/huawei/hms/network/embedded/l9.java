// Stand-in for an obfuscated class of Huawei Network Kit (com.huawei.hms.network.embedded.l9): its single instance "a".
package com.huawei.hms.network.embedded;

public class l9 {
    public static final l9 a = new l9();
}
