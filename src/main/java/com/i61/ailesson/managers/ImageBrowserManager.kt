package com.i61.ailesson.managers

import android.content.Context
import android.content.res.Configuration
import com.i61.ailesson.mvp.viewer.minework.MineWorkViewerHelper

/**
 * Process-wide settings of the work image browser, taken from the page that opens it.
 */
object ImageBrowserManager {
    fun initConfig(context: Context) {
        MineWorkViewerHelper.orientationH =
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
