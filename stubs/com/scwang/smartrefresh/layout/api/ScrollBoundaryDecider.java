// Stand-in for SmartRefreshLayout v1 (not served on Maven Central): decides when the content is at its ends.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
