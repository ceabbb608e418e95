/*
 * Statistics event with two flags, one for expanded state and one for a forgotten check, whose
 * type is fixed at 10001 instead of the default 0.
 */
package com.i61.base.datastatistics.statisticsevent;

public class CheckStatisticEvent extends StatisticsEvent {

    public boolean isExpand;
    public boolean hasForgotCheck;

    public CheckStatisticEvent(boolean isExpand, boolean hasForgotCheck) {
        super();
        type = 10001;
        this.isExpand = isExpand;
        this.hasForgotCheck = hasForgotCheck;
    }
}
