package com.i61.base.base;

import com.braririo.log.StatisticManager;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;

/**
 * Dialog fragment that reports hide and show changes to StatisticManager as pause and resume.
 */
public class BaseStatisticDialogFragment extends RxDialogFragment {
    public final String simpleName = this.getClass().getSimpleName();
    public boolean statisticResumed;

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide is reported only after a show has set statisticResumed; nothing shown here ever
        // clears the flag.
        if (this.statisticResumed && hidden) {
            StatisticManager.onPauseStatistic(this);
        } else if (!hidden) {
            this.statisticResumed = true;
            StatisticManager.onResumeStatistic(this);
        }

    }
}
