/*
 * Wraps the X5 WebView with a JavaScript bridge. Construction enables JS and installs one inner
 * client, which first runs BridgeWebViewClient handling and then forwards each page event to an
 * optional caller-supplied XDTWebViewClient. Native handlers are registered per scheme name from
 * IXDTSchemeAction objects, and each one calls back into doSchemeAction with this view's context.
 * Native-to-web messages and calls go through a lazily created BridgeHelper. URL loads skip empty
 * URLs, and scroll changes are passed on to an optional listener.
 */
package com.calvevik.lib.webkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log

import com.calvevik.lib.webkit.jsbridge.BridgeHandler
import com.calvevik.lib.webkit.jsbridge.BridgeHelper
import com.calvevik.lib.webkit.jsbridge.BridgeWebViewClient
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import com.calvevik.lib.webkit.jsbridge.WebViewJavascriptBridge
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * @des 加载、处理 Web 事件
 */
@SuppressLint("SetJavaScriptEnabled")
open class XDTWebView(context: Context) : WebView(context), WebViewJavascriptBridge {

    companion object {
        private val TAG = XDTWebView::class.java.simpleName
    }

    /**
     * When null, the inner client still runs the base-class handling for every event that calls
     * super.
     */
    private var client: XDTWebViewClient? = null

    /**
     * The init block's construction of XDTWebViewClientImpl is the first access, so the helper
     * exists before any page loads.
     */
    private val bridgeHelper: BridgeHelper by lazy {
        BridgeHelper(this)
    }

    var scrollListener: WebViewScrollListener? = null

    init {
        Log.i(TAG, "XDTWebView init")
        settings.javaScriptEnabled = true
        settings.initAttribute(this)
        // Goes through super because this class's own setWebViewClient override ignores its
        // argument; callers receive events through setXDTWebViewClient instead.
        super.setWebViewClient(XDTWebViewClientImpl())

    }

    /**
     * 申明 X5系统 WebView 不支持此 setter 方法, 请使用 setXDTWebViewClient(client: XDTWebViewClient) 设置 web 回调
     */
    @Deprecated("Use setXDTWebViewClient replace")
    override fun setWebViewClient(webViewClient: WebViewClient?) {}

    /**
     * Only one client is kept; a later call replaces it, and the inner client reads this field on
     * every callback, so the change applies from the next event.
     */
    fun setXDTWebViewClient(client: XDTWebViewClient) {
        this.client = client
    }

    /**
     * Sends with no response callback.
     */
    override fun sendToWeb(data: String?) {
        sendToWeb(data, null)
    }

    override fun sendToWeb(data: String?, responseCallback: OnBridgeCallback?) {
        bridgeHelper.sendToWeb(data, responseCallback)
    }

    /**
     * Registers one bridge handler for each name in schemeNameList; the handler gets the invoked
     * name and passes it on together with this view's context.
     */
    fun registerSchemeAction(schemeAction: IXDTSchemeAction) {
        schemeAction.schemeNameList().forEach { schemeName: String ->
            bridgeHelper.registerHandler(schemeName)  { schemeName2: String?, data: String?, callBack: OnBridgeCallback? ->
                schemeAction.doSchemeAction(context, schemeName2, data, callBack)
            }
        }
    }

    /**
     * A null list registers nothing.
     */
    fun registerSchemeAction(schemeActionList: ArrayList<IXDTSchemeAction>?) {
        schemeActionList?.forEach { schemeAction ->
            registerSchemeAction(schemeAction)
        }
    }

    /**
     * A null or empty name is ignored.
     */
    fun unregisterSchemeAction(schemeName: String?) {
        if (schemeName.isNullOrEmpty()) return

        bridgeHelper.unregisterHandler(schemeName)
    }

    fun callSchemeAction(schemeName: String?, data: String?, callBack: OnBridgeCallback?) {
        // A null or empty name sends nothing to the web page.
        if (schemeName.isNullOrEmpty()) return
        bridgeHelper.callHandler(schemeName, data, callBack)
    }

    /**
     * Pairs names and data by index, so name i gets dataList[i], and all calls share one callback.
     * A null dataList sends null data for each name. A shorter dataList makes get throw: with
     * three names and two data items, two calls go out and the third throws
     * IndexOutOfBoundsException.
     */
    fun callSchemeAction(schemeNameList: ArrayList<String>?, dataList: ArrayList<String>?, callBack: OnBridgeCallback?) {
        schemeNameList?.forEachIndexed { index: Int, schemeName: String ->
            callSchemeAction(schemeName,  dataList?.get(index), callBack)
        }
    }

    fun setDefaultHandler(callBack: BridgeHandler?) {
        bridgeHelper.setDefaultHandler(callBack)
    }

    fun setXDTUserAgent(userAgent: String?) {
        if (userAgent.isNullOrEmpty()) return
        Log.i(TAG, "Set xdt user agent=$userAgent")
        // Appends the value after one space, so "Base/1.0" plus "App" gives "Base/1.0 App"; each
        // call appends again, so a second call repeats the suffix.
        settings.setUserAgent(settings.userAgentString +" ${userAgent}")
    }

    override fun loadUrl(url: String?) {
        loadUrl(url, null)
    }

    override fun loadUrl(url: String?, headerMap: MutableMap<String, String>?) {
        if (url.isNullOrEmpty()) return
        // File URLs and null header maps use the one-argument load, so headers are never sent with
        // file: URLs.
        if (url.startsWith("file:") || headerMap == null) {
            super.loadUrl(url)
        } else {
            super.loadUrl(url, headerMap)
        }
    }

    override fun setOverScrollMode(mode: Int) {
        // 部分系统 WebView 设置 overScrollMode 时会抛出异常, 直接忽略
        try {
            super.setOverScrollMode(mode)
        }catch (e : Exception){

        }

    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Super runs first, so the view's own scroll handling is done before the listener sees the
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScroll(l,t, oldl, oldt )
    }
    /**
     * An inner class, so it reads the outer client field on each event and shares the outer
     * bridgeHelper.
     */
    inner class XDTWebViewClientImpl : BridgeWebViewClient(bridgeHelper) {

        /**
         * Each forwarding callback below runs the bridge-aware base method before the caller's
         * client.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            client?.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            client?.onPageFinished(view, url)

        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            client?.onReceivedError(view, request, error)
        }


        /**
         * click link event trigger this method
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // The client answers with a String: null or empty lets the base class decide, and
            // otherwise toBoolean is applied, so "TRUE" gives true while "yes" or "1" gives false.
            val result = client?.shouldOverrideUrlLoading(view, url)
            return if (result.isNullOrEmpty()) {
                super.shouldOverrideUrlLoading(view, url)
            } else {
                result.toBoolean()
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
            bundle: Bundle?
        ): WebResourceResponse? {
            // A null from the client, or no client at all, falls back to the base response; a
            // non-null response is used as it is.
            return client?.shouldInterceptRequest(view, request, bundle) ?: super.shouldInterceptRequest(view, request, bundle)
        }

        /**
         * webview will load resource trigger this method
         */
        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            client?.onLoadResource(view, url)
        }

        /**
         * webview request trigger this method
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // Same fallback rule as above: a non-null client response wins, otherwise the base
            // class answers.
            return client?.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(view, request)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            client?.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            // Same fallback rule, for the overload that takes a URL string.
            return client?.shouldInterceptRequest(view, url) ?: super.shouldInterceptRequest(view, url)
        }

        override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
            // SSL handling is left entirely to the caller's client; the base implementation is not
            // called.
            client?.onReceivedSslError(view, sslErrorHandler, sslError)
        }
    }
}
