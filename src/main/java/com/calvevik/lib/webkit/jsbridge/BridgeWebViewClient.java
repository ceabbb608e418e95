package com.calvevik.lib.webkit.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Takes the bridge's own URLs out of normal loading and sets the bridge up when a page has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeHelper bridgeHelper;

    public BridgeWebViewClient(BridgeHelper bridgeHelper) {
        this.bridgeHelper = bridgeHelper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (bridgeHelper.handleUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        bridgeHelper.onPageFinished();
    }
}
