/*
 * Carries projection playback info as public mutable fields: a Status value, codes, a data string,
 * progress position and maximum, and volume.
 */
package com.i61.ailesson.projector.event;

/**
 * 投屏播放信息事件
 */
public class ProjectionPlayInfoEvent {

    public int status;
    public int code;
    public int info1Extra;
    public int extra;
    public String data;
    public long posProgress;//进度
    public long posMax;//进度总长度
    public float volume;

    public interface Status {
        int INFO_1 = 0;
        int INFO_2 = 1;
        int ERROR = 2; //错误
        int VOLUME_CHANGED = 3; //音量变化
        int POSITION_UPDATED = 4; //进度更新
        int PLAY_ERROR = 5; //播放错误
        /**
         * This value is separate from POSITION_UPDATED (4), although both are progress updates, so
         * senders and receivers must use the same one.
         */
        int POSITION_UPDATE = 6;//进度更新
    }

    @Override
    public String toString() {
        // posProgress, posMax and volume are left out of this string.
        return "ProjectionPlayInfoEvent{" +
                "status=" + status +
                ", code=" + code +
                ", info1Extra=" + info1Extra +
                ", extra=" + extra +
                ", data='" + data + '\'' +
                '}';
    }
}
