/*
 * Serializable base of the statistics event classes, holding platform, type, course id and id. Its
 * constructors cover the no-argument case, id alone, id with course id, and id with course id and
 * type.
 */
package com.i61.base.datastatistics.statisticsevent;

import java.io.Serializable;

public class StatisticsEvent implements Serializable {
    /**
     * Starts as "android", but the field is public, so callers can change it.
     */
    public String platform = "android";
    public int type = 0;  //默认是0
    //课程
    public int courseId;
    public int id;


    public StatisticsEvent() {
        super();
    }

    public StatisticsEvent(int id) {
        super();
        this.id = id;
    }

    public StatisticsEvent(int id, int courseId) {
        super();
        this.courseId = courseId;
        this.id = id;
    }

    /**
     * This is the only base constructor that sets type; the others leave it at 0 unless a subclass
     * assigns it afterward, as CheckStatisticEvent does.
     */
    public StatisticsEvent(int id, int courseId, int type) {
        super();
        this.courseId = courseId;
        this.id = id;
        this.type = type;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getId() {
        return id;
    }
}
