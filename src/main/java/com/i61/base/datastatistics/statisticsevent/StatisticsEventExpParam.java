/*
 * Statistics event carrying a recommend type string set through its setter, with the base fields
 * left at their defaults.
 */
package com.i61.base.datastatistics.statisticsevent;

public class StatisticsEventExpParam extends StatisticsEvent {
    private String recommendType;

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }
}
