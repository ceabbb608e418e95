/*
 * Inflates the scan layout into this frame and runs the scan animation on its light image. The
 * animation starts at construction and is started or cancelled as the view's visibility changes.
 * restart and pause give callers direct control. restart swaps in a fresh Animation object, and
 * startAnim and stopAnim then act on that new one.
 */
package com.i61.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.base.R;

/**
 * 扫描View
 */
public class ScanView extends FrameLayout {

    private Animation scanAnimation;
    private ImageView ivScanLight;

    public ScanView(@NonNull Context context) {
        this(context, null);
    }

    public ScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ar_scan, this);
        ivScanLight = findViewById(R.id.iv_scan_light);
        // setAnimation attaches the animation without scheduling it; startNow in startAnim then
        // sets its start time to the current time.
        scanAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scan);
        ivScanLight.setAnimation(scanAnimation);
        startAnim();
    }

    private void startAnim() {
        // Guards against restarting an animation that has already started, so repeated VISIBLE
        // calls leave a running scan untouched.
        if (scanAnimation.hasStarted()) {
            return;
        }
        scanAnimation.startNow();
    }

    private void stopAnim() {
        // Cancelling is skipped when the animation has already ended.
        if (scanAnimation.hasEnded()) {
            return;
        }
        scanAnimation.cancel();
    }

    public void restart() {
        // A newly loaded Animation replaces the field, and startAnimation both attaches it and
        // starts it on the image.
        scanAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scan);
        ivScanLight.startAnimation(scanAnimation);
    }

    public void pause() {
        // Removes the animation from the image. The scanAnimation object stays referenced, and it
        // is not cancelled here.
        ivScanLight.clearAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, INVISIBLE or GONE alike, cancels the animation.
        if (visibility == VISIBLE) {
            startAnim();
        } else {
            stopAnim();
        }
    }
}
