package com.i61.music;

import androidx.annotation.Keep;

/**
 * Receives each non-empty pitch detection result, on the recording thread.
 */
@Keep
public interface OnDetectResultCallback {
    void onDetectResult(PitchDetectResult result);
}
