/*
 * Statistics event with an id and a channel id string that is set only in the constructor, since
 * there is no setter.
 */
package com.i61.base.datastatistics.statisticsevent;

public class QueenDayEntranceStatisticEvent extends StatisticsEvent {

    private String channelId;

    public QueenDayEntranceStatisticEvent(int id, String channelId) {
        super(id);
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
