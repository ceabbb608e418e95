/*
 * Image view that starts and stops the AnimationDrawable set as its drawable at construction time,
 * and tracks whether playback is stopped. The drawable is read once, in the constructor, so a
 * drawable set later is not controlled by startGif or stopGif.
 */
package com.i61.ailesson.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GifImageView extends AppCompatImageView {
    private AnimationDrawable mAnimDrawable;
    /**
     * Starts as true and changes only when a drawable exists, so it stays true for a view without
     * one.
     */
    private boolean stoped = true;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeValue(context, attrs);
        initView(context);
    }

    private void initTypeValue(Context context, AttributeSet attrs) {
    }

    private void initView(Context context) {
        mAnimDrawable = (AnimationDrawable) getDrawable();
        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
        }
    }

    public void startGif() {
        if(mAnimDrawable != null){
            // AnimationDrawable.start does nothing while already running; stopping first makes
            // each call replay from the first frame.
            mAnimDrawable.stop();
            mAnimDrawable.start();
            stoped = false;
        }
    }

    public void stopGif() {
        if(mAnimDrawable != null) {
            mAnimDrawable.stop();
            stoped = true;
        }
    }

    public boolean isStoped() {
        return stoped;
    }
}
