/*
 * Callback for the end of a sound, with an error flag.
 */
package com.brarevik.layabox.audio;

public interface OnAudioCompletionListener {
    void finish(boolean isError);
}
