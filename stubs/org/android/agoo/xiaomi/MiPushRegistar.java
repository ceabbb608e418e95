// Stand-in for the Umeng push Xiaomi channel (org.android.agoo.xiaomi.MiPushRegistar). The channel is
// only for Xiaomi devices (manufacturer check); the vendor push service is not here, so registering
// does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;

public class MiPushRegistar {
    public static boolean checkDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void register(Context context, String appId, String appKey) {
        android.util.Log.i("MiPushRegistar", "Xiaomi push channel not available");
    }
}
