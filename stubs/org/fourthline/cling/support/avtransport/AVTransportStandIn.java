// Stand-in for Cling 2 support (org.fourthline.cling.support.avtransport): the logic of a media renderer's AVTransport service, in memory, for a renderer announced to the
// stand-in control point (ControlPointImpl.announce). The track duration is given when it is made,
// since nothing here decodes media; playback time runs on the wall clock while PLAYING.
package org.fourthline.cling.support.avtransport;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionExecutor;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportState;

/**
 * Reads no media: any non-empty CurrentURI is accepted, and only a missing or empty one gets 714.
 * InstanceID, Speed and the Seek unit are ignored. At the end of the track the state stays
 * PLAYING, where an AVTransport renderer goes to STOPPED, and position() holds RelTime at the
 * duration, such as 180 s for a 180 s track.
 */
public class AVTransportStandIn implements ActionExecutor {
    private final long trackDurationSeconds;
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private String uri;
    private long positionMs;
    private long playingSince;

    public AVTransportStandIn(long trackDurationSeconds) {
        this.trackDurationSeconds = trackDurationSeconds;
    }

    private long position() {
        long p = positionMs + (state == TransportState.PLAYING ? System.currentTimeMillis() - playingSince : 0);
        return trackDurationSeconds > 0 ? Math.min(p, trackDurationSeconds * 1000) : p;
    }

    @Override
    public synchronized void execute(ActionInvocation<?> invocation) throws ActionException {
        String action = invocation.getAction().getName();
        switch (action) {
            case "SetAVTransportURI":
                uri = invocation.getInput("CurrentURI");
                if (uri == null || uri.isEmpty()) {
                    throw new ActionException(714, "Illegal MIME-type");
                }
                state = TransportState.STOPPED;
                positionMs = 0;
                break;
            case "Play":
                requireMedia();
                if (state != TransportState.PLAYING) {
                    playingSince = System.currentTimeMillis();
                    state = TransportState.PLAYING;
                }
                break;
            case "Pause":
                requireMedia();
                positionMs = position();
                state = TransportState.PAUSED_PLAYBACK;
                break;
            case "Stop":
                if (uri != null) {
                    state = TransportState.STOPPED;
                }
                positionMs = 0;
                break;
            case "Seek":
                requireMedia();
                positionMs = PositionInfo.toSeconds(invocation.getInput("Target")) * 1000;
                playingSince = System.currentTimeMillis();
                break;
            case "GetTransportInfo":
                invocation.setOutput("CurrentTransportState", state.getValue());
                invocation.setOutput("CurrentTransportStatus", "OK");
                invocation.setOutput("CurrentSpeed", "1");
                break;
            case "GetPositionInfo":
                invocation.setOutput("Track", uri == null ? 0 : 1);
                invocation.setOutput("TrackDuration", PositionInfo.toTime(trackDurationSeconds));
                invocation.setOutput("TrackURI", uri == null ? "" : uri);
                invocation.setOutput("RelTime", PositionInfo.toTime(position() / 1000));
                break;
            default:
                throw new ActionException(401, "Invalid Action");
        }
    }

    private void requireMedia() throws ActionException {
        if (uri == null) {
            throw new ActionException(701, "Transition not available");
        }
    }
}
