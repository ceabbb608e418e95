/*
 * Renders a single course-card section header in a vlayout-based CMS list, with a looping Lottie
 * animation. The item's title, margins, text size and centring come from a Builder. build() hands
 * the Builder to the private constructor, which copies each value out through the Builder's static
 * getters. viewBindData applies those values to the inflated header each time the item is bound.
 */
package com.i61.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.braririo.log.LogUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.i61.cms.R;

public class DelegateAdapterCourseCardTitleCms extends CmsBaseAdapter {
    /**
     * Asset path loaded into the card's Lottie view on every bind.
     */
    public static final String GUBI_COURSE_CARD_ANIM = "lottie/course_card_gubi_anim.json";
    public static final String GUBI_CENTRAL_CARD_ANIM = "lottie/lottie_central_card_anim.json";

    private String title;
    private boolean isShowMore;
    private ReadMoreClickListener listener;
    private int topMargin;
    private int bottomMargin;
    private int leftMargin;
    private int rightMargin;
    private int titleSize;
    private boolean layoutCenter = false;


    private DelegateAdapterCourseCardTitleCms(@NonNull DelegateAdapterCourseCardTitleCms.Builder builder) {
        // The context and layout helper come straight from the Builder.
        super(Builder.getContext(builder), Builder.getHelper(builder), 0L);
        this.title = Builder.getTitle(builder);
        this.isShowMore = Builder.getIsShowMore(builder);
        this.bottomMargin = Builder.getBottomMarginPx(builder);
        this.topMargin = Builder.getTopMarginPx(builder);
        this.leftMargin = Builder.getLeftMarginPx(builder);
        this.rightMargin = Builder.getRightMarginPx(builder);
        this.titleSize = Builder.getTitleSize(builder);
        this.layoutCenter = Builder.isLayoutCenter(builder);
        // The listener is kept only when show-more is on, so a listener set while isShowMore is
        // false is dropped.
        if (this.isShowMore) {
            this.listener = Builder.getListener(builder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type, the same value DelegateAdapterTitleCms returns.
        return 10001;
    }

    @Override
    public int getItemCount() {
        // The header is always exactly one item.
        return 1;
    }

    @Override
    public int getItemId() {
        // Returns a layout resource, R.layout.cms_course_card_title, not a per-item id.
        return R.layout.cms_course_card_title;
    }


    @Override
    public void viewBindData(VH vh, int position) {
        // With a null or empty title nothing is bound, so margins, text and animation stay as the
        // layout inflated them.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        FrameLayout layout = vh.getView(R.id.ll_home_title);
        // The cast assumes the header's parent is a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Only positive values override the layout's own margins, so a Builder value left at 0
        // keeps the XML margin and negative margins cannot be applied. For example, topMargin 24
        // sets 24 px while bottomMargin 0 leaves the inflated value.
        if (topMargin > 0) {
            params.topMargin = topMargin;
        }
        if (bottomMargin > 0) {
            params.bottomMargin = bottomMargin;
        }
        if (leftMargin > 0) {
            params.leftMargin = leftMargin;
        }
        if (rightMargin > 0) {
            params.rightMargin = rightMargin;
        }

        LogUtil.debug("titlemargin left:" + params.leftMargin + ",bottom:" + params.bottomMargin);
        // Reassigning the params is what makes the view pick up the new margins on its next layout
        // pass.
        layout.setLayoutParams(params);

        TextView tv = vh.getView(R.id.tv_home_title);
        tv.setText(this.title);
        if (titleSize > 0) {
            // setTextSize(float) treats the value as sp, so 16 gives 16 sp text; 0 keeps the
            // layout's size.
            tv.setTextSize(titleSize);
        }
        if (layoutCenter) {
            // Assumes the title's parent is a RelativeLayout. The rule is only ever added, never
            // removed, so once set it stays on these params.
            RelativeLayout.LayoutParams paramsTitleText = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            paramsTitleText.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(paramsTitleText);
        }
        com.airbnb.lottie.LottieAnimationView lav = vh.getView(R.id.lav_course_card);
        lav.setAnimation(GUBI_COURSE_CARD_ANIM);
        // The animation loops from its start indefinitely. Every bind calls playAnimation again.
        lav.setRepeatCount(LottieDrawable.INFINITE);
        lav.setRepeatMode(LottieDrawable.RESTART);
        lav.playAnimation();

    }

    /**
     * Collects header options, with every setter returning the Builder for chaining. Int options
     * left unset stay 0, which viewBindData reads as "keep the layout value".
     */
    public static class Builder {
        private Context context;
        private BaseLayoutHelper helper;
        private String title;
        private boolean isShowMore;
        private int bottomMarginPx;
        private int topMarginPx;
        private int leftMarginPx;
        private int rightMarginPx;
        private int titleSize;
        private boolean layoutCenter = false;

        public Builder(Context context, BaseLayoutHelper helper, String title) {
            this.context = context;
            this.helper = helper;
            this.title = title;
        }

        public Builder titleSize(int size) {
            this.titleSize = size;
            return this;
        }

        /**
         * Values are pixels and are copied as given; zero or negative values are ignored at bind
         * time.
         */
        public Builder bottomMargin(@Px int bottomMarginPx) {
            this.bottomMarginPx = bottomMarginPx;
            return this;
        }

        public Builder topMargin(@Px int topMarginPx) {
            this.topMarginPx = topMarginPx;
            return this;
        }

        public Builder leftMargin(@Px int leftMarginPx) {
            this.leftMarginPx = leftMarginPx;
            return this;
        }

        public Builder rightMargin(@Px int rightMarginPx) {
            this.rightMarginPx = rightMarginPx;
            return this;
        }

        public Builder layoutCenter() {
            this.layoutCenter = true;
            return this;
        }

        public Builder setIsShowMore(boolean isShowMore) {
            this.isShowMore = isShowMore;
            return this;
        }

        private ReadMoreClickListener listener;

        public Builder setReadMoreClickListener(ReadMoreClickListener listener) {
            this.listener = listener;
            return this;
        }

        public DelegateAdapterCourseCardTitleCms build() {
            // Each call creates a new adapter from the Builder's current values, so one Builder
            // can produce several adapters.
            return new DelegateAdapterCourseCardTitleCms(this);
        }

        /**
         * The static accessors are how the private constructor reads each option out of the
         * Builder.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static BaseLayoutHelper getHelper(Builder builder) {
            return builder.helper;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static boolean getIsShowMore(Builder builder) {
            return builder.isShowMore;
        }

        public static ReadMoreClickListener getListener(Builder builder) {
            return builder.listener;
        }

        public static int getBottomMarginPx(Builder builder) {
            return builder.bottomMarginPx;
        }

        public static int getTopMarginPx(Builder builder) {
            return builder.topMarginPx;
        }

        public static int getLeftMarginPx(Builder builder) {
            return builder.leftMarginPx;
        }

        public static int getRightMarginPx(Builder builder) {
            return builder.rightMarginPx;
        }

        public static int getTitleSize(Builder builder) {
            return builder.titleSize;
        }

        public static boolean isLayoutCenter(Builder builder) {
            return builder.layoutCenter;

        }
    }

    /**
     * Declared separately from DelegateAdapterTitleCms.ReadMoreClickListener, so the two are
     * distinct, incompatible types.
     */
    public interface ReadMoreClickListener {
        void onClick(Context context);
    }
}
