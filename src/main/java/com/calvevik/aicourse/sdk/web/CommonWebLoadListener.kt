/*
 * Callbacks that a host implements to follow a Tencent X5 WebView: page start, finish and error,
 * load progress, title, console output, URL overrides, showing and hiding a custom view, and file
 * choosing.
 */
package com.calvevik.aicourse.sdk.web

import android.net.Uri
import android.view.View
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

interface CommonWebLoadListener {
    fun onPageStarted(view: WebView?, url: String?)
    fun onPageFinished(view: WebView?, url: String?)
    fun onPageError(code: Int, msg: String?)
    fun onProgressChanged(view: WebView?, progress: Int);
    fun receiveTitle(title: String)
    fun onConsoleMessage(message: ConsoleMessage?)
    /**
     * Unlike the Boolean returned by the WebViewClient method of the same name, this method
     * returns a nullable String.
     */
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): String?
    fun onShowCustomView(view: View?, callBack: IX5WebChromeClient.CustomViewCallback?)
    fun onHideCustomView()
    fun onShowFileChooser(view: WebView?, callBack: ValueCallback<Array<Uri?>?>?, param: WebChromeClient.FileChooserParams?): Boolean
}
