package com.calvevik.lib.webkit

import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

/**
 * @describe : 监听
 */
abstract class XDTWebViewClient {

    /**
     * Returns a String rather than a Boolean, and this base version returns null for every url.
     */
    open fun shouldOverrideUrlLoading(view: WebView?, url: String?): String? {
        return null
    }

    /**
     * 拦截所有的Url请求
     */
    open fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // All three intercept overloads return null here, so no request is answered by a subclass
        // unless it overrides the overload its caller uses.
        return null
    }

    open fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return null
    }

    open fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?, extra: Bundle?): WebResourceResponse? {
        return null
    }

    /**
     * Both onReceivedError overloads are empty, and the code-based and request-based forms are
     * separate overrides. A subclass must override the one its caller invokes.
     */
    open fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}

    /**
     * If you want to resume page,please call handler.proceed.<br></br>
     * If you want to cancel loading this page, please call handler.cancel.<br></br>
     */
    open fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {}

    /**
     * @param view           page loading.<br></br>
     * @param url            page's url.
     * @param favicon
     */
    open fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

   open fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}


    /**
     * @param view page loaded
     * @param url  page's url
     */
    open fun onPageFinished(view: WebView?, url: String?) {}


    /**
     * Empty default, so per-resource loads are ignored unless overridden.
     */
    open fun onLoadResource(view: WebView?, url: String?) {}
}
