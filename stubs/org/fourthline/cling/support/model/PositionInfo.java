// Stand-in for Cling 2 support (org.fourthline.cling.support): the answer of GetPositionInfo; times are "H+:MM:SS".
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long track;
    private final String trackDuration;
    private final String trackURI;
    private final String relTime;

    /**
     * Only these four fields exist here; Cling's PositionInfo constructors also take track
     * metadata, absolute time and counters.
     */
    public PositionInfo(long track, String trackDuration, String trackURI, String relTime) {
        this.track = track;
        this.trackDuration = trackDuration;
        this.trackURI = trackURI;
        this.relTime = relTime;
    }

    public long getTrackDurationSeconds() {
        return toSeconds(trackDuration);
    }

    public long getTrackElapsedSeconds() {
        return toSeconds(relTime);
    }

    public int getElapsedPercent() {
        long duration = getTrackDurationSeconds();
        long elapsed = getTrackElapsedSeconds();
        return duration <= 0 ? 0 : (int) Math.min(100, elapsed * 100 / duration);
    }

    public static long toSeconds(String time) {
        if (time == null || time.isEmpty() || time.equals("NOT_IMPLEMENTED")) {
            return 0;
        }
        long seconds = 0;
        for (String part : time.split("\\.")[0].split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    public static String toTime(long seconds) {
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
