// Stand-in for SmartRefreshLayout v1 (not served on Maven Central): what the layout tells a header or footer.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /** @return milliseconds the finished state stays shown before the indicator closes */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
