/*
 * Event carrying only a name, set once through its constructor.
 */
package com.i61.ailesson.ar.event;

/**
 * 请求课程事件
 */

public class RequestCourseEvent {
    public String name;

    public RequestCourseEvent(String name) {
        this.name = name;
    }
}
