/*
 * Base activity for screens whose content is one RecyclerView, driven by a vlayout DelegateAdapter
 * inside a SmartRefreshLayout, with a ViewStatus overlay for network and empty states.
 * createContentView inflates view_list; initView then looks up the recycler, refresh layout and
 * status view and builds the adapter chain from the subclass's onCreateAdapters. Pull-to-refresh
 * stays off until a subclass passes a listener to setOnRefreshCallback, and the completion methods
 * close whichever indicator is running. Scroll events and status-view retries go to overridable
 * hooks.
 */
package com.i61.ailesson.mvp.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braririo.log.LogUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.i61.ailesson.common.view.SmartRefreshFooterView;
import com.i61.ailesson.common.view.SmartRefreshHeaderView;
import com.i61.base.base.BaseActivity;
import com.i61.base.mvp.IPresenter;
import com.i61.base.ui.ViewStatus;
import com.i61.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<P extends IPresenter> extends BaseActivity<P> {
    private SmartRefreshLayout refreshLayout;
    /**
     * Each pair of names on these lines is given the same object by one chained assignment in
     * initView or initRecycler, so either name may be used.
     */
    public RecyclerView recyclerView, mRecycler;
    public List<DelegateAdapter.Adapter> adapters, mAdapters;
    public DelegateAdapter delegateAdapter;
    public ViewStatus viewStatus, mStatusLayout;
    public View listView;

    @Override
    public void onNetworkFailUI() {
        LogUtil.info(tag, "onNetworkFailUI");
        refreshComplete();
        loadMoreComplete();
        // Both refresh and load-more indicators are finished first, so no spinner is left running
        // behind the network-error state.
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE, getString(com.i61.ailesson.R.string.no_net_available), com.i61.ailesson.R.mipmap.pic_netwrong, null);
    }

    @Override
    public final void showPayAttentionPurchaseUI() {
        LogUtil.info(tag, "showPayAttentionPurchaseUI");
        refreshComplete();
        loadMoreComplete();
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_CUSTOM_PROMPT,
                getString(com.i61.ailesson.R.string.course_empty_content),
                com.i61.ailesson.R.mipmap.pic_withoutclass_default,
                null);
    }


    @Override
    public View createContentView() {
        listView = createListView();
        return listView;
    }

    public View createListView() {
        return LayoutInflater.from(this).inflate(com.i61.ailesson.R.layout.view_list, null, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        mRecycler = recyclerView = (RecyclerView) findViewById(R.id.view_recycler);
        refreshLayout = (SmartRefreshLayout) findViewById(com.i61.ailesson.R.id.layout_refresh);
        mStatusLayout = viewStatus = (ViewStatus) findViewById(R.id.lay_view_status);
        // A retry action in the status view calls loadRetry, which does nothing unless a subclass
        // overrides it.
        viewStatus.setStatusListener(() -> loadRetry());
        // initRecycler uses recyclerView and refreshLayout from the lookups above, so it must stay
        // after them.
        initRecycler();
        initTitle(new TitleBuilder());
    }

    abstract public List<DelegateAdapter.Adapter> onCreateAdapters();

    private void initRecycler(){
        // Refresh starts disabled and is only enabled by setOnRefreshCallback with a non-null
        // listener.
        refreshLayout.setEnabled(false);
        VirtualLayoutManager.enableDebugging(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        // Subclass adapters are copied into a new list; this list is passed to setAdapters and is
        // the one notifyDataChange iterates.
        mAdapters = adapters = new ArrayList<>();
        adapters.addAll(onCreateAdapters());
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onRecyclerScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onRecyclerScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    public final void notifyDataChange() {
        recyclerView.getAdapter().notifyDataSetChanged();
        for (DelegateAdapter.Adapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
        delegateAdapter.notifyDataSetChanged();
    }

    public final void resetNoMoreData() {
        refreshLayout.resetNoMoreData();
    }

    /**
     * A null listener is ignored and refresh stays disabled; a non-null one enables
     * pull-to-refresh and installs the app's header and footer views.
     */
    public final void setOnRefreshCallback(OnRefreshListener listener) {
        if (listener != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(listener);
            refreshLayout.setRefreshHeader(new SmartRefreshHeaderView(getContext()));
            refreshLayout.setRefreshFooter(new SmartRefreshFooterView(getContext()));
        }
    }

    public final void setOnLoadMoreCallback(OnLoadMoreListener listener) {
        if (listener != null) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(listener);
        }
    }

    public void loadRetry() {
    }

    public final void refreshComplete() {
        refreshLayout.finishRefresh();
    }

    public final void loadMoreComplete() {
        // Passing true ends load-more as a success, whereas finishLoadMoreWithNoMoreData also
        // marks the list exhausted until resetNoMoreData is called.
        refreshLayout.finishLoadMore(true);
    }

    public final void finishLoadMoreWithNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
