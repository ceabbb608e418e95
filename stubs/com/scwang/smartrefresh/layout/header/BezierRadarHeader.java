// Stand-in for SmartRefreshLayout v1 (not served on Maven Central): a header filled with the primary colour that
// draws a curved edge while pulled and a spinning radar arc in the accent colour while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Draws no row of dots while pulling and no ripple when refreshing finishes, both of which the
 * library's header animates.
 */
public class BezierRadarHeader extends InternalAbstract implements RefreshHeader {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mOval = new RectF();
    private int mPrimaryColor = 0xff1e88e5;
    private int mAccentColor = Color.WHITE;
    private boolean mEnableHorizontalDrag;
    private boolean mRefreshing;
    private float mAngle;

    public BezierRadarHeader(Context context) {
        this(context, null);
    }

    public BezierRadarHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierRadarHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
    }

    /**
     * The flag is stored but never read in this stub, whereas the library's header lets the wave
     * follow the finger sideways.
     */
    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        mEnableHorizontalDrag = enable;
        return this;
    }

    public BezierRadarHeader setPrimaryColorId(@ColorRes int colorId) {
        mPrimaryColor = ContextCompat.getColor(getContext(), colorId);
        invalidate();
        return this;
    }

    public BezierRadarHeader setAccentColor(@ColorInt int color) {
        mAccentColor = color;
        invalidate();
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        mRefreshing = newState == RefreshState.Refreshing;
        invalidate();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mRefreshing = false;
        invalidate();
        return 300;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mPrimaryColor);
        float wave = h / 6f;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h - wave);
        mPath.quadTo(w / 2f, h + wave, 0, h - wave);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        float r = Math.min(w, h) / 8f;
        mPaint.setColor(mAccentColor);
        if (mRefreshing) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r / 3f);
            mOval.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
            canvas.drawArc(mOval, mAngle, 270, false, mPaint);
            mAngle = (mAngle + 12) % 360;
            postInvalidateOnAnimation();
        } else {
            canvas.drawCircle(w / 2f, h / 2f, r / 2f, mPaint);
        }
    }
}
