/*
 * Custom View that draws a rounded progress bar. setProgress clamps the value to 0..100 and
 * invalidates the view. onDraw paints a full-size pill track, then a fill whose width is that
 * percent of the view width. onMeasure proposes 200 by 12 dp.
 */
package com.brarevik.layabox.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Rounded horizontal progress bar (0..100): a light track with the done part filled over it.
 */
public class TBProgressView extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public TBProgressView(Context context) {
        this(context, null);
    }

    public TBProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TBProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(Color.parseColor("#FFE9E3FF"));
        mProgressPaint.setColor(Color.parseColor("#FF7559FF"));
    }

    public void setProgress(int progress) {
        // Clamps out-of-range values, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses this default when the spec is UNSPECIFIED, caps it under AT_MOST and
        // replaces it under EXACTLY. At density 2 the default is 400 by 24 px.
        int width = resolveSize((int) (200 * density), widthMeasureSpec);
        int height = resolveSize((int) (12 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        if (mProgress > 0) {
            // On a 400 px wide view, a progress of 50 fills 200 px. Nothing is drawn at 0.
            mRect.set(0, 0, getWidth() * mProgress / 100f, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
