// Stand-in for an obfuscated class of Huawei Network Kit (com.huawei.hms.network.embedded.z9): only named as a type by app.network2.
package com.huawei.hms.network.embedded;

public class z9 {
}
