/*
 * Callback set that the host screen gives to initWebView; both engines report page events through
 * it and ask it for the container view.
 */
package com.i61.webview;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebInterface {

    /**
     * A null return means the engine loads the request itself. X5WebView adapts its own request
     * and response types to these platform types.
     */
    WebResourceResponse nativeInterceptRequest(WebResourceRequest request);

    boolean shouldOverrideUrlLoading(String url);

    void processTitle(String title);

    void onProgress(int progress);

    void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

    boolean onShowFileChooser(WebView webView,
                              ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * X5WebView routes its file chooser here, while AgentWebView uses onShowFileChooser; a true
     * return means the implementer will deliver the result.
     */
    boolean onShowX5FileChooser(com.tencent.smtt.sdk.WebView webView,
                              ValueCallback<Uri[]> filePathCallback,
                              com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams);

    ViewGroup getWebViewContainer();

    void onReceivedHttpError(String url, String desc);

    void evaluateJavascript(String method, ValueCallback<String> back);

    <T> T provideWebInterface();
}
