/*
 * Holds one native sendData result; @Keep keeps its fields from shrinking.
 */
package com.i61.music;

import androidx.annotation.Keep;

@Keep
public class PitchDetectResult {
    public float pitch;
    public float time;
    public DetectResult[] detectResultArr;
    public float[] nowFrameMode;
    public int stateCode;
}
