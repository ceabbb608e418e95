/*
 * Shows a one-row section header in a vlayout list: a title, an optional "more" view with a click
 * callback, and margins, padding, text size, background and centering. Builder collects these
 * values, and build passes them to the private constructor, which copies them into fields.
 * viewBindData applies them to the views of view_home_title_2 on each bind. A size or background
 * value of 0 means the layout's own value is kept.
 */
package com.i61.ailesson.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.i61.ailesson.R;
import com.i61.base.ui.vlayout.adapter.BaseAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TitleAdapter extends BaseAdapter {

    private String title;

    private boolean isShowMore;

    private int bottomMargin;

    private int topMargin;

    private int leftMargin;

    private int rightMargin;

    private int topPadding;

    private int bottomPadding;

    /**
     * Kept only when show-more was enabled at build time; otherwise null, even if the builder had
     * a listener.
     */
    private ReadMoreClickListener listener;

    /**
     * Text size in scaled pixels, because setTextSize(float) uses sp; 0 or below keeps the size
     * from the XML.
     */
    private int titleSize;

    private boolean layoutCenter = false;

    private int titleBgColorRes;

    public interface ReadMoreClickListener {


        void onClick(Context context);

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, the title itself.
        return 1;
    }

    @Override
    public int getItemId() {
        return R.layout.view_home_title_2;
    }

    @Override
    public void viewBindData(VH holder, int position) {
        // With a null or empty title nothing is bound, so the views keep their XML state or
        // whatever an earlier bind set.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        RelativeLayout layout = holder.getView(R.id.ll_home_title_2);
        View moreView = holder.getView(R.id.ll_home_title_more_2);
        // New params are made on each bind and replace the layout's own params below, so width is
        // always match_parent and height wrap_content. For example, leftMargin(16) and
        // topMargin(8) give setMargins(16, 8, 0, 0).
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        // Horizontal padding is forced to 0, so any left or right padding from the XML is dropped.
        layout.setPadding(0, topPadding, 0, bottomPadding);
        // An unset titleBgColor is 0, so the XML background stays; real resource ids are positive
        // and pass this check.
        if (titleBgColorRes > 0) {
            layout.setBackgroundResource(titleBgColorRes);
        }
        moreView.setVisibility(isShowMore?View.VISIBLE:View.GONE);
        // A new lambda replaces the click listener on every bind; with no listener, the more view
        // can be visible but gets no click handling here.
        if (listener != null) {
            moreView.setOnClickListener((view) -> {
                listener.onClick(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        layout.setLayoutParams(layoutParams);
        TextView textView = holder.getView(R.id.tv_home_title_2);
        textView.setText(title);
        if (titleSize > 0) {
            textView.setTextSize(titleSize);
        }
        if (layoutCenter) {
            // The cast requires the title's parent to be a RelativeLayout; CENTER_IN_PARENT is
            // added to its existing params rather than to new ones.
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(titleLayoutParams);
        }
    }


    private TitleAdapter(@NonNull Builder builder) {
        super(Builder.getContext(builder), Builder.getHelper(builder));
        this.title = Builder.getTitle(builder);
        this.isShowMore = Builder.isShowMore(builder);
        this.bottomMargin = Builder.getBottomMarginPx(builder);
        this.topMargin = Builder.getTopMarginPx(builder);
        this.leftMargin = Builder.getLeftMarginPx(builder);
        this.rightMargin = Builder.getRightMarginPx(builder);
        this.topPadding = Builder.getTopPadding(builder);
        this.bottomPadding = Builder.getBottomPadding(builder);
        this.titleSize = Builder.getTitleSize(builder);
        this.layoutCenter = Builder.isLayoutCenter(builder);
        this.titleBgColorRes = Builder.getTitleBgColorRes(builder);
        // The listener is dropped unless show-more is on, so setReadMoreClickListener without
        // setIsShowMore(true) gives a title with no click handling.
        if (isShowMore) {
            this.listener = Builder.getListener(builder);
        }

    }

    /**
     * Fields left unset stay 0, false or null, which viewBindData reads as no margin, no padding,
     * XML text size and background, not centered, and more hidden.
     */
    public static class Builder {

        private boolean layoutCenter = false;

        private int titleBgColorRes;

        private int titleSize;

        private int leftMarginPx;

        private int rightMarginPx;

        private Context context;

        private BaseLayoutHelper helper;

        private String title;

        private boolean isShowMore;

        private int bottomMarginPx;

        private int topMarginPx;

        private int bottomPadding;

        private int topPadding;

        private ReadMoreClickListener listener;


        /**
         * context and helper go to the base adapter; title may be empty, in which case binding
         * does nothing.
         */
        public Builder(Context context, BaseLayoutHelper helper, String title) {
            this.context = context;
            this.helper = helper;
            this.title = title;
        }

        public Builder setReadMoreClickListener(ReadMoreClickListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * Margins and paddings are raw pixels applied unchanged, so convert dp first; for example,
         * 8dp at density 2.0 is 16.
         */
        public Builder bottomMargin(@Px int px) {
            this.bottomMarginPx = px;
            return this;
        }

        public Builder topMargin(@Px int px) {
            this.topMarginPx = px;
            return this;
        }

        public Builder leftMargin(@Px int px) {
            this.leftMarginPx = px;
            return this;
        }

        public Builder rightMargin(@Px int px) {
            this.rightMarginPx = px;
            return this;
        }


        public Builder bottomPadding(@Px int px) {
            this.bottomPadding = px;
            return this;
        }

        public Builder topPadding(@Px int px) {
            this.topPadding = px;
            return this;
        }


        public Builder setIsShowMore(boolean isShowMore) {
            this.isShowMore = isShowMore;
            return this;
        }

        /**
         * These static accessors read the builder's private fields for the adapter's constructor;
         * they are not chained setters.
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

        public static boolean isShowMore(Builder builder) {
            return builder.isShowMore;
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

        public static int getTopPadding(Builder builder) {
            return builder.topPadding;
        }

        public static int getBottomPadding(Builder builder) {
            return builder.bottomPadding;
        }

        public static ReadMoreClickListener getListener(Builder builder) {
            return builder.listener;
        }

        public static int getTitleSize(Builder builder) {
            return builder.titleSize;
        }

        public static boolean isLayoutCenter(Builder builder) {
            return builder.layoutCenter;
        }


        /**
         * Passed to TextView.setTextSize(float), so 14 means 14sp, not 14 pixels.
         */
        public Builder titleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public static int getTitleBgColorRes(Builder builder) {
            return builder.titleBgColorRes;
        }


        public Builder titleBgColor(@ColorRes int titleBgColorRes) {
            this.titleBgColorRes = titleBgColorRes;
            return this;
        }

        /**
         * A one-way switch; no builder method turns centering back off.
         */
        public Builder layoutCenter() {
            this.layoutCenter = true;
            return this;
        }

        /**
         * Each call makes a new adapter from the current values, so one builder can produce
         * several adapters.
         */
        public TitleAdapter build() {
            return new TitleAdapter(this);
        }
    }


}
