package com.i61.base.base;

import com.braririo.log.StatisticManager;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

/**
 * Rx-lifecycle activity that reports each pause and resume to StatisticManager after the
 * superclass has handled the event.
 */
public class BaseStaticActivity extends RxAppCompatActivity {

    @Override
    public void onPause() {
        super.onPause();
        StatisticManager.onPauseStatistic(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticManager.onResumeStatistic(this);
    }
}
