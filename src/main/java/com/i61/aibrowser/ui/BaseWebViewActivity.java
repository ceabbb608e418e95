/*
 * Base activity that shows a web page through an IWebViewService chosen by WebViewCoreFactory.
 * initData reads the URL from the intent and enables X5 below API 26; setupWebView, reached from
 * initView, reads both values, so initData must have run first. setupWebView adds an appFrom query
 * parameter, then initializes the service with this activity as its callback and the subclass's
 * provideWebInterface object. Pause, resume, new-intent, key and destroy events are forwarded to
 * the service. The activity serves two font files from local resources and hands weixin and
 * alipays payment URLs to external apps.
 */
package com.i61.aibrowser.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.braririo.util.UriUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.i61.aibrowser.R;
import com.i61.aibrowser.WebViewCoreFactory;
import com.i61.base.base.BaseActivity;
import com.i61.base.mvp.BasePresenter;
import com.i61.webview.IWebViewService;
import com.i61.webview.WebInterface;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebViewActivity<T extends BasePresenter, W> extends BaseActivity<T> implements WebInterface {

    public static final String WEB_URL = "web_url";
    /**
     * Null when no web core is found; every forwarding method checks it first.
     */
    public IWebViewService webService;
    public W webInterface;
    /**
     * Read from the intent in initData, and possibly extended with appFrom in appendAppFromParam.
     */
    public String webUrl;
    public static final String KEY_APP_FROM = "appFrom";
    public static final String WEBCHAT_PAY_SCHEME = "weixin://wap/pay?";
    public static final String ALIPAYS_SCHEME = "alipays://";

    /**
     * 网页请求的字体文件名, 由本地资源提供
     **/
    public static final String TTF_HYZhengYuan_55W = "HYZhengYuan-55W.ttf";
    public static final String TTF_HYZhengYuan_75W = "HYZhengYuan-75W.ttf";

    /***
     * 是否使用X5内核, 低于 API 26 时启用
     */
    public boolean useX5Core = false;

    @Override
    public void initView() {
        setupWebView();
    }

    /**
     * The page-supplied intent: URI is parsed, then forced into the BROWSABLE category with
     * component and selector cleared and URI-grant flags stripped. It can therefore only reach an
     * activity found by normal intent matching, without granted URI access. Any parse error
     * returns false.
     */
    private boolean startAliPay(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            return startResolveInfo(intent);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Starts the intent only if some activity resolves for it with MATCH_DEFAULT_ONLY. Anything
     * thrown during resolve or start yields false.
     */
    private boolean startResolveInfo(Intent intent) {
        try {
            ResolveInfo info = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                startActivity(intent);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * A weixin pay URL is opened with a plain VIEW intent on the URL itself.
     */
    private boolean startWxPay(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            return startResolveInfo(intent);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * appFrom is appended before the service is initialized, so the first load already carries it.
     * If initialization throws, it is tried once more, and a second exception propagates to the
     * caller.
     */
    public void setupWebView() {
        webInterface = provideWebInterface();
        appendAppFromParam();
        webService = WebViewCoreFactory.get(isUseX5());
        if (webService != null) {
            try {
                webService.initWebView(this, this, webUrl, webInterface);
            } catch (Exception e) {
                webService.initWebView(this, this, webUrl, webInterface);
            }
        }
    }

    public void appendAppFromParam() {
        if (!RegexUtils.isURL(webUrl)) {
            return;
        }
        Uri uri = Uri.parse(webUrl);
        String appFrom = uri.getQueryParameter(KEY_APP_FROM);
        if (appFrom == null) {
            Map<String, String> params = new HashMap<>(1);
            params.put(KEY_APP_FROM, String.valueOf(AppConfig.getAppFrom()));
            webUrl = UriUtil.appendQueryParameters(webUrl, params);
        }
    }

    public void setBackgroundRes(@ColorRes int resid) {
        if (webService != null) {
            webService.setBackground(resid);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (webService != null) {
            webService.evaluateJavascript(script, callback);
        }
    }


    @Override
    @CallSuper
    public void initData() {
        // X5 is used below Android 8.0 (API 26).
        useX5Core = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
        webUrl = getIntent().getStringExtra(WEB_URL);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Requests whose path ends with either font file name are answered from the matching raw font
     * resource as application/octet-stream. A null result, including after a failed open, lets the
     * request go to the network as usual.
     */
    @Override
    public WebResourceResponse nativeInterceptRequest(WebResourceRequest request) {
        String path = request.getUrl().getPath();
        if (ObjectUtils.isNotEmpty(path)) {
            if (path.endsWith(TTF_HYZhengYuan_55W)) {
                try {
                    InputStream inputStream = getResources().openRawResource(R.font.fzlantingyuan_55w);
                    if (inputStream != null) {
                        return new WebResourceResponse("application/octet-stream", "", inputStream);
                    } else {
                        return null;
                    }
                } catch (Exception ignored) {
                    return null;
                }
            } else if (path.endsWith(TTF_HYZhengYuan_75W)) {
                try {
                    InputStream inputStream = getResources().openRawResource(R.font.fzlantingyuan_75w);
                    if (inputStream != null) {
                        return new WebResourceResponse("application/octet-stream", "", inputStream);
                    } else {
                        return null;
                    }
                } catch (Exception ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The web view's container is emptied before the service is destroyed and the field
        // cleared, so later lifecycle calls see null and skip it.
        ViewGroup parent = getWebViewContainer();
        if (parent != null) {
            parent.removeAllViews();
        }
        if (webService != null) {
            webService.onDestroy();
            webService = null;
        }
        super.onDestroy();
    }

    @Override
    public void processTitle(String title) {

    }

    @Override
    public void onProgress(int newProgress) {

    }

    @Override
    public boolean onShowX5FileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView, android.webkit.ValueCallback<android.net.Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public void openFileChooser(android.webkit.ValueCallback<android.net.Uri> valueCallback, String acceptType, String capture) {

    }

    /**
     * Returns true only when an external app was actually started for a weixin or alipays URL.
     * Every other URL gets false, so the web view loads it itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        LogUtil.debug("shouldOverrideUrlLoading.url:" + url);
        if (url != null && url.startsWith(WEBCHAT_PAY_SCHEME)) {
            return startWxPay(url);
        }
        return url != null && url.startsWith(ALIPAYS_SCHEME) && startAliPay(url);
    }

    public void onWebPageLoadFinish(android.webkit.WebView webView, String url) {
        LogUtil.debug("onWebPageLoadFinish.url:" + url);
    }

    public void onWebError(String desc) {

    }


    @Override
    public void onReceivedHttpError(String requestStr, String errorResponse) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the service consumes the key (for example, stepping back in page history), the
        // onKeyFallback hook runs and the event is reported as handled. Otherwise the default
        // activity handling applies.
        if (webService != null && webService.onKeyDown(keyCode, event)) {
            onKeyFallback(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void onKeyFallback(int keyCode, KeyEvent event) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra(WEB_URL);
        // Only a non-empty URL is passed on to the service; webUrl is not updated here.
        if (!TextUtils.isEmpty(url)) {
            if (webService != null) {
                webService.onNewIntent(intent, url);
            }
        }
    }

    @Override
    public void onPause() {
        // The service is paused before super.onPause and resumed before super.onResume.
        if (webService != null) {
            webService.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webService != null) {
            webService.onResume();
        }
        super.onResume();
    }

    public boolean isUseX5() {
        return useX5Core;
    }
}
