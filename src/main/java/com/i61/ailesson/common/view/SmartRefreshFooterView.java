/*
 * Load-more footer for a SmartRefreshLayout. It shows a loading view while pulling, releasing or
 * loading, a finish or failure text when loading ends, and a no-more-data text once
 * setNoMoreData(true) is called. While mNoMoreData is set, onFinish, onStartAnimator and
 * onStateChanged leave the views alone, so the no-more-data text stays in place. The text strings
 * are static and are filled by the one-argument constructor after the three-argument constructor
 * has inflated the layout.
 */
package com.i61.ailesson.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braririo.log.LogUtil;
import com.i61.ailesson.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class SmartRefreshFooterView extends InternalAbstract implements RefreshFooter {
    private TextView mFooterText;
    private View mFooterGifImageView;
    private boolean mNoMoreData = false;
    /**
     * These static fields are shared by all instances and are assigned only by the one-argument
     * constructor; views created through the attribute constructors leave them as they were.
     */
    public static String REFRESH_FOOTER_PULLING;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_RELEASE;
    public static String REFRESH_FOOTER_FINISH;
    public static String REFRESH_FOOTER_FAILED;
    public static String REFRESH_FOOTER_NOTHING;

    public SmartRefreshFooterView(Context context) {
        this(context, null);
        REFRESH_FOOTER_PULLING = context.getResources().getString(R.string.refresh_footer_pulling);
        REFRESH_FOOTER_LOADING = context.getResources().getString(R.string.refresh_footer_loading);
        REFRESH_FOOTER_RELEASE = context.getResources().getString(R.string.refresh_footer_release);
        REFRESH_FOOTER_FINISH = context.getResources().getString(R.string.refresh_footer_finish);
        REFRESH_FOOTER_FAILED = context.getResources().getString(R.string.refresh_footer_failed);
        REFRESH_FOOTER_NOTHING = context.getResources().getString(R.string.refresh_footer_nothing);
    }

    public SmartRefreshFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_refresh_footer, this);
        mFooterText = view.findViewById(R.id.item_tv);
        mFooterGifImageView = view.findViewById(R.id.item_refresh_loading);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (mNoMoreData) {
            // Returns 0 without calling the base class, and leaves the no-more-data text shown.
            return 0;
        }
        // Swaps the loading view for the result text before the base class handles the finish.
        mFooterGifImageView.setVisibility(View.GONE);
        mFooterText.setVisibility(View.VISIBLE);
        if (success) {
            mFooterText.setText(REFRESH_FOOTER_FINISH);
        } else {
            mFooterText.setText(REFRESH_FOOTER_FAILED);
        }
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
        if (!mNoMoreData) {
            // With no more data, the base start animation is skipped.
            super.onStartAnimator(layout, headerHeight, extendHeight);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Logs every state change, even while the no-more-data text is showing.
        LogUtil.debug("onStateChanged.newState: " + newState);
        if (mNoMoreData) {
            return;
        }
        // Hides both views first, so any state other than the three loading states leaves both
        // hidden.
        mFooterGifImageView.setVisibility(View.GONE);
        mFooterText.setVisibility(View.GONE);
        switch (newState) {
            case PullUpToLoad:
            case ReleaseToLoad:
            case Loading:
                mFooterGifImageView.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change of value. Turning the flag off puts back the loading view and
        // hides the text; the method returns true in every case.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (mNoMoreData) {
                mFooterText.setText(REFRESH_FOOTER_NOTHING);
                mFooterText.setVisibility(VISIBLE);
                mFooterGifImageView.setVisibility(GONE);
            } else {
                mFooterText.setText(REFRESH_FOOTER_PULLING);
                mFooterText.setVisibility(View.GONE);
                mFooterGifImageView.setVisibility(VISIBLE);
            }
        }
        return true;
    }
}
