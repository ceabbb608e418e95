/*
 * A text view that adds the custom state_clickable attribute to its drawable state while it is
 * clickable. State-list drawables and colors can then style clickable and non-clickable text
 * differently. setClickable triggers a state rebuild, and onCreateDrawableState appends the
 * attribute.
 */
package com.i61.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.i61.base.R;

public class ClickStateTextView extends AppCompatTextView {
    private static final int[] STATE_CLICKABLE = {R.attr.state_clickable};

    public ClickStateTextView(Context context) {
        super(context);
    }

    public ClickStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Rebuilds the drawable state so the custom state is added or dropped right away.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        if (isClickable()) {
            // Asks for one extra slot so mergeDrawableStates has room for the single custom state.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(drawableState, STATE_CLICKABLE);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }
}
