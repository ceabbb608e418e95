/*
 * CollapsingToolbarLayout that records whether its scrims are shown and reports each change to an
 * optional OnScrimsListener.
 */
package com.i61.ailesson.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnScrimsListener mListener;

    /**
     * Starts false, so an initial call with shown set to false does not notify the listener.
     */
    private boolean isScrimsShown;

    public boolean isScrimsShown() {
        return isScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The base call always animates, whatever animate is passed.
        super.setScrimsShown(shown, true);
        // The listener fires only when the shown state actually changes, after the base class has
        // applied it.
        if (isScrimsShown != shown) {
            isScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, shown);
            }
        }
    }

    /**
     * Callback given this layout and the new shown state.
     */
    public interface OnScrimsListener {

        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
