/*
 * Configures a WebView's settings in one call. It turns off caching and allows zoom without
 * on-screen controls. It fixes text sizing, enables storage and file access while blocking cross
 * access from file URLs, and accepts third-party cookies for the given view.
 */
package com.calvevik.lib.webkit

import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

/**
 * @describe : 属性设置
 */
fun WebSettings.initAttribute(webView: WebView) {
    //具体使用哪种模式由加载网页所需各种情况而定
    cacheMode = WebSettings.LOAD_NO_CACHE
    // Uses the platform WebSettings constant for how HTTP resources on HTTPS pages are treated.
    mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    // The webView parameter is used only here, because third-party cookies are set per view rather
    // than on the settings object.
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    setSupportZoom(true)
    setBuiltInZoomControls(false)
    useWideViewPort = false
    setLoadWithOverviewMode(true)
    mediaPlaybackRequiresUserGesture = false
    // 100 renders page text at 100%, with no scaling.
    textZoom = 100
    defaultFontSize = 16
    minimumFontSize = 8
    defaultTextEncodingName = "utf-8"
    setDatabaseEnabled(true)
    setDomStorageEnabled(true)
    setAppCacheEnabled(true)
    setLoadsImagesAutomatically(true)
    setSupportMultipleWindows(false)
    blockNetworkImage = false
    javaScriptCanOpenWindowsAutomatically = true
    /**
     * 设置是否允许访问文件
     */
    allowFileAccess = true
    allowContentAccess = true
    setAllowFileAccessFromFileURLs(false)
    setAllowUniversalAccessFromFileURLs(false)
    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    setNeedInitialFocus(true)
    setGeolocationEnabled(true)

    setPluginsEnabled(true)
    pluginState = WebSettings.PluginState.ON
}
