// Stand-in for AgentWeb (com.just.agentweb, not served on Maven Central): global switches.
package com.just.agentweb;

import android.webkit.WebView;

public final class AgentWebConfig {
    public static boolean DEBUG = false;

    private AgentWebConfig() {
    }

    public static void debug() {
        DEBUG = true;
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
