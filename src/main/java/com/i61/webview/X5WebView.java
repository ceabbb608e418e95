/*
 * Implements IWebViewService on the X5 WebView classes instead of the platform WebView.
 * initWebView creates the view itself, gives it an inline chrome client and the client field,
 * applies initWebViewSettings, adds it to the WebInterface container and loads the URL. Page
 * events go to the same WebInterface callbacks as AgentWebView. Because WebInterface uses
 * android.webkit types, value callbacks and request interception are converted between the two
 * type families. Lifecycle is mapped onto pausing and resuming timers, and onDestroy destroys the
 * view and sets webView back to null.
 */
package com.i61.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.google.auto.service.AutoService;
import com.i61.webview.exception.WebUrlException;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

@AutoService(IWebViewService.class)
public class X5WebView implements IWebViewService{

    public static final String TAG = "X5";

    public WebView webView;
    public boolean errorLogEnabled;
    public Activity activity;
    public WebInterface webInterface;

    @Override
    public String coreName(){
        return "X5";
    }

    @Override
    public void initCore(Context context) {
        // Engine setup is handed to the X5WebHelper singleton.
        X5WebHelper.INSTANCE.init(context);
    }

    @Override
    public void clearWebViewCache() {

    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        LogUtil.debug("x5.evaluateJavascript");
        if (webView == null) {
            LogUtil.log("x5 webview is null");
            return;
        }
        // Wraps the platform callback in an X5 ValueCallback; with a null callback the script
        // still runs and its result is discarded.
        webView.evaluateJavascript(script, new com.tencent.smtt.sdk.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if(callback != null){
                    callback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public String getHistoryUrl() {
        if(webView != null) {
            // Same lookup as AgentWebView: the URL of the current history entry, or "" when there
            // is no view or no history.
            WebBackForwardList history = webView.copyBackForwardList();
            if (history.getSize() > 0) {
                return history.getItemAtIndex(history.getCurrentIndex()).getUrl();
            }
        }
        return "";
    }

    @Override
    public boolean goBack() {
        // Same inverted convention as AgentWebView.goBack: false after navigating, true when there
        // is nothing to go back to.
        if(webView!=null && webView.canGoBack()){
            webView.goBack();
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void initWebView(Activity act, WebInterface iWeb, String url, Object jsObject) {
        this.activity   = act;
        this.webInterface = iWeb;
        errorLogEnabled = true;
        // The view exists only from here on; before this, the null-checked methods do nothing and
        // setBackground throws.
        webView = new WebView(this.activity);
        webView.setWebContentsDebuggingEnabled(AppConfig.isDebug());
        // The client field is set when the object is built, so it is ready here; its callbacks
        // read webInterface, which the lines above have already set.
        webView.setWebViewClient(this.client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                webInterface.onProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                webInterface.processTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                // No fallback to the base class: WebInterface's answer is the result, and if it
                // returns true it owns valueCallback.
                return webInterface.onShowX5FileChooser(webView, valueCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // X5's ValueCallback type is passed where WebInterface expects the platform
                // ValueCallback, so both upload paths share one handler.
                webInterface.openFileChooser(valueCallback, acceptType, capture);
            }
        });
        this.initWebViewSettings();
        // Clickability is set on the view that getView() returns, which is the underlying view the
        // X5 WebView exposes.
        this.webView.getView().setClickable(true);

        // The view is added to the container at full size only after its settings are applied.
        this.webInterface.getWebViewContainer().addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
        if (this.webInterface.provideWebInterface() != null) {
            this.webView.addJavascriptInterface(jsObject, "android");
        }
        LogUtil.log(TAG, "[X5]agentString: " + this.webView.getSettings().getUserAgentString());
        LogUtil.log( TAG, "initX5WebView success !");
    }

    /**
     * Unlike AgentWebView, this enables multiple windows, app cache and narrow-column layout, and
     * loads plugins on demand.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = this.webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE places no practical cap on the app-cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Inner anonymous client tied to this instance: every callback reads the webInterface field at
     * call time rather than a captured copy.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return webInterface.shouldOverrideUrlLoading(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest) {
            // A null request or URI returns false, so the load goes ahead.
            if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
                String url = webResourceRequest.getUrl().toString();
                return webInterface.shouldOverrideUrlLoading(url);
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // Interception goes through proxyInterceptRequest, which converts between X5 and
            // platform request and response types.
            return X5WebView.this.proxyInterceptRequest(webResourceRequest);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webRequest, com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse) {
            // The URL stays "" when the request or its URI is null; WebInterface is called only
            // when a response object is present.
            String uri = "";
            if (webRequest != null) {
                Uri requestUrl = webRequest.getUrl();
                if (requestUrl != null) {
                    uri = requestUrl.toString();
                }
            }
            LogUtil.log(TAG, "onReceivedHttpError.request.url: " + uri);
            if (webResourceResponse != null) {
                String logMsg = "onReceivedHttpError.code: " + webResourceResponse.getStatusCode() + ",reason : " + webResourceResponse.getReasonPhrase();
                LogUtil.log(logMsg);

                webInterface.onReceivedHttpError(uri, logMsg);
            }
            super.onReceivedHttpError(webView, webRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The older error overload only logs and reports nothing to WebInterface or
            // CrashReport.
            LogUtil.log(TAG, "onReceivedError1.i:" + errorCode + ", s:" + description + ", s1" + failingUrl);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, com.tencent.smtt.export.external.interfaces.WebResourceError webResourceError) {
            // The base class runs first. A null request, error or description throws inside the
            // try and is only logged.
            super.onReceivedError(webView, request, webResourceError);

            try {
                if (errorLogEnabled) {
                    String url = request.getUrl().toString();
                    int code = webResourceError.getErrorCode();
                    String desc = webResourceError.getDescription().toString();
                    LogUtil.log(TAG, "onReceivedError request:" + url + " error:" + code + " description:" + desc);
                    // Unlike AgentWebView, each failing request is also posted to CrashReport as a
                    // caught WebUrlException carrying its URL, code and description.
                    CrashReport.postCatchedException(new WebUrlException("request:" + url + " error:" + code + " description:" + desc));
                }
            } catch (Exception e) {
                LogUtil.log(TAG, "onReceivedError err:" + e.getMessage());
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
            // Only logs; the base client decides whether the load goes on or is cancelled.
            LogUtil.log(TAG, "onReceivedSslError.errorCode: " + sslError.getPrimaryError() + " ,url: " + sslError.getUrl());
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onPageCommitVisible(WebView webView, String url) {
            super.onPageCommitVisible(webView, url);
        }
    };

    /**
     * Adapts one X5 request to the platform request interface, with each getter reading from the
     * original. It hands that to WebInterface and copies any returned platform response into a new
     * X5 response: data stream, encoding, MIME type, headers, status code and reason. When
     * WebInterface returns null, null is returned and the view loads the request itself.
     */
    public WebResourceResponse proxyInterceptRequest(final WebResourceRequest request) {
        android.webkit.WebResourceResponse interceptedResponse = this.webInterface.nativeInterceptRequest(new android.webkit.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public boolean isRedirect() {
                return request.isRedirect();
            }

            @Override
            public boolean hasGesture() {
                return request.hasGesture();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        });
        // Stays null unless WebInterface returned a response, so the else branch always returns
        // null.
        WebResourceResponse resourceResponse = null;
        if (interceptedResponse != null) {
            resourceResponse = new WebResourceResponse();
            resourceResponse.setData(interceptedResponse.getData());
            resourceResponse.setEncoding(interceptedResponse.getEncoding());
            resourceResponse.setMimeType(interceptedResponse.getMimeType());
            resourceResponse.setResponseHeaders(interceptedResponse.getResponseHeaders());
            resourceResponse.setStatusCodeAndReasonPhrase(interceptedResponse.getStatusCode(), interceptedResponse.getReasonPhrase());
            return resourceResponse;
        } else {
            return resourceResponse;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop loading, drop child views, detach the client, stop cookie sync and
        // destroy the view. Setting webView to null afterwards turns later null-checked calls into
        // no-ops.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            // Any exception from the cookie sync manager is printed and ignored, so the view is
            // still destroyed.
            try {
                CookieSyncManager.getInstance().stopSync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.destroy();
            webView = null;
        }
    }


    @Override
    public void onNewIntent(Intent intent, String url) {
        // Same rule as AgentWebView: the URL parameter is loaded only when the intent is non-null,
        // the view exists and the URL is non-empty.
        if (intent != null && webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            JSHookAop.loadUrl(webView, url);
        }
    }

    @Override
    public void onPause() {
        if (this.webView != null) {
            // Pause and resume map only onto the view's timers; they do nothing before initWebView
            // or after onDestroy.
            this.webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        if (this.webView != null) {
            this.webView.resumeTimers();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setUserAgent(android.webkit.WebSettings settings) {
        return;
    }

    @Override
    public void setBackground(@ColorRes int colorId) {
        // Throws before initWebView or after onDestroy, since webView is null then; only the view
        // is coloured, not its container.
        webView.setBackgroundColor(activity.getResources().getColor(colorId)); //设置背景色
    }
}
