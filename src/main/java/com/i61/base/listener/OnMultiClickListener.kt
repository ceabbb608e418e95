/*
 * Drops clicks that come less than 500 ms after the last accepted one and passes the rest to
 * onMultiClick; every click, dropped or not, is reported to Sensors Data tracking.
 */
package com.i61.base.listener

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class OnMultiClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Only accepted clicks move mLastClickTime, so with taps at t, t+300 and t+600 ms the
        // first and third pass.
        if (currentTimeMillis - mLastClickTime >= MIN_CLICK_TIME) {
            mLastClickTime = currentTimeMillis
            onMultiClick(v)
        }
        // 添加神策埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    abstract fun onMultiClick(v: View?)

    companion object {
        const val MIN_CLICK_TIME: Int = 500
    }
}
