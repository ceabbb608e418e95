/*
 * Click listener base that runs a fixed sequence on every click: the subclass's beforeClick hook,
 * then the subclass's own tracking for the view, then the Sensors Data auto-track click report.
 */
package com.i61.base.datastatistics.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseStatisticsClickListener implements View.OnClickListener {

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        beforeClick();
        trackClick(v);
        // This call is reached only after both subclass calls return, so an exception from either
        // one skips this report.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void beforeClick();
    public abstract void trackClick(View v);
}
