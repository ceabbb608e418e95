/*
 * Draws outlined text with a second TextView that is never added to a parent. That view is built
 * from the same attributes, and its paint is set to stroke style. onMeasure copies this view's
 * text into it and measures it with the same specs. onLayout gives it the same bounds, and onDraw
 * paints it before the normal text, so the filled glyphs sit on top of their outline. Layout
 * params are mirrored onto it as well.
 */
package com.i61.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.i61.base.R;

public class StrokeTextView extends AppCompatTextView
{
    public int strokeColor;
    public float strokeWidth;
    public TextView strokeView = null;

    public StrokeTextView(Context context)
    {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Built from the same attributes, the stroke view gets the same text size, font and
        // padding. This view drives its measure, layout and draw because it has no parent.
        strokeView = new TextView(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Without the attributes, the outline is white and 2.0 pixels wide, since getDimension
        // returns pixels.
        strokeColor = array.getColor(R.styleable.StrokeTextView_stroke_color, Color.WHITE);
        strokeWidth = array.getDimension(R.styleable.StrokeTextView_stroke_width, 2.0f);

        Paint paint = strokeView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        // Gravity is copied only once, here, so a later setGravity on this view is not mirrored
        // onto the outline.
        strokeView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // The outline is drawn first and the normal text second, so the fill covers the inner half
        // of the stroke.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence text = strokeView.getText();
        // Text is copied to the outline view only when it differs, and postInvalidate schedules a
        // redraw so the new outline appears.
        if (text == null || !text.equals(getText())) {
            strokeView.setText(getText().toString());
            postInvalidate();
        }

        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
