/*
 * Fragment base for statistics. It sends click events through StatisticManager, supplies
 * page_source tracking properties and reports hide and show changes as pause and resume.
 */
package com.i61.base.base;

import android.text.TextUtils;
import android.view.View;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.trello.rxlifecycle4.components.support.RxFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计Fragment基类
 */
public class BaseStatisticFragment extends RxFragment implements ScreenAutoTracker {
    public View trackView;
    public boolean statisticResumed;
    public final String simpleName = this.getClass().getSimpleName();

    public void trackViewClick(View trackView, String eventName, String eventContent) {
        this.trackViewClick(trackView, eventName, eventContent, (String)null);
    }
    public void trackViewClick(View trackView, String eventName, String eventContent, String measure) {
        if (this.trackView == null) {
            // The placeholder view is created once, from the context of the first view passed in.
            // Later calls ignore their view argument and reuse it.
            this.trackView = new View(trackView.getContext());
        }

        StatisticManager.trackViewAppClick(this.trackView, eventName, eventContent, measure);
    }

    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Unlike the older fragment base, this returns an empty object rather than null when no
        // page_source is present; getActivity() must be non-null.
        JSONObject bigDataObject = new JSONObject();
        String pageSource = getActivity().getIntent().getStringExtra("page_source");
        LogUtil.debug("getTrackProperties.pageSource: " + pageSource);
        if(!TextUtils.isEmpty(pageSource)){
            bigDataObject.put("page_source", pageSource);
        }
        return bigDataObject;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide is reported only after a show has set statisticResumed.
        if (this.statisticResumed && hidden) {
            StatisticManager.onPauseStatistic(this);
        } else if (!hidden) {
            this.statisticResumed = true;
            StatisticManager.onResumeStatistic(this);
        }

    }
}
