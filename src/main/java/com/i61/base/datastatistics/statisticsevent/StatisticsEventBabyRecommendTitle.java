/*
 * Statistics event built from an id, with a home block id int that is 0 until its setter is
 * called.
 */
package com.i61.base.datastatistics.statisticsevent;

public class StatisticsEventBabyRecommendTitle extends StatisticsEvent {

    private int homeBlockId;

    public StatisticsEventBabyRecommendTitle(int id) {
        super(id);
    }

    /**
     * This override only returns the base value, so courseId stays 0 because the id-only
     * constructor is used.
     */
    @Override
    public int getCourseId() {
        return super.getCourseId();
    }

    public int getHomeBlockId() {
        return homeBlockId;
    }

    public void setHomeBlockId(int homeBlockId) {
        this.homeBlockId = homeBlockId;
    }
}
