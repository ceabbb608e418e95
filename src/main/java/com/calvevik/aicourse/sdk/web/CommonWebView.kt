/*
 * X5-based WebView that sets its own user agent when created, hands any download link to an
 * external app, and lets callers attach a view client and a chrome client in one call.
 */
package com.calvevik.aicourse.sdk.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calvevik.lib.webkit.XDTWebView
import com.calvevik.lib.webkit.XDTWebViewClient
import com.tencent.smtt.sdk.WebChromeClient

class CommonWebView(context: Context) : XDTWebView(context) {

    companion object {
        private val TAG = CommonWebView::class.java.simpleName
    }

    init {
        setXDTUserAgent("android calvevik tf-gubiSDK 20000")
        // Nothing is downloaded here; the URL goes to whichever app handles ACTION_VIEW, and
        // NEW_TASK lets a context that is not an activity start it.
        setDownloadListener { url, _, _, _, _ ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * A null argument leaves the current client of that kind in place.
     */
    fun setListener(client: XDTWebViewClient?, chromeClient: WebChromeClient?) {
        client?.let { setXDTWebViewClient(it) }
        chromeClient?.let { setWebChromeClient(it) }
    }


}
