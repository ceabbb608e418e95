/*
 * Draws a faint full ring, then a round-capped arc from the top whose sweep is 3.6 degrees per
 * percent, with optional centred "N%" text. setProgress clamps to 0..100 and uses postInvalidate,
 * so it can be called off the UI thread. The colour, width and text setters use invalidate, which
 * belongs on the UI thread. Stroke widths come from dp and the text size from sp in the
 * constructor.
 */
package com.i61.base.widget.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress (0-100) with an optional percentage text; colour and ring width can be set.
 */
public class CircularProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private boolean showText = true;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        // Translucent black: alpha 0x33 is 51 of 255, about 20% opacity.
        ringPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp, so the text follows the user's font scale.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressWidth(float width) {
        progressPaint.setStrokeWidth(width);
        // Both paints take the same pixel width, so the arc stays exactly over the ring.
        ringPaint.setStrokeWidth(width);
        invalidate();
    }

    public void showProgressText(boolean show) {
        showText = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke stays inside the view. The oval spans the full
        // view, so a non-square view draws an ellipse.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 degrees is the top. The sweep is 3.6 × progress, so 25 gives 90 degrees and ends at
        // the right side.
        canvas.drawArc(oval, -90, 3.6f * progress, false, progressPaint);
        if (showText) {
            // Shifting by half of ascent plus descent centres the text vertically on the middle of
            // the view.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
        }
    }
}
