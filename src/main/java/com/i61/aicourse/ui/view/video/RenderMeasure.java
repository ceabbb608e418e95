/*
 * Holds the video size and an aspect mode, and doMeasure turns the parent's measure specs into a
 * width and height that are read back through the getters. Only the spec sizes are used; spec
 * modes are ignored. Until a positive video size is set, the modes that depend on it keep the
 * parent size.
 */
package com.i61.aicourse.ui.view.video;

import android.view.View;

/**
 * Works out the size of a video surface from the video size, the space offered by the parent and
 * the chosen AspectRatio.
 */
public class RenderMeasure {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mMeasureWidth;
    private int mMeasureHeight;
    /**
     * FIT_PARENT is the starting mode, and setAspectRatio(null) returns to it.
     */
    private AspectRatio mCurrAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mCurrAspectRatio = aspectRatio == null ? AspectRatio.AspectRatio_FIT_PARENT : aspectRatio;
    }

    public AspectRatio getCurrAspectRatio() {
        return mCurrAspectRatio;
    }

    public int getMeasureWidth() {
        return mMeasureWidth;
    }

    public int getMeasureHeight() {
        return mMeasureHeight;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = parentWidth;
        int height = parentHeight;
        switch (mCurrAspectRatio) {
            case AspectRatio_16_9:
                // The 16:9 box is fitted inside the parent. For example, a 1080x1920 parent gives
                // 1080 wide by 607 high.
                height = fitRatio(parentWidth, parentHeight, 16f / 9f, true);
                width = fitRatio(parentWidth, parentHeight, 16f / 9f, false);
                break;
            case AspectRatio_4_3:
                height = fitRatio(parentWidth, parentHeight, 4f / 3f, true);
                width = fitRatio(parentWidth, parentHeight, 4f / 3f, false);
                break;
            case AspectRatio_ORIGIN:
                if (mVideoWidth > 0 && mVideoHeight > 0) {
                    width = mVideoWidth;
                    height = mVideoHeight;
                }
                break;
            case AspectRatio_FILL_WIDTH:
                if (mVideoWidth > 0 && mVideoHeight > 0) {
                    // Keeps the parent width and lets the height follow the video ratio, so the
                    // result can be taller than the parent.
                    height = (int) (parentWidth * (float) mVideoHeight / mVideoWidth);
                }
                break;
            case AspectRatio_FILL_HEIGHT:
                if (mVideoWidth > 0 && mVideoHeight > 0) {
                    width = (int) (parentHeight * (float) mVideoWidth / mVideoHeight);
                }
                break;
            case AspectRatio_FILL_PARENT:
                if (mVideoWidth > 0 && mVideoHeight > 0 && parentWidth > 0 && parentHeight > 0) {
                    float videoRatio = (float) mVideoWidth / mVideoHeight;
                    // Scales the video to cover the parent. For example, a 1920x1080 parent (ratio
                    // 1.78) with a 4:3 video (1.33) keeps width 1920 and gets height 1440,
                    // overflowing vertically.
                    if ((float) parentWidth / parentHeight > videoRatio) {
                        height = (int) (parentWidth / videoRatio);
                    } else {
                        width = (int) (parentHeight * videoRatio);
                    }
                }
                break;
            case AspectRatio_FIT_PARENT:
                if (mVideoWidth > 0 && mVideoHeight > 0) {
                    float videoRatio = (float) mVideoWidth / mVideoHeight;
                    // Letterboxes the video inside the parent at its own ratio.
                    height = fitRatio(parentWidth, parentHeight, videoRatio, true);
                    width = fitRatio(parentWidth, parentHeight, videoRatio, false);
                }
                break;
            // MATCH_PARENT and any unlisted mode keep the parent size unchanged.
            case AspectRatio_MATCH_PARENT:
            default:
                break;
        }
        mMeasureWidth = width;
        mMeasureHeight = height;
    }

    /**
     * The largest box of the given width/height ratio that fits in the parent; returns its height
     * when wantHeight, else its width.
     */
    private static int fitRatio(int parentWidth, int parentHeight, float ratio, boolean wantHeight) {
        // When the parent is relatively narrower than the ratio, or has no height, the box is
        // limited by width; otherwise it is limited by height. For example, 4:3 in 1920x1080 gives
        // height 1080 and width 1440. Int casts truncate.
        if (parentHeight <= 0 || (float) parentWidth / parentHeight <= ratio) {
            return wantHeight ? (int) (parentWidth / ratio) : parentWidth;
        }
        return wantHeight ? parentHeight : (int) (parentHeight * ratio);
    }
}
