/*
 * A list-row view that inflates item_view into the CombineView base and binds a left icon, center
 * text, right icon, right sub text and sub image, a red-dot indicator and a divider line. The
 * attribute constructor runs init, which inflates, calls findViews and then applies the Item
 * styleable attributes for text, icons, margins, sizes and colors. After that, the setters and
 * position update the bound views, with position hiding the divider on the last row of a list.
 */
package com.i61.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i61.base.R;

public class Item extends CombineView {

    private ImageView mLeftIv;
    private ImageView mRightIv;
    private TextView mCenterTv;
    private TextView mRightSubTv;
    private ImageView mRightSubIv;
    private FrameLayout mRightSubContainer;
    private ImageView mLine;
    private ImageView pointIv;

    /**
     * Does not call init, so no child views are bound; the setters below need init to have run
     * first.
     */
    public Item(Context context) {
        super(context);
    }

    public Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Looks views up in inflatedView, so it must run after inflateView; init calls the two in that
     * order.
     */
    public void findViews() {
        mLeftIv = (ImageView) inflatedView.findViewById(R.id.iv_left);
        mRightIv = (ImageView) inflatedView.findViewById(R.id.iv_right);
        mCenterTv = (TextView) inflatedView.findViewById(R.id.tv_center);
        pointIv = (ImageView) inflatedView.findViewById(R.id.imv_point);
        mRightSubIv = (ImageView) inflatedView.findViewById(R.id.iv_right_sub_image);
        mRightSubTv = (TextView) inflatedView.findViewById(R.id.tv_right_sub_text);
        mRightSubContainer = (FrameLayout) inflatedView.findViewById(R.id.container_right_sub);
        mLine = (ImageView) inflatedView.findViewById(R.id.line);
    }

    public void init(AttributeSet attrs) {

        inflateView(R.layout.item_view);
        findViews();
        TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, R.styleable.Item);

        // Tries the attribute as a literal string first, then falls back to a string resource id,
        // with -1 marking an unset resource.
        String centerText = getAttrString(attrsArray, R.styleable.Item_center_text);
        if (TextUtils.isEmpty(centerText)) {
            int centerTextId = attrsArray.getResourceId(R.styleable.Item_center_text, -1);
            if (centerTextId != -1) {
                String text = getResources().getString(centerTextId);
                if (!TextUtils.isEmpty(text)) {
                    mCenterTv.setText(text);
                }
            }
        } else {
            mCenterTv.setText(centerText);
        }

        int leftDrawableId = attrsArray.getResourceId(R.styleable.Item_left_drawable, -1);
        if (leftDrawableId != -1) {
            mLeftIv.setImageResource(leftDrawableId);
        }

        int rightDrawableId = attrsArray.getResourceId(R.styleable.Item_right_drawable, -1);
        if (rightDrawableId != -1) {
            mRightIv.setImageResource(rightDrawableId);
        }

        int lineColor = getAttrColor(attrsArray, R.styleable.Item_line_color);
        // The line color is applied only when the returned int is greater than zero.
        if (lineColor > 0) {
            mLine.setBackgroundColor(lineColor);
        }

        // The left_margin_* attributes go to the center text's layout params and the
        // right_margin_* ones further down to the right sub container; each float is truncated to
        // int.
        float marginTop = getAttrDimension(attrsArray, R.styleable.Item_left_margin_top);
        float marginRight = getAttrDimension(attrsArray, R.styleable.Item_left_margin_right);
        float marginLeft = getAttrDimension(attrsArray, R.styleable.Item_left_margin_left);
        float marginBottom = getAttrDimension(attrsArray, R.styleable.Item_left_margin_bottom);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCenterTv.getLayoutParams();
        lp.topMargin = (int) marginTop;
        lp.leftMargin = (int) marginLeft;
        lp.rightMargin = (int) marginRight;
        lp.bottomMargin = (int) marginBottom;
        marginTop = getAttrDimension(attrsArray, R.styleable.Item_right_margin_top);
        marginRight = getAttrDimension(attrsArray, R.styleable.Item_right_margin_right);
        marginLeft = getAttrDimension(attrsArray, R.styleable.Item_right_margin_left);
        marginBottom = getAttrDimension(attrsArray, R.styleable.Item_right_margin_bottom);
        lp = (RelativeLayout.LayoutParams) mRightSubContainer.getLayoutParams();
        lp.topMargin = (int) marginTop;
        lp.leftMargin = (int) marginLeft;
        lp.rightMargin = (int) marginRight;
        lp.bottomMargin = (int) marginBottom;
        // Width and height are set unconditionally, so the right sub image takes whatever
        // getAttrDimension returns even when these attributes are absent.
        int rightImgHeight = (int) getAttrDimension(attrsArray, R.styleable.Item_right_img_height);
        int rightImgWidth = (int) getAttrDimension(attrsArray, R.styleable.Item_right_img_width);
        FrameLayout.LayoutParams imgLp = (FrameLayout.LayoutParams) mRightSubIv.getLayoutParams();
        imgLp.width = rightImgWidth;
        imgLp.height = rightImgHeight;
        int lineMarginLeft = (int) getAttrDimension(attrsArray, R.styleable.Item_line_margin_left);
        int lineMarginRight = (int) getAttrDimension(attrsArray, R.styleable.Item_line_margin_right);
        RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
        lineLp.leftMargin = lineMarginLeft;
        lineLp.rightMargin = lineMarginRight;

        int allTextColor = getAttrColor(attrsArray, R.styleable.Item_all_text_color);
        // Zero, fully transparent black, is treated as unset; any other color is shared by the
        // center and right sub text.
        if (allTextColor != 0) {
            mCenterTv.setTextColor(allTextColor);
            mRightSubTv.setTextColor(allTextColor);
        }

        // Returns the TypedArray for reuse; no attribute may be read from it after this.
        attrsArray.recycle();

    }

    public ImageView getRightSubIv() {
        return mRightSubIv;
    }

    public TextView getRightSubText() {
        return mRightSubTv;
    }

    /**
     * Hides the divider on the last row: for itemSize 3, positions 0 and 1 show it and position 2
     * does not. INVISIBLE keeps the line's space, so every row keeps the same height.
     */
    public void position(int itemPosition, int itemSize) {
        int visibility;
        if (itemSize == 1 || itemPosition == itemSize - 1) {
            visibility = View.INVISIBLE;
        } else {
            visibility = View.VISIBLE;
        }
        mLine.setVisibility(visibility);
    }

    public void setCenterText(String text) {
        mCenterTv.setText(text);
    }

    public void setLeftDrawable(int drawableId) {
        mLeftIv.setImageResource(drawableId);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRedDotVisibility(int visibilty){
        pointIv.setVisibility(visibilty);
    }

    public void setRightDrawable(int drawableId) {
        mRightIv.setImageResource(drawableId);
    }

    public void setRightSubText(String text) {
        mRightSubTv.setText(text);
    }

    public class Builder {
        public Builder leftText() {
            return this;
        }

        public Builder rightText() {
            return this;
        }

        public Builder rightDrawable() {
            return this;
        }

        public Builder lineMargin() {
            return this;
        }
    }

}
