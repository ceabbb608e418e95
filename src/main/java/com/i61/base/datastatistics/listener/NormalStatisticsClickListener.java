/*
 * Click listener base for clicks that have only an id, with the course id fixed at 0.
 */
package com.i61.base.datastatistics.listener;

public abstract class NormalStatisticsClickListener extends CourseStatisticsClickListener {

    public NormalStatisticsClickListener(int id) {
        super(id, 0);
    }

}
