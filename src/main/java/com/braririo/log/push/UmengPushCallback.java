/*
 * Hooks the host app gives UmengPushManager.init: receiving the device token and opening push
 * URLs.
 */
package com.braririo.log.push;

import android.content.Context;

public interface UmengPushCallback {

    void getDeviceToken(String deviceToken);

    void openUrl(Context context, String url, boolean fromActivity);
}
