// Stand-in for SmartRefreshLayout v1 (not served on Maven Central): pull-down indicator.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
