/*
 * Static entry point that AgentWebView.initCore calls with itself and a Context.
 */
package com.i61.webview;

import android.content.Context;

public final class CoreInitHelper {

    public static void initService(IWebViewService service, Context context) {
    }
}
