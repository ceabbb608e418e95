/*
 * Statistics event built from an id, with a channel string that stays null until its setter is
 * called.
 */
package com.i61.base.datastatistics.statisticsevent;

public class HomeAnniversaryStatisticEvent extends StatisticsEvent {

    private String channel;

    public HomeAnniversaryStatisticEvent(int id) {
        super(id);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
