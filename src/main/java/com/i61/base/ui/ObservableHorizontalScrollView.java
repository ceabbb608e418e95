/*
 * A horizontal scroll view that passes every scroll offset change to one optional listener, set
 * through setScrollViewListener; with no listener it scrolls exactly like the platform view.
 */
package com.i61.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	/**
	 * Null until set; onScrollChanged checks it before each call.
	 */
	private ScrollViewListener scrollViewListener = null;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the scroll first, so the listener sees new and old offsets only
        // after the view's own handling is done.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
    }

	public interface ScrollViewListener {
		
		void onScrollChanged(ObservableHorizontalScrollView scrollView,
                             int x, int y, int oldx, int oldy);
		
	}


}
