/*
 * Shows a vertical picker that draws the adapter's items around a centre band and tracks one
 * float, mTotalScrollY, as the offset from mInitPosition in pixels. Drags change that offset
 * directly, a fling runs an inertia task every 5 ms on a background executor, and the handler from
 * getHandler accepts redraw and settle messages from off the main thread. Settling animates the
 * offset to the nearest whole item and only then reports the selection through notifySelected.
 * setCurrentItem resets the offset and makes the given index the new origin. getCurrentItem turns
 * the offset back into an index, wrapping when the wheel is cyclic and clamping when it is not.
 */
package com.i61.ailesson.common.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Vertical wheel picker: the item on the centre line is the selection. It scrolls by drag, flings
 * with inertia (CustomInertiaTimerTask), settles on the nearest item and then reports it.
 */
public class CustomWheelView extends View {
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;
    /**
     * The view measures itself five item heights tall, before the height spec is applied.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single background thread runs the fling's inertia task, never the main thread.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private final GestureDetector mGestureDetector;
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private ScheduledFuture<?> mFuture;
    private ValueAnimator mSettleAnimator;
    private boolean mIsLoop = true;
    /**
     * The row height is the text height times this factor, e.g. a 50 px font gives 80 px rows.
     */
    private float mLineSpacingMultiplier = 1.6f;
    private int mTextXOffset;
    private float mTotalScrollY;
    private int mInitPosition;
    /**
     * -1 means nothing has been reported yet, so the first settled item always differs from it.
     */
    private int mSelectedItem = -1;

    public CustomWheelView(Context context) {
        this(context, null);
    }

    public CustomWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        mPaintOut.setTextSize(textSize);
        mPaintOut.setTextAlign(Paint.Align.CENTER);
        mPaintOut.setColor(0xFFA8A8A8);
        mPaintCenter.setTextSize(textSize);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setColor(0xFF2A2A2A);
        mPaintLine.setColor(0xFFEEEEEE);
        mPaintLine.setStrokeWidth(getResources().getDisplayMetrics().density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Positive distanceY (finger moving up) grows the offset and brings later items to
                // the centre. A non-cyclic wheel is clamped at its first and last item.
                setTotalScrollY(clampScroll(mTotalScrollY + distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Starts without delay and repeats 5 ms after each run ends. Storing the future is
                // what stops touch-up from settling while the fling runs.
                mFuture = mExecutor.scheduleWithFixedDelay(new CustomInertiaTimerTask(CustomWheelView.this, velocityY),
                        0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // The offset is reset but mInitPosition is kept, so the wheel shows the old index in the
        // new data.
        mTotalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mIsLoop = cyclic;
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    public void setTypeface(Typeface typeface) {
        mPaintOut.setTypeface(typeface);
        mPaintCenter.setTypeface(typeface);
        invalidate();
    }

    public void setTextColorOut(int color) {
        mPaintOut.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mPaintCenter.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            mLineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    public void setTextXOffset(int offset) {
        mTextXOffset = offset;
        invalidate();
    }

    public int getItemsCount() {
        return mAdapter != null ? mAdapter.getItemsCount() : 0;
    }

    public float getItemHeight() {
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        // Example: ascent -40 and descent 10 give 50 px of text and, with the 1.6 default, 80 px
        // rows.
        return (fm.descent - fm.ascent) * mLineSpacingMultiplier;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    /** The handler of this wheel: 1000 redraws, 2000 settles on the nearest item. */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            // mFuture is cleared only when it was not already cancelled, and a cleared future is
            // how onTouchEvent knows that no fling is running.
            mFuture = null;
        }
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // An index past the end goes to the last item, e.g. 12 of 10 becomes 9. Without items it
        // is only kept from going below 0.
        mInitPosition = count > 0 ? Math.max(0, Math.min(index, count - 1)) : Math.max(0, index);
        // A programmatic selection counts as already reported, so settling back onto it fires no
        // callback.
        mSelectedItem = mInitPosition;
        mTotalScrollY = 0;
        cancelFuture();
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds the offset to whole rows. Example: init 8, 80 px rows, offset 250 gives 8 + 3 =
        // 11.
        int index = mInitPosition + Math.round(mTotalScrollY / getItemHeight());
        // Cyclic: 11 of 10 items becomes 1 and -1 becomes 9. Non-cyclic: the index is held between
        // 0 and count - 1.
        return mIsLoop ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    private float clampScroll(float scrollY) {
        if (mIsLoop || getItemsCount() == 0) {
            return scrollY;
        }
        // Offsets stop at the first and last item. With init 2, 5 items and 80 px rows, the range
        // is -160 to 160.
        float top = -mInitPosition * getItemHeight();
        float bottom = (getItemsCount() - 1 - mInitPosition) * getItemHeight();
        return Math.max(top, Math.min(bottom, scrollY));
    }

    private void settle() {
        cancelFuture();
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        float itemHeight = getItemHeight();
        // Example: offset 130 with 80 px rows rounds to 2 rows, so the target is 160. The clamp
        // keeps the target on an existing item.
        float target = clampScroll(Math.round(mTotalScrollY / itemHeight) * itemHeight);
        mSettleAnimator = ValueAnimator.ofFloat(mTotalScrollY, target);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(animation -> {
            mTotalScrollY = (float) animation.getAnimatedValue();
            invalidate();
            // The selection is reported only on the frame that reaches the target. A cancelled
            // settle reports nothing.
            if (animation.getAnimatedFraction() >= 1f) {
                notifySelected();
            }
        });
        mSettleAnimator.start();
    }

    private void notifySelected() {
        int current = getCurrentItem();
        // mSelectedItem changes only while a listener is set, and the listener hears only a change
        // of index.
        if (mOnItemSelectedListener != null && current != mSelectedItem) {
            mSelectedItem = current;
            mOnItemSelectedListener.onItemSelected(current);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            // An empty wheel returns false so the touch goes to views below or to the parent.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelFuture();
            if (mSettleAnimator != null) {
                mSettleAnimator.cancel();
            }
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detector must see ACTION_UP before the check below, because onFling runs during that
        // call and sets mFuture.
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A plain drag settles as soon as the finger lifts. After a fling mFuture is set and
        // nothing is settled here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mFuture == null) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        // The width follows the layout spec. The height asks for five rows but gives way to an
        // exact or at-most spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the inertia task so it does not keep running for a view that has left the window.
        cancelFuture();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f + mTextXOffset;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaintLine);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaintLine);
        // The offset is split into whole rows plus a remainder. Example: offset 100 with 80 px
        // rows gives steps 1 and offset 20, which moves all rows up 20 px.
        int steps = Math.round(mTotalScrollY / itemHeight);
        float offset = mTotalScrollY - steps * itemHeight;
        // Rows drawn on each side of the centre. Example: 400 px height and 80 px rows give
        // 400/80/2 + 1 = 3, enough to cover both edges while moving.
        int half = getHeight() / (int) Math.max(1, itemHeight) / 2 + 1;
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        // This baseline shift centres the text's ascent-to-descent box on each row's y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = mInitPosition + steps + i;
            if (mIsLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Only the row whose centre lies within half a row of the middle uses the dark centre
            // paint.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Object item = mAdapter.getItem(index);
            // A null item draws as empty text, and its row slot stays where it is.
            canvas.drawText(item == null ? "" : item.toString(), centerX, y + baseline,
                    center ? mPaintCenter : mPaintOut);
        }
    }
}
