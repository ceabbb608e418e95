/*
 * Computes the Matrix a TextureView needs to show a video frame at its own aspect ratio; any size
 * of zero or less, or a type other than CENTER_CROP, yields the identity matrix.
 */
package com.i61.ailesson.util.camerautils;

import android.graphics.Matrix;
import android.util.Size;

/**
 * Works out the transform of a TextureView, which by itself stretches the frame to the view size.
 */
public class ScaleManager {
    private final Size mViewSize;
    private final Size mVideoSize;

    private ScaleManager(Size viewSize, Size videoSize) {
        mViewSize = viewSize;
        mVideoSize = videoSize;
    }

    public static ScaleManager with(Size viewSize, Size videoSize) {
        return new ScaleManager(viewSize, videoSize);
    }

    public Matrix getScaleMatrix(ScalableType scalableType) {
        Matrix matrix = new Matrix();
        float viewW = mViewSize.getWidth();
        float viewH = mViewSize.getHeight();
        float videoW = mVideoSize.getWidth();
        float videoH = mVideoSize.getHeight();
        if (viewW <= 0 || viewH <= 0 || videoW <= 0 || videoH <= 0) {
            return matrix;
        }
        if (scalableType == ScalableType.CENTER_CROP) {
            float scale = Math.max(viewW / videoW, viewH / videoH);
            // Undoes the stretch and scales to cover, about the centre: view 1080x1920 with video
            // 1920x1080 gives scale 1.78, so x grows by 3.16 and y stays at 1.
            matrix.setScale(scale * videoW / viewW, scale * videoH / viewH, viewW / 2f, viewH / 2f);
        }
        return matrix;
    }
}
