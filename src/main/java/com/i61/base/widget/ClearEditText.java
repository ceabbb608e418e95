/*
 * An EditText that puts a clear icon in its relative end drawable slot only while it has focus and
 * holds text. A tap released within that icon's width at the end edge empties the field. The icon
 * comes from an end drawable set in XML or else a platform close icon. updateClearIcon reruns on
 * every focus change and text change, so the slot follows state. Emptying the text fires the
 * watcher, which hides the icon again.
 */
package com.i61.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText that shows a clear icon at its end while it has focus and text; tapping the icon
 * empties it.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Kept in a field because the end slot is emptied whenever the icon is hidden.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // An end drawable given in XML is reused as the clear icon; otherwise the platform
        // close-clear icon is used.
        clearIcon = drawables[2] != null ? drawables[2]
                : ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // setCompoundDrawablesRelative uses each drawable's current bounds, so the bounds must
            // be set here or the icon would not appear.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        // This replaces any focus listener set earlier, and a listener set later by a caller would
        // stop the icon from following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first call hides the icon, including one given in XML, because a newly built view
        // has no focus.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; start, top and bottom drawables are kept as they are.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The end drawable is present only while the icon shows, so taps clear the text only then.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // In left-to-right layout the icon spans the icon width inside the end padding: with
            // width 600, paddingEnd 20 and a 48px icon, a tap past x 532 clears. In right-to-left
            // layout the region is measured from the left edge instead.
            boolean onIcon = rtl ? x < getPaddingStart() + end.getBounds().width()
                    : x > getWidth() - getPaddingEnd() - end.getBounds().width();
            if (onIcon) {
                // The event is consumed, so the tap neither moves the cursor nor reaches super.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
