package com.i61.ailesson.common.view.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Crop editor: the picture (GestureCropImageView) under the crop frame (OverlayView).
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView mCropImageView;
    private final OverlayView mOverlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCropImageView = new GestureCropImageView(context);
        mOverlayView = new OverlayView(context);
        addView(mCropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOverlayView.setOnCropRectChangeListener(mCropImageView::setCropRect);
        mCropImageView.setOnImageLoaded(this::setupCropBounds);
    }

    public GestureCropImageView getCropImageView() {
        return mCropImageView;
    }

    public OverlayView getOverlayView() {
        return mOverlayView;
    }

    /** Frames the loaded picture: at the overlay's target ratio if enabled, else at its own. */
    private void setupCropBounds() {
        post(() -> {
            float ratio = mOverlayView.getTargetAspectRatio();
            if (!mCropImageView.isEnableTargetAspectRatio() || ratio <= 0) {
                if (mCropImageView.getBitmap() == null) {
                    return;
                }
                ratio = (float) mCropImageView.getBitmap().getWidth() / mCropImageView.getBitmap().getHeight();
            }
            mOverlayView.setupCropBounds(ratio);
        });
    }

    /** Turns the picture by degrees (a multiple of 90). */
    public void rotate(float degrees) {
        mCropImageView.postRotate(degrees);
    }

    /** Drops the picture and the frame, e.g. before going back to the camera. */
    public void resetEmpty() {
        mCropImageView.clear();
        mOverlayView.clearCropBounds();
    }

    /** Back to the start: no rotation, no zoom; the caller loads the picture again. */
    public void resetCropImageView() {
        resetEmpty();
    }
}
