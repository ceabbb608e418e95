/*
 * Draws and keeps an on/off switch in one custom View, with checked as its only state. setChecked
 * changes that state, redraws and tells the listener; a click calls toggle, which also goes
 * through setChecked. onMeasure asks for 50x30 dp, and resolveSize lets an exact parent spec
 * override that. onDraw paints the track and thumb from the current size.
 */
package com.i61.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb; a click toggles it.
 */
public class SwitchButton extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value again returns early, so the listener hears only real changes and
        // no needless redraw is asked for.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        trackPaint.setColor(checked ? 0xFF3CBD5E : 0xFFDDDDDD);
        canvas.drawRoundRect(track, h / 2, h / 2, trackPaint);
        // The thumb radius leaves a margin of h/15 inside the track's half-height; e.g. at h = 30
        // the radius is 15 - 2 = 13.
        float r = h / 2 - h / 15;
        // When checked, the thumb's center sits h/2 from the right end; otherwise it sits h/2 from
        // the left. Either way it lines up with the round ends of the track.
        float cx = checked ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, r, thumbPaint);
    }
}
