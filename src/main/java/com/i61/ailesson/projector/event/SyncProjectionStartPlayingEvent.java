package com.i61.ailesson.projector.event;

/**
 * Posted once when the screen reports that the projected video started playing.
 */
public class SyncProjectionStartPlayingEvent {
}
