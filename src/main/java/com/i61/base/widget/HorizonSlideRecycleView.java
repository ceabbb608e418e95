/*
 * A horizontal RecyclerView that, after setSnapEnabled(true), settles on items. When a user drag
 * comes to rest, the child nearest the view's middle is scrolled to the left edge. Tapping a child
 * other than the middle one scrolls that child there instead, and the tap never reaches it. A
 * scroll listener tracks whether the user is dragging (mUserScrolling) and whether a fling is
 * settling (mScrolling). dispatchTouchEvent reads these flags to tell taps from drags.
 */
package com.i61.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向支持自动 居中滑动 的RecycleView，适用于单LayoutManager 的横向布局
 */
public class HorizonSlideRecycleView extends RecyclerView {
    /**
     * Touch events closer together than this during a drag count as user scrolling.
     */
    private static final int MINIMUM_SCROLL_EVENT_OFFSET_MS = 20;
    private boolean mSnapEnabled = false;
    private boolean mUserScrolling = false;
    private boolean mScrolling = false;
    private long lastScrollTime = 0;
    private int mScrollState;

    public HorizonSlideRecycleView(Context context) {
        this(context, null);
    }

    public HorizonSlideRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    private View getChildClosestToPosition(int position) {
        // Starting distance to beat, so children more than 9999 px from the position are never
        // picked.
        int closePosition = 9999;
        View focusView = null;
        if (getChildCount() <= 0) {
            return null;
        }
        // Every child is assumed to share the first child's width when its center is computed.
        int width =  getChildAt(0).getMeasuredWidth();
        for (int idx = 0; idx < getChildCount(); idx++) {
            View child = getChildAt(idx);
            int childCenter =(int)child.getX() + width / 2;
            int offset = childCenter - position;
            // Example: children at x 0, 300 and 600, width 300, position 540; centers 150, 450 and
            // 750 give offsets -390, -90 and 210, so the second child wins. Ties keep the earlier
            // child.
            if (Math.abs(offset) < Math.abs(closePosition)) {
                closePosition = offset;
                focusView = child;
            }
        }
        return focusView;
    }


    private int getScrollDistance(View view) {
       // The child's left offset, so scrolling by it moves the child to the left edge: a child at
       // x 240 gives smoothScrollBy(240, 0).
       return  (int)view.getX() - view.getScrollX();
    }

    private void scrollToView(View view) {
        if (view == null) return;
        // Cancels any running fling first so it does not fight the new smooth scroll.
        stopScroll();
        int  moveDistance = getScrollDistance(view);
        if (moveDistance != 0) {
            smoothScrollBy(moveDistance, 0);
        }

    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!mSnapEnabled) {
            return super.dispatchTouchEvent(e);
        }
        long now = System.currentTimeMillis();
        // Rapid events during an active drag mark the gesture as the user's, so its UP will not be
        // treated as a tap.
        if (mScrolling && mScrollState == SCROLL_STATE_DRAGGING
                && now - lastScrollTime < MINIMUM_SCROLL_EVENT_OFFSET_MS) {
            mUserScrolling = true;
        }
        View closeView = getChildClosestToPosition((int)e.getX());
        lastScrollTime = now;
        boolean ret;
        // Events pass through normally unless this is an UP with no user scroll over a child other
        // than the middle one.
        if (mUserScrolling || e.getAction() != MotionEvent.ACTION_UP || closeView == getCenterView()) {
                ret = super.dispatchTouchEvent(e);

        } else {
            // The UP is consumed without reaching the RecyclerView or the child, and that child is
            // scrolled into place instead.
            ret = true;
            scrollToView(closeView);
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!mSnapEnabled) {
            return super.onInterceptTouchEvent(e);
        }
        View closeView = getChildClosestToPosition((int)e.getX());
        View centerView = getCenterView();
        // Touches over a non-middle child are intercepted, so only the middle child receives
        // touches itself.
        if (closeView != centerView) {
            return true;
        } else return super.onInterceptTouchEvent(e);
    }

    public void setSnapEnabled(boolean snapEnabled) {
        mSnapEnabled = snapEnabled;
        if (snapEnabled) {
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A drag that does not begin during a settle counts as the user's own.
                    if (newState == SCROLL_STATE_DRAGGING && !mScrolling) {
                        mUserScrolling = true;
                    } else if (newState == SCROLL_STATE_SETTLING) {
                        mScrolling = true;
                    } else if (newState == SCROLL_STATE_IDLE) {
                        if (mUserScrolling) {
                            // Snaps only after user drags; snaps started by scrollToView do not
                            // set mUserScrolling, so they do not chain.
                            scrollToView(getCenterView());
                        }
                        mUserScrolling = false;
                        mScrolling = false;
                    }
                    mScrollState = newState;
                }
            });
        }
    }

    private View getCenterView() {
            // The view's middle: a measured width of 1080 gives position 540.
            return  getChildClosestToPosition(getMeasuredWidth() / 2);
    }


}
