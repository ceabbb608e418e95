/*
 * Pull-to-refresh header for a SmartRefreshLayout. It inflates a layout with a title text and a
 * Lottie animation view, hides the title, and then sets the title text for the pulling, release,
 * refreshing, finished and failed states. The text strings are static and are filled only by the
 * one-argument constructor.
 */
package com.i61.ailesson.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.ailesson.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class SmartRefreshHeaderView extends InternalAbstract implements RefreshHeader {
    private TextView mTitleText;
    private LottieAnimationView mHeaderGifImageView;
    /**
     * Shared by all instances; created through the attribute constructors, they stay as the last
     * one-argument construction left them.
     */
    public static String REFRESH_HEADER_PULLING;
    public static String REFRESH_HEADER_LOADING;
    public static String REFRESH_HEADER_RELEASE;
    public static String REFRESH_HEADER_FINISH;
    public static String REFRESH_HEADER_FAILED;

    public SmartRefreshHeaderView(Context context) {
        this(context, null);
        REFRESH_HEADER_PULLING = context.getResources().getString(R.string.refresh_header_pulling);
        REFRESH_HEADER_LOADING = context.getResources().getString(R.string.refresh_header_loading);
        REFRESH_HEADER_RELEASE = context.getResources().getString(R.string.refresh_header_release);
        REFRESH_HEADER_FINISH = context.getResources().getString(R.string.refresh_header_finish);
        REFRESH_HEADER_FAILED = context.getResources().getString(R.string.refresh_header_failed);
    }

    public SmartRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout, so the lookups find the child views of
        // this header.
        View view = LayoutInflater.from(context).inflate(R.layout.item_refresh_header, this);
        mTitleText = view.findViewById(R.id.item_tv);
        //关闭标题
        mTitleText.setVisibility(View.GONE);
        // The animation view is only looked up here; no method shown starts or stops it.
        mHeaderGifImageView = view.findViewById(R.id.item_refresh_loading);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (success) {
            // Sets the result text, then returns whatever the base class returns for the finish.
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Any other state keeps the previous title text.
        switch (newState) {
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
        }
    }
}
