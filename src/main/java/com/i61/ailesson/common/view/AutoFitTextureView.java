/*
 * Sizes a TextureView to a fixed width-to-height ratio. setAspectRatio stores the ratio and
 * requests a new layout, and onMeasure then shrinks one side of the measured size so that the
 * ratio holds. Until both ratio values are nonzero, the view takes the full size from the measure
 * specs.
 */
package com.i61.ailesson.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {
    /**
     * Holds the ratio terms, not pixel sizes; zero means no ratio is set.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // When the ratio is set, integer division truncates the derived side. With specs of
        // 1080x1920 and a ratio of 3:4, the test is 1920*3/4 = 1440; since 1080 < 1440, the result
        // is 1080x1440.
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            //以某一边长度为标准，另一边根据长宽比确定
            if (width < height * mRatioWidth / mRatioHeight) {
                //以宽度为标准，高度根据长宽比确定
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                //以高度为标准，宽度根据长宽比确定
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }

    /**
     * Zero is accepted and switches back to filling the measure specs; only negative values throw.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }
}
