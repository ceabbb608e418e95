/*
 * Triggers loading of the next page when a RecyclerView stops scrolling near the end of its last
 * page of PAGE_SIZE items. The host forwards scroll state changes, supplies a RefreshProxy, and
 * calls finishRefresh when loading ends; until then further triggers are suppressed.
 */
package com.i61.base.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braririo.log.LogUtil;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class ListPageHelper {

    public static final int PAGE_SIZE = 20;
    private RefreshProxy mProxy;
    private boolean isRequesting;

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getAdapter() != null) {
            // The layout manager must be a VirtualLayoutManager, otherwise this cast throws.
            LinearLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            int itemCount = recyclerView.getAdapter().getItemCount();
            // Ceiling division: 35 items make one full page plus a partial one, so pageCount is 2.
            int pageCount = itemCount / PAGE_SIZE + (itemCount % PAGE_SIZE > 0 ? 1 : 0);
            LogUtil.info("pageCount:" + pageCount);
            // 获取最后一个完全显示的item position
            int position = layoutManager.findLastCompletelyVisibleItemPosition();
            LogUtil.info("position:" + position);
            // With 35 items the position must exceed 20 and leave a remainder above 10 when
            // divided by 20, so positions 31 to 34 trigger a refresh and 21 to 30 do not.
            boolean needRefresh = position > (pageCount - 1) * PAGE_SIZE && position % PAGE_SIZE > 10;
            if (!needRefresh) return;
            if (isRequesting) return;
            LogUtil.info("needRefresh--->" + needRefresh);
            if (mProxy != null) {
                // Set only when a proxy exists, so without one nothing is blocked and a later
                // scroll can trigger once a proxy is attached.
                isRequesting = true;
                mProxy.startRefresh();
            }
        }
    }


    public void finishRefresh(){
        isRequesting = false;
    }

    /**
     * 设置代理
     * @param proxy 刷新代理
     */
    public void setRefreshProxy(RefreshProxy proxy) {
        mProxy = proxy;
    }

    /**
     * 刷新代理
     */
    public interface RefreshProxy {
        /**
         * 停止滚动且最后完全显示的位置在最后一页第11项之后时调用
         */
        void startRefresh();
    }
}
