// Stand-in for Tencent LiteAVSDK live player (com.tencent.rtmp; the served 9.1 AAR fails bytecode verification on the JVM and needs native decoders): SDK licence. The licence is only kept (there is no licence server); once set, getLicenceInfo
// describes it.
package com.tencent.rtmp;

import android.content.Context;

import org.json.JSONObject;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private String licenceUrl;
    private String licenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public synchronized void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }

    public synchronized String getLicenceInfo(Context context) {
        if (licenceUrl == null && licenceKey == null) {
            return null;
        }
        try {
            return new JSONObject().put("url", String.valueOf(licenceUrl)).put("packagename", context.getPackageName()).toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
