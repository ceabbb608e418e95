package com.i61.ailesson.util.camerautils;

/**
 * How a video frame is fitted into its view.
 */
public enum ScalableType {
    /** Fill the whole view keeping the aspect ratio; what overflows is cropped. */
    CENTER_CROP
}
