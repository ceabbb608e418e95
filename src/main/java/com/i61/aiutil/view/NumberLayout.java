/*
 * Shows three number slots that each display either a placeholder dot image or a digit.
 * Construction inflates the bound layout straight into this view, then collects the dot images and
 * text views into two arrays that share the same index per slot. setInputNumbers is the only entry
 * point after that: an empty list shows all three dots with blank text, otherwise slot i hides its
 * dot and shows numbers.get(i).
 */
package com.i61.aiutil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i61.aiutil.databinding.ItemNumberBinding;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 数词内容区Layout
 */
public class NumberLayout extends LinearLayout {

    private ItemNumberBinding binding;
    public TextView[] numberViews;
    public ImageView[] pointImages;
    public LinearLayout numberContainer;
    private Context mContext;

    public NumberLayout(Context context) {
        this(context, null);
    }

    public NumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        binding = ItemNumberBinding.inflate(LayoutInflater.from(mContext), this, true);

        // Slot i pairs pointImages[i] with numberViews[i], so both arrays must stay the same
        // length and in the same order.
        pointImages = new ImageView[]{binding.imgPoint1, binding.imgPoint2, binding.imgPoint3};
        numberViews = new TextView[]{binding.tvNumber1, binding.tvNumber2, binding.tvNumber3};

        numberContainer = binding.containerNumber;
    }

    //数组长度应该是3
    public void setInputNumbers(@NotNull List<Integer> numbers) {

        //如果数组为空，显示"•"点
        if (numbers == null || numbers.size() <= 0) {
            // The empty case resets every slot, because slots filled by an earlier call would
            // otherwise keep their digits.
            for (int i = 0; i < numberViews.length; i++) {
                pointImages[i].setVisibility(View.VISIBLE);
                numberViews[i].setText("");
            }
        } else {
            // Only slots 0 to size-1 are touched, so with two numbers the third slot keeps
            // whatever dot or text an earlier call left.
            for (int i = 0; i < numbers.size(); i++) {
                pointImages[i].setVisibility(View.GONE);
                // String concatenation turns the Integer into text, e.g. 7 shows "7".
                numberViews[i].setText("" + numbers.get(i));
            }
        }
    }
}
