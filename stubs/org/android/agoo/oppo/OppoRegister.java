// Stand-in for the Umeng push OPPO channel (org.android.agoo.oppo.OppoRegister). The vendor push
// service is not on this device: registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        android.util.Log.i("OppoRegister", "OPPO push channel not available");
    }
}
