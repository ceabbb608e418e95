/*
 * Writes a creation log before the parent's onCreate runs, and otherwise inherits everything from
 * LandscapeWebViewActivity.
 */
package com.calvevik.aicourse.sdk.web

import android.os.Bundle
import com.calvevik.aicourse.sdk.utils.LogUtil

class LandscapeStandardWVActivity : LandscapeWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.info("LandscapeStandardWVActivity onCreate >>>>")
        super.onCreate(savedInstanceState)
    }
}
