package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.i61.ailesson.util.TabLayoutExtKt;

/**
 * The tab row of the mine-works home page: a SlidingTabLayout whose titles take the given fonts.
 */
public class MineWorkTabLayout extends SlidingTabLayout {
    public MineWorkTabLayout(Context context) {
        super(context);
    }

    public MineWorkTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineWorkTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** One font for every title, selected or not. */
    public void setTitleFont(Typeface typeface) {
        setSelectedTypeface(typeface);
        setUnselectedTypeface(typeface);
    }

    public void setSelectedTypeface(Typeface typeface) {
        TabLayoutExtKt.setSelectedTypeface(this, typeface);
    }

    public void setUnselectedTypeface(Typeface typeface) {
        TabLayoutExtKt.setUnselectedTypeface(this, typeface);
    }
}
