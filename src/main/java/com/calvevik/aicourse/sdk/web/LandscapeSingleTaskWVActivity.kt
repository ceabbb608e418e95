/*
 * Landscape web activity that writes a log line and then defers to LandscapeWebViewActivity for
 * everything else.
 */
package com.calvevik.aicourse.sdk.web

import android.os.Bundle
import com.calvevik.aicourse.sdk.utils.LogUtil

class LandscapeSingleTaskWVActivity : LandscapeWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.info("LandscapeSingleTaskWVActivity onCreate >>>>")
        super.onCreate(savedInstanceState)
    }
}
