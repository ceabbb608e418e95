/*
 * Landscape web screen that opens and closes with no transition animation, because both hooks pass
 * 0, 0 to overridePendingTransition. onCreate only adds a log line before the base setup.
 */
package com.calvevik.aicourse.sdk.web

import android.os.Bundle
import com.calvevik.aicourse.sdk.utils.LogUtil

/**
 * @Des:    透明的横屏webView
 **/
class TPLandscapeWebViewActivity: LandscapeWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.info("TPLandscapeWebViewActivity onCreate >>>>")
        super.onCreate(savedInstanceState)
    }

    override fun setPageEnterAnim() {
        overridePendingTransition(0,0)
    }

    override fun setPageExitAnim() {
        overridePendingTransition(0,0)
    }
}
