/*
 * Draws a dimmed crop overlay over a picture and, unless freestyle mode is disabled, lets the user
 * resize the frame by dragging its corners. The frame lives in mCropViewRect: setupCropBounds fits
 * it to a ratio, onLayout refits it after a size change, onDraw paints from it and moveCorner
 * edits it during a drag. The listener hears of the frame after each fit and once when a drag
 * ends, not on every move. A touch returns false if it starts away from a corner, or if it comes
 * while the frame is empty or freestyle is disabled, so it reaches the view below.
 */
package com.i61.ailesson.common.view.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the crop frame over the picture: the outside dimmed, the frame, an optional grid and
 * optional corner marks. In a freestyle mode the frame's corners can be dragged to resize it;
 * every other touch falls through to the picture below.
 */
public class OverlayView extends View {
    public static final int FREESTYLE_CROP_MODE_DISABLE = 0;
    public static final int FREESTYLE_CROP_MODE_ENABLE = 1;
    public static final int FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH = 2;

    interface OnCropRectChangeListener {
        void onCropRectUpdated(RectF cropRect);
    }

    /**
     * Frame in view pixels. When empty, nothing is drawn and touches are ignored. getCropViewRect
     * and the listener receive this same instance.
     */
    private final RectF mCropViewRect = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Half the side of the square grab area around each corner, 24dp. At density 2, a touch within
     * 48 px of a corner on both axes grabs it.
     */
    private final float mTouchSlop;
    /**
     * Smallest side a drag may leave, 48dp. Half of it also caps the length of the corner marks.
     */
    private final float mMinSize;

    private int mFreestyleCropMode = FREESTYLE_CROP_MODE_DISABLE;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private boolean mCustomFrameLine;
    private int mCropFrameStrokeWidth;
    private int mCropGridRowCount = 2;
    private int mCropGridColumnCount = 2;
    private int mCropGridStrokeWidth;
    private float mTargetAspectRatio;
    /**
     * Ratio of the last setupCropBounds call, kept so onLayout can refit after a size change.
     * Unlike mTargetAspectRatio, it is set by fits at any ratio.
     */
    private float mCurrentAspectRatio;
    /**
     * Index of the dragged corner in cornerAt's numbering, or -1 while no drag is under way.
     */
    private int mDraggedCorner = -1;
    /**
     * Last touch point. Each move applies only the change since the previous event.
     */
    private float mLastX;
    private float mLastY;
    private OnCropRectChangeListener mListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled to pixels once here. Strokes default to one dp
        // truncated to whole pixels, so a density of 1.5 gives 1 px.
        mTouchSlop = 24 * density;
        mMinSize = 48 * density;
        mCropFrameStrokeWidth = (int) density;
        mCropGridStrokeWidth = (int) density;
        mDimPaint.setColor(0x8C000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0xFFFFFFFF);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x80FFFFFF);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setColor(0xFFFFFFFF);
        mCornerPaint.setStrokeWidth(3 * density);
    }

    void setOnCropRectChangeListener(OnCropRectChangeListener listener) {
        mListener = listener;
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    public int getFreestyleCropMode() {
        return mFreestyleCropMode;
    }

    public void setFreestyleCropMode(int mode) {
        mFreestyleCropMode = mode;
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        mShowCropGrid = show;
        invalidate();
    }

    /** Draws thick marks on the four corners of the frame. */
    public void setCustomFrameLine(boolean custom) {
        mCustomFrameLine = custom;
        invalidate();
    }

    public int getCropFrameStrokeWidth() {
        return mCropFrameStrokeWidth;
    }

    public void setCropFrameStrokeWidth(int width) {
        mCropFrameStrokeWidth = width;
        invalidate();
    }

    public int getCropGridRowCount() {
        return mCropGridRowCount;
    }

    public void setCropGridRowCount(int count) {
        mCropGridRowCount = count;
        invalidate();
    }

    public int getCropGridColumnCount() {
        return mCropGridColumnCount;
    }

    public void setCropGridColumnCount(int count) {
        mCropGridColumnCount = count;
        invalidate();
    }

    public int getCropGridStrokeWidth() {
        return mCropGridStrokeWidth;
    }

    public void setCropGridStrokeWidth(int width) {
        mCropGridStrokeWidth = width;
        invalidate();
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    /** width / height the frame keeps; 0 keeps the picture's own ratio. */
    public void setTargetAspectRatio(float ratio) {
        mTargetAspectRatio = ratio;
        // A ratio of zero or less only stores the value, without refitting. moveCorner then stops
        // locking the frame to a ratio.
        if (ratio > 0) {
            setupCropBounds(ratio);
        }
    }

    /** The largest frame of the given ratio centred in the padded area. */
    void setupCropBounds(float aspectRatio) {
        mCurrentAspectRatio = aspectRatio;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Before the first layout the width is 0, so the method returns early. The ratio stored
        // above still lets onLayout fit the frame once the view has a size.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0 || aspectRatio <= 0) {
            return;
        }
        // Tries full width first and shrinks to full height if the frame is too tall. With no
        // padding, a 1000x800 area at ratio 1.0 gives h 1000 > 800, so the frame is 800x800 at
        // left 100, top 0.
        float w = width;
        float h = w / aspectRatio;
        if (h > height) {
            h = height;
            w = h * aspectRatio;
        }
        mCropViewRect.set(left + (width - w) / 2f, top + (height - h) / 2f,
                left + (width + w) / 2f, top + (height + h) / 2f);
        notifyCropRect();
        invalidate();
    }

    /**
     * An empty frame hides the overlay and makes onTouchEvent ignore touches. mCurrentAspectRatio
     * is kept, so a later layout change fits a frame again.
     */
    void clearCropBounds() {
        mCropViewRect.setEmpty();
        invalidate();
    }

    private void notifyCropRect() {
        if (mListener != null) {
            mListener.onCropRectUpdated(mCropViewRect);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only when the bounds changed and a ratio was stored earlier. This covers
        // setupCropBounds calls made while the view still had no size.
        if (changed && mCurrentAspectRatio > 0) {
            setupCropBounds(mCurrentAspectRatio);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) {
            return;
        }
        // Clipping to everything outside the frame lets one full-view rect dim only the outside.
        // save and restore drop the clip before the grid and frame are drawn inside it.
        canvas.save();
        mPath.reset();
        mPath.addRect(mCropViewRect, Path.Direction.CW);
        canvas.clipPath(mPath, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mDimPaint);
        canvas.restore();
        if (mShowCropGrid && mCropGridStrokeWidth > 0) {
            mGridPaint.setStrokeWidth(mCropGridStrokeWidth);
            for (int i = 1; i <= mCropGridRowCount; i++) {
                float y = mCropViewRect.top + mCropViewRect.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mGridPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mGridPaint);
            }
        }
        if (mShowCropFrame && mCropFrameStrokeWidth > 0) {
            mFramePaint.setStrokeWidth(mCropFrameStrokeWidth);
            canvas.drawRect(mCropViewRect, mFramePaint);
        }
        if (mCustomFrameLine) {
            // The mark length is the smaller of half mMinSize and a quarter of the shorter side.
            // Two marks on one side then take at most half of it, so they never meet.
            float len = Math.min(mMinSize / 2f, Math.min(mCropViewRect.width(), mCropViewRect.height()) / 4f);
            RectF r = mCropViewRect;
            canvas.drawLine(r.left, r.top, r.left + len, r.top, mCornerPaint);
            canvas.drawLine(r.left, r.top, r.left, r.top + len, mCornerPaint);
            canvas.drawLine(r.right, r.top, r.right - len, r.top, mCornerPaint);
            canvas.drawLine(r.right, r.top, r.right, r.top + len, mCornerPaint);
            canvas.drawLine(r.left, r.bottom, r.left + len, r.bottom, mCornerPaint);
            canvas.drawLine(r.left, r.bottom, r.left, r.bottom - len, mCornerPaint);
            canvas.drawLine(r.right, r.bottom, r.right - len, r.bottom, mCornerPaint);
            canvas.drawLine(r.right, r.bottom, r.right, r.bottom - len, mCornerPaint);
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        // Corners are checked in index order and the first within the slop on both axes wins. On a
        // frame narrower than twice the slop, one touch can match two corners, and the lower index
        // is taken.
        float[] xs = {mCropViewRect.left, mCropViewRect.right, mCropViewRect.right, mCropViewRect.left};
        float[] ys = {mCropViewRect.top, mCropViewRect.top, mCropViewRect.bottom, mCropViewRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - xs[i]) <= mTouchSlop && Math.abs(y - ys[i]) <= mTouchSlop) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this view gets no further events of that gesture.
        // That is how touches away from a corner reach the picture below.
        if (mCropViewRect.isEmpty() || mFreestyleCropMode == FREESTYLE_CROP_MODE_DISABLE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggedCorner = cornerAt(x, y);
                mLastX = x;
                mLastY = y;
                return mDraggedCorner != -1;
            case MotionEvent.ACTION_MOVE:
                // While a second pointer is down, moves are not applied and return false. mLastX
                // and mLastY keep the last applied point.
                if (mDraggedCorner != -1 && event.getPointerCount() == 1) {
                    moveCorner(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener hears the final frame once per drag, on UP or CANCEL, rather than
                // on every move.
                boolean dragged = mDraggedCorner != -1;
                mDraggedCorner = -1;
                if (dragged) {
                    notifyCropRect();
                }
                return dragged;
            default:
                // Other actions, such as an extra pointer going down, are claimed while a drag is
                // active, so the gesture stays with this view.
                return mDraggedCorner != -1;
        }
    }

    private void moveCorner(float dx, float dy) {
        // Works on a copy, so a step that would break a bound or the minimum size leaves the frame
        // unchanged.
        RectF r = new RectF(mCropViewRect);
        boolean left = mDraggedCorner == 0 || mDraggedCorner == 3;
        boolean top = mDraggedCorner == 0 || mDraggedCorner == 1;
        // Only the dragged corner's two edges move, and the opposite corner stays fixed. Dragging
        // corner 2 by (10, 5) moves right by 10 and bottom by 5.
        if (left) r.left += dx; else r.right += dx;
        if (top) r.top += dy; else r.bottom += dy;
        // With a target ratio, the height follows the new width by moving the dragged corner's
        // horizontal edge. A width of 300 at ratio 1.5 gives height 200, so a purely vertical drag
        // leaves a frame already at that ratio unchanged.
        if (mTargetAspectRatio > 0) {
            float height = r.width() / mTargetAspectRatio;
            if (top) r.top = r.bottom - height; else r.bottom = r.top + height;
        }
        boolean inside = r.left >= getPaddingLeft() && r.top >= getPaddingTop()
                && r.right <= getWidth() - getPaddingRight() && r.bottom <= getHeight() - getPaddingBottom();
        // A step that leaves the padded area or falls below mMinSize on either side is dropped
        // whole, not clamped. The touch point still advances in onTouchEvent.
        if (inside && r.width() >= mMinSize && r.height() >= mMinSize) {
            mCropViewRect.set(r);
            invalidate();
        }
    }
}
