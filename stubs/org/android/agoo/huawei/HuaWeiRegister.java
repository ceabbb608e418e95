// Stand-in for the Umeng push Huawei channel (org.android.agoo.huawei.HuaWeiRegister). The vendor
// push service is not on this device: registering does nothing (messages come through Umeng's own channel).
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
        android.util.Log.i("HuaWeiRegister", "Huawei push channel not available");
    }
}
