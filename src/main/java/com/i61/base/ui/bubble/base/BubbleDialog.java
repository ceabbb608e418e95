/*
 * Shows a title-less dialog on a transparent window whose only content view is a FrameLayout
 * container. addContentView swaps whatever the container held for one wrap-content view.
 * setPosition records a side, and show turns that side into window gravity just before the dialog
 * appears. Both setters return the dialog for chaining, and a touch outside cancels it.
 */
package com.i61.base.ui.bubble.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A dialog shown as a bubble; its content goes in through addContentView(View) and its side of the
 * screen is chosen with setPosition.
 */
public class BubbleDialog extends Dialog {
    private final FrameLayout mContainer;
    private Position mPosition = Position.TOP;

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public BubbleDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            // requestFeature must run before the setContentView below, because a window refuses
            // feature requests once content has been set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mContainer = new FrameLayout(context);
        setContentView(mContainer);
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog setPosition(Position position) {
        mPosition = position;
        return this;
    }

    public BubbleDialog addContentView(View view) {
        // Earlier content is dropped, so after each call the container holds exactly one view.
        mContainer.removeAllViews();
        mContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Gravity is applied again on every show, so a setPosition call made after the first
            // show takes effect the next time. Any value other than LEFT, RIGHT or BOTTOM falls to
            // TOP.
            switch (mPosition) {
                case LEFT:
                    lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    break;
                case RIGHT:
                    lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    break;
                case BOTTOM:
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                default:
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
            }
            window.setAttributes(lp);
        }
        super.show();
    }
}
