/*
 * Event message with a type string and payload; it passes 0 as BaseMessage's first argument.
 */
package com.i61.base.event.message;

public class CourseDataRefreshMessage<T> extends BaseMessage<T> {
    public static final String REFRESH_COURSE_DATA = "REFRESH_COURSE_DATA";

    public CourseDataRefreshMessage(String type, T data) {
        super(0, type, data);
    }
}
