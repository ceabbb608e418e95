// Stand-in for the Umeng push vivo channel (org.android.agoo.vivo.VivoRegister). The vendor push
// service is not on this device: registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
        android.util.Log.i("VivoRegister", "vivo push channel not available");
    }
}
