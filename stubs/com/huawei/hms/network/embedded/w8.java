// Stand-in for an obfuscated class of Huawei Network Kit (com.huawei.hms.network.embedded.w8): its single instance "a".
package com.huawei.hms.network.embedded;

public class w8 {
    public static final w8 a = new w8();
}
