/*
 * Draws a progress value from 0 to 100 as a white ring with a white wedge inside it. setProgress
 * clamps the value and asks for a redraw only when it changes. onDraw fits a square into the
 * padded content area, centres it, and draws the ring and then the wedge inside it.
 */
package com.i61.ailesson.ar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress drawn as a pie that fills clockwise from twelve o'clock, inside a ring.
 */
public class PieProgressView extends View {
    /**
     * Progress is stored as a whole-number percentage, so 100 is a full circle.
     */
    private static final int MAX = 100;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public PieProgressView(Context context) {
        this(context, null);
    }

    public PieProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The ring stroke is 2 dp, e.g. 6 px at density 3. The pie's inset is also derived from
        // it.
        mRingPaint.setStrokeWidth(2 * density);
        mRingPaint.setColor(Color.WHITE);
        mPiePaint.setStyle(Paint.Style.FILL);
        mPiePaint.setColor(Color.WHITE);
    }

    /** progress in [0, 100]; values outside are clamped. */
    public void setProgress(int progress) {
        // Example: -5 becomes 0 and 130 becomes 100. Setting the current value again does not
        // redraw.
        int value = Math.max(0, Math.min(MAX, progress));
        if (value != mProgress) {
            mProgress = value;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // The drawing uses the smaller side of the padded content area, so it stays round in a
        // non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centres the square along the longer side, e.g. 40 × 60 px content puts it 10 px down.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Insetting by half the stroke keeps the whole ring inside the square, because a stroke is
        // centred on its path.
        mOval.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);
        canvas.drawOval(mOval, mRingPaint);
        float gap = stroke * 1.5f;
        // Leaves a gap of 1.5 strokes between the ring and the pie. With a 4 px stroke and 40 px
        // size, the ring is 36 px across and the pie 24 px.
        mOval.inset(gap, gap);
        // Starting at -90° puts zero at twelve o'clock. useCenter true makes a wedge, e.g.
        // progress 25 sweeps 90°.
        canvas.drawArc(mOval, -90f, 360f * mProgress / MAX, true, mPiePaint);
    }
}
