/*
 * Base view holder for one list item that stores top, middle, bottom, left and right margins and
 * writes them into the item view's RecyclerView layout params according to position. The first
 * item gets the outer start margin, the last gets the middle margin plus the outer end margin, and
 * every other item gets only the middle margin, so neighbouring items are separated by one middle
 * gap. The default bindData applies the vertical variant; subclasses may override it to use the
 * horizontal one.
 */
package com.i61.ailesson.ar.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseItemViewHolder<E> extends BaseViewHolder{
    public static final int DEFAULT_TOP_MARGIN = 0;
    public static final int DEFAULT_MIDDLE_MARGIN = 0;
    public static final int DEFAULT_BOTTOM_MARGIN = 0;
    public static final int DEFAULT_LEFT_MARGIN = 0;
    public static final int DEFAULT_RIGHT_MARGIN = 0;
    /**
     * middleMargin is shared by both directions, so whichever of setVerticalMargin and
     * setHorizonMargin runs last decides its value.
     */
    public int topMargin = DEFAULT_TOP_MARGIN;
    public int middleMargin = DEFAULT_MIDDLE_MARGIN;
    public int bottomMargin = DEFAULT_BOTTOM_MARGIN;
    public int leftMargin = DEFAULT_LEFT_MARGIN;
    public int rightMargin = DEFAULT_RIGHT_MARGIN;

    public BaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setVerticalMargin(int top, int middle, int bottom) {
        this.topMargin = top;
        this.middleMargin = middle;
        this.bottomMargin = bottom;
    }
    public void setHorizonMargin(int left, int middle, int right) {
        this.leftMargin = left;
        this.middleMargin = middle;
        this.rightMargin = right;
    }
    /**
     * 设置每个Item的View对于RecyclerView的Margin值
     *
     * @param itemCount Item个数
     * @param position  Item所处的位置
     */
    public void setItemViewVerticalMargin(final int itemCount, final int position) {
        setItemViewVerticalMargin(itemCount, position,
                this.topMargin, this.middleMargin, this.bottomMargin);
    }
    /**
     * 设置每个Item的View对于RecyclerView的Margin值
     *
     * @param itemCount Item个数
     * @param position  Item所处的位置
     */
    public void setItemViewHorizontalMargin(final int itemCount, final int position) {
        setItemViewHorizontalMargin(itemCount, position,
                this.leftMargin, this.middleMargin, this.rightMargin);
    }

    /**
     * Does nothing unless the item view's layout params are RecyclerView layout params. Example
     * with left 16, middle 8, right 16 and three items: position 0 gets 16 left and 0 right,
     * position 1 gets 8 left and 0 right, and position 2 gets 8 left and 16 right. A single item
     * matches the first branch, so it gets no right margin.
     */
    public void setItemViewHorizontalMargin(final int itemCount, final int position,
                                            final int leftMargin, final int middleMargin, final int rightMargin) {
        if(itemView != null){
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                if (position == 0) {
                    ((RecyclerView.LayoutParams) layoutParams).leftMargin = leftMargin;
                    ((RecyclerView.LayoutParams) layoutParams).rightMargin = 0;
                } else if (position == itemCount - 1) {
                    ((RecyclerView.LayoutParams) layoutParams).leftMargin = middleMargin;
                    ((RecyclerView.LayoutParams) layoutParams).rightMargin = rightMargin;
                } else {
                    ((RecyclerView.LayoutParams) layoutParams).leftMargin = middleMargin;
                    ((RecyclerView.LayoutParams) layoutParams).rightMargin = 0;
                }
                // Setting the params again makes the view request a new layout with the changed
                // margins.
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置每个Item的View对于RecyclerView的Margin值
     *
     * @param itemCount Item个数
     * @param position  Item所处的位置
     */
    public void setItemViewVerticalMargin(final int itemCount, final int position,
                                          final int topMargin, final int middleMargin, final int bottomMargin) {
        // Follows the same rules as the horizontal version on the vertical axis: the first item
        // gets only the top margin, the last gets the middle gap and the bottom margin, and the
        // others get only the middle gap.
        if(itemView != null){
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                if (position == 0) {
                    ((RecyclerView.LayoutParams) layoutParams).topMargin = topMargin;
                    ((RecyclerView.LayoutParams) layoutParams).bottomMargin = 0;
                } else if (position == itemCount - 1) {
                    ((RecyclerView.LayoutParams) layoutParams).topMargin = middleMargin;
                    ((RecyclerView.LayoutParams) layoutParams).bottomMargin = bottomMargin;
                } else {
                    ((RecyclerView.LayoutParams) layoutParams).topMargin = middleMargin;
                    ((RecyclerView.LayoutParams) layoutParams).bottomMargin = 0;
                }
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The default binding only applies vertical margins, so an override that does not call it must
     * set the margins itself.
     */
    public void bindData(E item, int itemCount, int position) {
        setItemViewVerticalMargin(itemCount, position);
    }
}
