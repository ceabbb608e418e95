// Stand-in for MobileHardware (com.mobile.mobilehardware.network.NetWorkHelper): the active network's
// type, whether it is usable, and whether mobile data is on.
package com.mobile.mobilehardware.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mobile.mobilehardware.MobileHardWareContext;

import org.json.JSONObject;

public class NetWorkHelper {
    @SuppressWarnings("deprecation")
    public static JSONObject mobGetMobNetWork() {
        JSONObject json = new JSONObject();
        try {
            String type = "NONE";
            boolean available = false;
            boolean mobileData = false;
            Context context = MobileHardWareContext.get();
            ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo active = cm.getActiveNetworkInfo();
                if (active != null) {
                    type = active.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI"
                            : active.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : active.getTypeName();
                    available = active.isConnected();
                }
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                mobileData = mobile != null && mobile.isConnected();
            }
            json.put("type", type);
            json.put("networkAvailable", String.valueOf(available));
            json.put("haveIntent", String.valueOf(mobileData));
        } catch (Exception e) {
            android.util.Log.w("NetWorkHelper", e);
        }
        return json;
    }
}
