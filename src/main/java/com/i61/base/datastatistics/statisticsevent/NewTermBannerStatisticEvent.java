/*
 * Statistics event with an entrance int set through its setter, while the base fields keep their
 * defaults.
 */
package com.i61.base.datastatistics.statisticsevent;

public class NewTermBannerStatisticEvent extends StatisticsEvent {

    private int entrance;

    public int getEntrance() {
        return entrance;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }
}
