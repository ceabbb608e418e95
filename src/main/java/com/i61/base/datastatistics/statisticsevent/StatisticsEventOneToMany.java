/*
 * Statistics event that groups child events under one id, with the course id fixed at -1 in its
 * constructor.
 */
package com.i61.base.datastatistics.statisticsevent;

import java.util.ArrayList;
import java.util.List;

public class StatisticsEventOneToMany extends StatisticsEvent {

    public List<StatisticsEvent> childCourse = new ArrayList<>();

    public StatisticsEventOneToMany(int id,List<StatisticsEvent> requestFiledModuleIdList) {
        super(id, -1);
        // The passed list is stored as it is, not copied, and a null argument leaves childCourse
        // null even though the field starts as an empty list.
        childCourse = requestFiledModuleIdList;
    }



    public List<StatisticsEvent> getChildCourse() {
        return childCourse;
    }

    public void setChildCourse(List<StatisticsEvent> childCourse) {
        this.childCourse = childCourse;
    }


}
