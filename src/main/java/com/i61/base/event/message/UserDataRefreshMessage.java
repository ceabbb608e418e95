/*
 * Event message with type and payload; unlike ActivityMessage and CourseDataRefreshMessage, it
 * passes 1, not 0.
 */
package com.i61.base.event.message;

public class UserDataRefreshMessage<T> extends BaseMessage<T> {
    public static final String REFRESH_USER_DATA = "REFRESH_USER_DATA";

    public UserDataRefreshMessage(String type, T data) {
        super(1, type, data);
    }
}
