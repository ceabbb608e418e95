/*
 * Statistics event that pairs an id with a flag; the flag is private and this class has no
 * accessor for it.
 */
package com.i61.base.datastatistics.statisticsevent;

public class KingKongStatisticsEvent extends StatisticsEvent {
    private boolean IsDoubleTwelveIcon;  //点击的是否双12金刚位，默认false
    public KingKongStatisticsEvent(int id, boolean IsDoubleTwelveIcon) {
        super(id);
        this.IsDoubleTwelveIcon=IsDoubleTwelveIcon;
    }
}
