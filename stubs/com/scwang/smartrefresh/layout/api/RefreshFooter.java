// Stand-in for SmartRefreshLayout v1 (not served on Maven Central): pull-up (load more) indicator.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return true when the footer shows the no-more-data state itself */
    boolean setNoMoreData(boolean noMoreData);
}
