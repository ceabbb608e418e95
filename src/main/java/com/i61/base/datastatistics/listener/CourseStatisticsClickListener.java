/*
 * Click listener base that stores an id and a course id, taking the course id as an int or as a
 * numeric string, and leaves beforeClick empty.
 */
package com.i61.base.datastatistics.listener;

public abstract class CourseStatisticsClickListener extends BaseStatisticsClickListener {

    private int courseId;
    private int id;
    public CourseStatisticsClickListener(int id, int courseId) {
        this.id = id;
        this.courseId = courseId;
    }

    public CourseStatisticsClickListener(int id, String courseId) {
        this.id = id;
        // A null or non-numeric string is caught and logged here, so courseId stays 0.
        try {
            this.courseId = Integer.valueOf(courseId);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeClick() {

    }


}
