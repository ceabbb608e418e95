// Stand-in for SmartRefreshLayout v1 (not served on Maven Central): the layout type handed to listeners and indicators.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
