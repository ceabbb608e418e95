/*
 * Common contract for the swappable web engines; both AgentWebView and X5WebView implement it and
 * register through @AutoService. It covers setup (initCore, then initWebView), JavaScript and
 * history calls, and activity lifecycle forwarding.
 */
package com.i61.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import androidx.annotation.ColorRes;

public interface IWebViewService {

    String coreName();

    void initCore(Context ctx);

    void clearWebViewCache();

    void evaluateJavascript(String method, ValueCallback<String> callback);

    String getHistoryUrl();

    /**
     * Both implementations return false after stepping back in history, and true when the caller
     * should handle back itself.
     */
    boolean goBack();

    void initWebView(Activity act, WebInterface iWeb, String url, Object jsObject);

    void onDestroy();

    void onNewIntent(Intent intent, String url);

    void onPause();

    void onResume();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void setUserAgent(WebSettings settings);

    void setBackground(@ColorRes int colorId);

}
