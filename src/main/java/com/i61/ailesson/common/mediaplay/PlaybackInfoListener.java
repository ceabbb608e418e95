/*
 * Receives playback callbacks for completion, state, position and total duration, all as ints.
 */
package com.i61.ailesson.common.mediaplay;

public interface PlaybackInfoListener {
    void onPlaybackCompleted();
    void onStateChanged(int state);
    void onPositionChanged(int pos);
    void onTotalDuration(int totalDuration);
}
