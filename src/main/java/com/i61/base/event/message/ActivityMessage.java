/*
 * Event message carrying a type string and payload; it passes 0 as BaseMessage's first argument.
 */
package com.i61.base.event.message;

public class ActivityMessage<T> extends BaseMessage<T> {
    public static final String LIVE_REJOIN_ROOM = "live_rejoin_room";

    public ActivityMessage(String type, T data) {
        super(0, type, data);
    }
}
