/*
 * Shows a transparent WebView that loads the URL from the "url" intent extra; when that extra is
 * missing, nothing is loaded.
 */
package com.i61.ailesson.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.i61.ailesson.R
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class ForTestWebActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_for_test_web)
        val url = intent.getStringExtra("url")
        findViewById<WebView>(R.id.webView).apply {
            setBackgroundColor(Color.TRANSPARENT)
            url?.let {
                loadUrl(url)
                // Passes the same view and URL to JSHookAop right after the WebView's own load.
                JSHookAop.loadUrl(this, url)
            }
        }
    }
}
