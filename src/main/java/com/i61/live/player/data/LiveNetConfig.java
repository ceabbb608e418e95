/*
 * Immutable snapshot of player statistics in which any value may be null when unknown. Only width
 * and height are exposed, through getters and isLandScape; the rest appear only in toString, which
 * prints the size as width*height and the rates in Kbps.
 */
package com.i61.live.player.data;

import androidx.annotation.Nullable;

/**
 * 播放器网络/画面状态：CPU 占用、画面宽高、网速、帧率与音视频码率
 */
public class LiveNetConfig {
    @Nullable private final String cpuInfo;
    @Nullable private final Integer width;
    @Nullable private final Integer height;
    @Nullable private final Integer speKbps;
    @Nullable private final Integer fps;
    @Nullable private final Integer audio;
    @Nullable private final Integer video;

    public LiveNetConfig(@Nullable String cpuInfo, @Nullable Integer width, @Nullable Integer height,
                         @Nullable Integer speKbps, @Nullable Integer fps, @Nullable Integer audio,
                         @Nullable Integer video) {
        this.cpuInfo = cpuInfo;
        this.width = width;
        this.height = height;
        this.speKbps = speKbps;
        this.fps = fps;
        this.audio = audio;
        this.video = video;
    }

    @Nullable
    public Integer getWidth() {
        return width;
    }

    @Nullable
    public Integer getHeight() {
        return height;
    }

    /**
     * A picture wider than it is tall; an unknown size counts as portrait.
     */
    public boolean isLandScape() {
        // The null checks come first because the comparison unboxes; 1280 by 720 gives true, while
        // 720 by 1280 or equal sides give false.
        return width != null && height != null && width > height;
    }

    @Override
    public String toString() {
        // Null values print as the word null.
        return "LiveNetConfig{cpu=" + cpuInfo + ", size=" + width + "*" + height + ", speed=" + speKbps
                + "Kbps, fps=" + fps + ", audio=" + audio + "Kbps, video=" + video + "Kbps}";
    }
}
