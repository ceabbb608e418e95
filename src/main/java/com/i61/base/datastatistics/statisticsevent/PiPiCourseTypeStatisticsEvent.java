/*
 * Statistics event that passes id, course id and type to the base and stores one extra int,
 * pipiType.
 */
package com.i61.base.datastatistics.statisticsevent;

public class PiPiCourseTypeStatisticsEvent extends StatisticsEvent{
    public int pipiType;

    public PiPiCourseTypeStatisticsEvent(int id,int courseId, int type,int pipitype) {
        super(id,courseId,type);
        this.pipiType=pipitype;
    }
}
