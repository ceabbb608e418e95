package com.i61.music;

import androidx.annotation.Keep;

/**
 * One detection entry of a PitchDetectResult. It is created and filled by the native detector and
 * handed to H5 as it is, so the Java side reads none of its fields.
 */
@Keep
public class DetectResult {
}
