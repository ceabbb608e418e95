// Stand-in for AgentWeb (com.just.agentweb, not served on Maven Central): a WebChromeClient that drives the AgentWeb
// progress indicator and lets the PermissionInterceptor veto geolocation.
package com.just.agentweb;

import android.Manifest;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb mAgentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mAgentWeb != null) {
            mAgentWeb.onProgress(newProgress);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        PermissionInterceptor interceptor = mAgentWeb != null ? mAgentWeb.getPermissionInterceptor() : null;
        boolean allow = interceptor == null || !interceptor.intercept(origin,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, "Location");
        callback.invoke(origin, allow, false);
    }

    /** File chooser of old WebViews; nothing is chosen unless a subclass handles it. */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        valueCallback.onReceiveValue(null);
    }
}
