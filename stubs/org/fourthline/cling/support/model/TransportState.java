// Stand-in for Cling 2 support (org.fourthline.cling.support): the transport state of an AV renderer.
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT;

    public String getValue() {
        return name();
    }

    public static TransportState valueOrNull(String s) {
        for (TransportState state : values()) {
            if (state.name().equals(s)) {
                return state;
            }
        }
        return null;
    }
}
