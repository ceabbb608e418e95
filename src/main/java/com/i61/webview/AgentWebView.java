/*
 * Wraps a WebView built by the AgentWeb library behind IWebViewService, so a host screen can load
 * pages, run JavaScript, walk history and forward lifecycle events without touching the engine.
 * initWebView must run first. It stores the activity and the WebInterface callbacks, builds the
 * AgentWeb inside the container WebInterface supplies and starts loading the URL. It then calls
 * configureWebSettings, which fills the webView field that most other methods check for null. The
 * chrome and view clients it creates send progress, titles, file choosers, URL overrides, request
 * interception and HTTP errors to the WebInterface, and log network and SSL errors.
 */
package com.i61.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.braririo.util.ChannelUtil;
import com.blankj.utilcode.util.AppUtils;
import com.google.auto.service.AutoService;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Random;

@AutoService(IWebViewService.class)
public class AgentWebView implements IWebViewService {

    private static final String TAG = "AgentWebView";
    /**
     * Null until configureWebSettings takes the view from AgentWeb's creator; every method that
     * reads it first checks for null, except setBackground.
     */
    public WebView webView;
    /**
     * Set to true in initWebView; it only gates the logging in onReceivedError.
     */
    public boolean errorLogEnabled;
    public AgentWeb agentWeb;
    private AgentWeb.PreAgentWeb preAgentWeb;
    public Activity activity;
    public WebInterface webInterface;
    public static final String WEBCHAT_PAY_SCHEME = "weixin://wap/pay?";
    public static final String ALIPAYS_SCHEME = "alipays://";

    @Override
    public String coreName(){
        return "Agent";
    }

    @Override
    public void initCore(Context context) {
        // Hands this service and the Context to CoreInitHelper; the AgentWeb itself is built
        // later, in initWebView.
        CoreInitHelper.initService(this, context);
    }

    @Override
    public void clearWebViewCache() {
        // Before initWebView this does nothing. After it, the view also loses both clients and
        // JavaScript, so it stops reporting to WebInterface until those are set again.
        if (webView != null) {
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            // CookieManager is a process-wide singleton, so this clears cookies for every WebView
            // in the app, not only this one.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            // removeAllCookies runs asynchronously with no callback; flush writes the current
            // cookie state to persistent storage.
            cookieManager.flush();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        // Before initWebView the script is dropped and the callback is never invoked, so callers
        // must not wait on it.
        if (webView == null) {
            LogUtil.log(TAG, "agent webview is null");
            return;
        }
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public String getHistoryUrl() {
        if (webView != null) {
            WebBackForwardList history = webView.copyBackForwardList();
            if (history.getSize() > 0) {
                // copyBackForwardList returns a snapshot, and the current index points at the page
                // shown now; the method returns "" when there is no view or no history.
                return history.getItemAtIndex(history.getCurrentIndex()).getUrl();
            }
        }
        return "";
    }

    @Override
    public boolean goBack() {
        // The return value is inverted from a handled flag: false means the view went back one
        // page, and true means there was nothing to go back to, so the caller must handle the back
        // action itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void initWebView(Activity act, WebInterface iWeb, String url, Object jsObject) {
        this.activity = act;
        this.webInterface = iWeb;
        errorLogEnabled = true;
        // Builds the AgentWeb into the WebInterface's container at match_parent size, with the
        // default progress indicator, the two clients created below and STRICT_CHECK security;
        // ready() returns the PreAgentWeb that go() loads.
        preAgentWeb = AgentWeb.with(this.activity)// 传入Activity or Fragment
                .setAgentWebParent(this.webInterface.getWebViewContainer(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(createChromeClient())
                .setWebViewClient(createWebViewClient())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready();
        // The load starts here, and only after this does configureWebSettings take the WebView and
        // apply its settings.
        agentWeb = preAgentWeb.go(url);
        configureWebSettings();
        // 注入js接口
        if (jsObject != null) {
            // Exposes jsObject to page scripts as the global "android"; when jsObject is null,
            // nothing is injected.
            agentWeb.getJsInterfaceHolder().addJavaObject("android", jsObject);
        }
        LogUtil.log(TAG, "[agent]agentString: " + this.agentWeb.getAgentWebSettings()
                .getWebSettings()
                .getUserAgentString());
        LogUtil.log(TAG, "initAgentWebView success !");
    }

    /**
     * Needs agentWeb to exist, so it is only valid after initWebView has called go(); called
     * earlier, it throws a NullPointerException.
     */
    public void configureWebSettings() {
        webView = this.agentWeb.getWebCreator().getWebView();
        // setWebContentsDebuggingEnabled is static and affects every WebView in the process; here
        // it is on only when AppConfig reports a debug build.
        webView.setWebContentsDebuggingEnabled(AppConfig.isDebug());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认使用
        settings.setSupportZoom(false);//不支持
        //7. 设置内置的缩放控件。支持手势缩放,若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources, such as images,
        // instead of blocking all mixed content.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 使用硬件加速层
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 文字缩放固定为 100%
        settings.setTextZoom(100);
        // 开启 database 存储 API
        settings.setDatabaseEnabled(true);
        //3. 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //2. 不支持多窗口
        settings.setSupportMultipleWindows(false);
        //1. 设置是否加载网络图片
        settings.setBlockNetworkImage(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true); //允许JS弹出窗口
        //7. 设置允许访问文件
        settings.setAllowFileAccess(true);
        //6. 设置可以访问 content 内容
        settings.setAllowContentAccess(true);
        // General file access is allowed above, but pages loaded from file URLs still cannot read
        // other files or cross-origin content through these two flags.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(false);
        // A wide viewport honours the page's viewport meta tag, and with overview mode off the
        // page is not zoomed out to fit its width.
        settings.setUseWideViewPort(true);
        //1.设置是否支持Javascript localStorage缓存
        settings.setDomStorageEnabled(true);

        //8.设置插件状态
        settings.setPluginState(WebSettings.PluginState.ON);
        //5.播放音视频是否需要用户手势进行
        settings.setMediaPlaybackRequiresUserGesture(false);
        //1.设置需要初始焦点
        settings.setNeedInitialFocus(true);

        // 设置编码 utf-8或者gbk
        settings.setDefaultTextEncodingName("utf-8");
        // 设置默认字体大小与最小字体大小
        settings.setDefaultFontSize(16);
        // Sizes are CSS pixels: text defaults to 16 and is never drawn below 12.
        settings.setMinimumFontSize(12);
        //5.地理定位 【setWebChromeClient()配置使用】
        settings.setGeolocationEnabled(true);//启用地理定位
    }

    @Override
    public void onDestroy() {
        if (this.agentWeb != null) {
            // Does nothing before initWebView; otherwise it passes the event on to AgentWeb's
            // lifecycle object, as onPause and onResume do.
            this.agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent, String url) {
        // The intent only has to be non-null; the URL that is loaded comes from the parameter, and
        // an empty URL or a missing view skips the load.
        if (intent != null && webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            // Reports the same view and URL to the analytics SDK's JSHookAop, as every loadUrl in
            // this package does.
            JSHookAop.loadUrl(webView, url);
        }
    }

    @Override
    public void onPause() {
        if (this.agentWeb != null) {
            this.agentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.agentWeb != null) {
            this.agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.agentWeb != null) {
            // Returns whether AgentWeb consumed the key; before initWebView it returns false, so
            // the host handles the key.
            return this.agentWeb.handleKeyEvent(keyCode, event);
        }
        return false;
    }

    @Override
    public void setBackground(@ColorRes int colorId) {
        // Must follow initWebView, since both webView and activity are dereferenced; the same
        // colour is also set on AgentWeb's parent layout.
        webView.setBackgroundColor(activity.getResources().getColor(colorId)); //设置背景色
        this.agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(activity.getResources().getColor(colorId));
    }

    @Override
    public void setUserAgent(WebSettings settings) {
        // Appends " android ailesson <channel> <versionCode>" to the existing agent string. For
        // example, a string U with channel c and version code 7 becomes "U android ailesson c 7".
        // Needs activity, so call it only after initWebView.
        String channel = ChannelUtil.getChannel(this.activity.getApplicationContext());
        StringBuilder sb = new StringBuilder();
        sb.append(settings.getUserAgentString());
        sb.append(" android ailesson ").append(channel)
                .append(" ").append(AppUtils.getAppVersionCode());
        String ua = sb.toString();
        settings.setUserAgentString(ua);
        LogUtil.info("web", "setUserAgent:" + ua);
    }

    public WebChromeClient createChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A new Random is drawn for each callback, and nextInt(10) > 5 holds for 6 to 9.
                // About 4 progress updates in 10 therefore turn on CrashReport's JavaScript
                // monitor, possibly several times for the same view.
                if (new Random().nextInt(10) > 5) {
                    CrashReport.setJavascriptMonitor(view, true);
                }
                super.onProgressChanged(view, newProgress);
                // Progress from 0 to 100 reaches WebInterface after the base class has handled it.
                webInterface.onProgress(newProgress);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returning a 1×1 ARGB bitmap as the poster means the view shows that blank image
                // before a video plays.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // WebInterface gets the first chance; only when it returns false does AgentWeb's
                // own chooser run. Whichever side returns true must later call
                // filePathCallback.onReceiveValue, or the WebView waits on the request.
                boolean handled = webInterface.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                if (!handled) {
                    handled = super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                return handled;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title goes only to WebInterface; the base class is not called.
                webInterface.processTitle(title);
            }

            /**
             * 处理上传文件
             */
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // The legacy single-Uri upload path goes straight to WebInterface, with no
                // fallback.
                webInterface.openFileChooser(valueCallback, acceptType, capture);
            }
        };
    }

    public WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own load of url; WebInterface decides in
                // both overloads.
                return webInterface.shouldOverrideUrlLoading(url);
            }

            /**
             * android n 替换
             */
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request or URI returns false, which lets the WebView load normally.
                if (request != null && request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    return webInterface.shouldOverrideUrlLoading(url);
                }
                return false;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this off the UI thread. A null result lets the request go to the
                // network, and a non-null response is served instead.
                return webInterface.nativeInterceptRequest(request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                LogUtil.log(TAG, "onReceivedHttpAuthRequest.host:" + host + " ,realm:" + realm);
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

                // The URL stays "" when the request or its URI is null, so WebInterface can
                // receive an empty URL.
                String uri = "";
                if (request != null) {
                    Uri requestUrl = request.getUrl();
                    if (requestUrl != null) {
                        uri = requestUrl.toString();
                    }
                }
                LogUtil.log(TAG, "onReceivedHttpError.request.url: " + uri);
                // WebInterface is told only when a response object exists; the message carries the
                // status code and reason phrase.
                if (errorResponse != null) {
                    String logMsg = "onReceivedHttpError.code: " + errorResponse.getStatusCode() + ",reason : " + errorResponse.getReasonPhrase();
                    LogUtil.log(logMsg);
                    webInterface.onReceivedHttpError(uri, logMsg);
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The base class runs first. Any null request, error or description throws inside
                // the try, and that exception is logged rather than allowed out of the callback.
                // Unlike HTTP errors, these are not passed to WebInterface.
                super.onReceivedError(view, request, error);
                try {
                    if (errorLogEnabled){
                        String url = request.getUrl().toString();
                        int code = error.getErrorCode();
                        String desc = error.getDescription().toString();
                        LogUtil.log(TAG, "onReceivedError request:" + url + " error:" + code + " description:" + desc);
                    }
                } catch (Exception e) {
                    LogUtil.log(TAG, "onReceivedError err:" + e.getMessage());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.log(TAG, "onReceivedSslError.errorCode: " + error.getPrimaryError() + " ,url: " + error.getUrl());
                // Only logs the error code and URL; whether the load goes on or is cancelled is
                // left to the base client.
                super.onReceivedSslError(view, handler, error);

            }
        };
    }
}
