// Stand-in for wheelview (com.contrarywind, not served on Maven Central): a vertical wheel drawing its adapter's
// items around a centre row; dragging or flinging scrolls it, it settles on the nearest item and then reports that
// index to the OnItemSelectedListener.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private ValueAnimator mAnimator;
    private boolean mCyclic = true;
    private float mPosition;
    private float mTextSize;
    private float mLineSpacingMultiplier = 1.6f;
    private int mTextColorOut = 0xffa8a8a8;
    private int mTextColorCenter = 0xff2a2a2a;
    private int mTextXOffset;
    private int mVisibleCount = 7;
    private String mLabel;
    private float mItemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xffd5d5d5);
        mDividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mPosition = clamp(mPosition + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                settle(Math.round(clamp(mPosition - velocityY * 0.25f / itemHeight())), 600);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float rows = (e.getY() - getHeight() / 2f) / itemHeight();
                settle(Math.round(clamp(mPosition + rows)), 250);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mPosition = clamp(mPosition);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPosition = clamp(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(mPosition);
        return mCyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    public void setTextSize(float sizeSp) {
        if (sizeSp > 0) {
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            mLineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            mVisibleCount = count % 2 == 0 ? count + 1 : count;
            requestLayout();
        }
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return mItemHeight > 0 ? mItemHeight : mTextSize * mLineSpacingMultiplier;
    }

    private float clamp(float position) {
        int count = count();
        if (mCyclic && count > 0) {
            return position;
        }
        return Math.max(0, Math.min(Math.max(count - 1, 0), position));
    }

    private void settle(int target, long duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPosition, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(a -> {
            mPosition = (Float) a.getAnimatedValue();
            invalidate();
            if (a.getAnimatedFraction() >= 1f) {
                mPosition = target;
                int count = count();
                if (mCyclic && count > 0) {
                    mPosition = Math.floorMod(target, count);
                }
                if (mListener != null && count > 0) {
                    int selected = getCurrentItem();
                    post(() -> mListener.onItemSelected(selected));
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (mAnimator == null || !mAnimator.isRunning())) {
            settle(Math.round(clamp(mPosition)), 150);
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float natural = mTextSize * mLineSpacingMultiplier;
        int desiredHeight = (int) (natural * mVisibleCount) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        mItemHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? (float) (height - getPaddingTop() - getPaddingBottom()) / mVisibleCount : natural;
        int desiredWidth = (int) (mTextSize * 6) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), height);
    }

    /**
     * Items are drawn flat, fading with distance from the centre, whereas the library's wheel
     * draws them scaled and offset like the face of a turning drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f + mTextXOffset;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mDividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mDividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        mPaint.setTextSize(mTextSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = mVisibleCount / 2 + 1;
        int first = (int) Math.floor(mPosition) - half;
        for (int i = first; i <= first + 2 * half + 1; i++) {
            int index = mCyclic ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count) {
                continue;
            }
            float distance = i - mPosition;
            float y = centerY + distance * itemHeight;
            if (y < getPaddingTop() - itemHeight || y > getHeight() - getPaddingBottom() + itemHeight) {
                continue;
            }
            boolean center = Math.abs(distance) < 0.5f;
            mPaint.setColor(center ? mTextColorCenter : mTextColorOut);
            mPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - Math.abs(distance) / (half + 1))));
            Object item = mAdapter.getItem(index);
            String text = item == null ? "" : item.toString();
            if (center && mLabel != null) {
                text = text + mLabel;
            }
            canvas.drawText(text, centerX, y + baseline, mPaint);
        }
    }
}
