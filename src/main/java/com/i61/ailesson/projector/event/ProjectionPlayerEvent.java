/*
 * Carries a player state change as one of eight Status values, together with the media url it
 * applies to.
 */
package com.i61.ailesson.projector.event;

/**
 * 播放器事件
 */
public class ProjectionPlayerEvent {

    public int status;
    public String url;

    public interface Status{
        int LOADING = 0;
        int START = 1;
        int PAUSE = 2;
        int COMPLETION = 3;
        int STOP = 4;
        int SEEK_COMPLETE = 5;
        int COMPLETION_FOR_BIZ = 6;
        int STOP_FOR_BIZ = 7;
    }

    @Override
    public String toString() {
        return "ProjectionPlayerEvent{" +
                "status=" + status +
                ", url=" + url +
                '}';
    }
}
