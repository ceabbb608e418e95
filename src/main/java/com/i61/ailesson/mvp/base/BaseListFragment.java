/*
 * Base fragment for a paged list screen: a RecyclerView fed by a vlayout DelegateAdapter inside a
 * SmartRefreshLayout, with a ViewStatus overlay for error and empty states. onCreateView inflates
 * the layout and findViews looks up the views; onActivityCreated then builds the adapter chain
 * through initRecycler and marks the fragment prepared. The first data load goes through
 * onLazyLoad, which runs once the fragment is both prepared and reported visible, whichever comes
 * last. onDestroyView drops the view references, so methods that touch views need a live view.
 */
package com.i61.ailesson.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.braririo.log.LogUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.i61.ailesson.common.view.SmartRefreshFooterView;
import com.i61.ailesson.common.view.SmartRefreshHeaderView;
import com.i61.base.base.BaseNFragment;
import com.i61.base.mvp.IPresenter;
import com.i61.base.ui.ViewStatus;
import com.i61.base.util.ListPageHelper;
import com.i61.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有列表RecyclerView的基类，提供懒加载功能
 * P 网络请求Presenter
 */
public abstract class BaseListFragment<P extends IPresenter> extends BaseNFragment<P> {

    public final String TAG = this.getClass().getSimpleName();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView, mRecycler;
    public List<DelegateAdapter.Adapter> adapters;
    public DelegateAdapter delegateAdapter;
    public RecyclerView.RecycledViewPool recycledViewPool;
    public List<DelegateAdapter.Adapter> delegateAdapters, mDelegateAdapters;
    public ViewStatus viewStatus, mStatusLayout;
    public View rootView;
    /**
     * Created fresh in findViews and fed every scroll-state change of the recycler.
     */
    public ListPageHelper pageHelper;

    /**
     * 标志已经初始化完成。
     */
    private boolean isPrepared;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean isLazyLoaded;

    /**
     * 懒加载
      */
    private void lazyLoad() {
        // Three gates: the user-visible hint must be true, onActivityCreated must have built the
        // recycler, and no earlier load may have run. isLazyLoaded is never reset, so onLazyLoad
        // runs at most once per fragment instance, even if the view is destroyed and rebuilt.
        if (!getUserVisibleHint() || !isPrepared || isLazyLoaded) {
            return;
        }

        onLazyLoad();
        // The flag is set only after onLazyLoad returns, so a load that throws can be attempted
        // again on the next call.
        isLazyLoaded = true;
    }

    public abstract void onLazyLoad();

    public abstract void loadRetry();

    public abstract List<DelegateAdapter.Adapter> onCreateAdapters();

    public void findViews(View rootView) {
        pageHelper = new ListPageHelper();
        mRecycler = recyclerView = (RecyclerView) rootView.findViewById(R.id.view_recycler);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(com.i61.ailesson.R.id.layout_refresh);
        mStatusLayout = viewStatus = (ViewStatus) rootView.findViewById(R.id.lay_view_status);
        // Tapping retry in the status view calls the subclass's loadRetry.
        viewStatus.setStatusListener(() -> loadRetry());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onRecyclerScrollStateChanged(recyclerView, newState);
                // pageHelper sees each scroll-state change after the subclass hook has run.
                pageHelper.onScrollStateChanged(recyclerView, newState);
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

    public void initRecycler() {
        // Pull-to-refresh starts disabled until setOnRefreshCallback enables it, and load-more is
        // not triggered automatically on reaching the end.
        refreshLayout.setEnabled(false);
        refreshLayout.setEnableAutoLoadMore(false);
        VirtualLayoutManager.enableDebugging(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        mDelegateAdapters = delegateAdapters = new ArrayList<>();
        // adapters keeps the list returned by onCreateAdapters, and delegateAdapters is a separate
        // copy given to the DelegateAdapter; notifyDataChange iterates adapters.
        adapters = onCreateAdapters();
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        // View type 0 is pooled up to 20 recycled views, in a pool owned by this fragment.
        recycledViewPool.setMaxRecycledViews(0, 20);
        delegateAdapters.addAll(adapters);
        delegateAdapter.setAdapters(delegateAdapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    public void notifyDataChange() {
        recyclerView.getAdapter().notifyDataSetChanged();
        for (DelegateAdapter.Adapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void resetNoMoreData() {
        // No-more-data is toggled directly on the layout: false lets load-more trigger again, and
        // true shows the list as exhausted.
        refreshLayout.setNoMoreData(false);
    }

    public final void finishLoadMoreWithNoMoreData() {
        refreshLayout.setNoMoreData(true);
    }

    public void setOnRefreshCallback(OnRefreshListener listener) {
        if (listener != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(listener);
            // Only the header is installed here; the footer comes with setOnLoadMoreCallback, so a
            // list that never enables load-more gets no custom footer.
            refreshLayout.setRefreshHeader(new SmartRefreshHeaderView(getContext()));
        }
    }

    public void setOnLoadMoreCallback(OnLoadMoreListener listener) {
        if (listener != null) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(listener);
            refreshLayout.setRefreshFooter(new SmartRefreshFooterView(getContext()));
        }
    }

    public final void refreshComplete() {
        refreshLayout.finishRefresh();
    }

    public final void loadMoreComplete() {
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void onNetworkFailUI() {
        LogUtil.info(simpleName, "onNetworkFailUI");
        refreshComplete();
        // Both indicators are finished before the error state is shown, so none is left spinning.
        loadMoreComplete();
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE,
                getString(com.i61.ailesson.R.string.no_net_available),
                com.i61.ailesson.R.mipmap.pic_netwrong,
                null);
    }

    @Override
    public final void showPayAttentionPurchaseUI() {
        LogUtil.info(simpleName, "showPayAttentionPurchaseUI");
        refreshComplete();
        loadMoreComplete();
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_CUSTOM_PROMPT,
                getString(com.i61.ailesson.R.string.course_empty_content),
                com.i61.ailesson.R.mipmap.pic_withoutclass_default,
                null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initRecycler needs the views found in onCreateView, and isPrepared is set only after it,
        // so onLazyLoad can rely on the adapter chain already being built.
        initRecycler();

        isPrepared = true;
        // Covers a visible hint that arrived before the view was ready.
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflateListView(inflater,  container);
        findViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears references tied to the destroyed view hierarchy; findViews and initRecycler
        // assign them again when a new view is created.
        rootView = null;
        viewStatus = null;
        recyclerView = null;
        refreshLayout = null;
        delegateAdapters = null;
        delegateAdapter = null;
        recycledViewPool = null;
    }

    public View inflateListView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(com.i61.ailesson.R.layout.view_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before or after the view exists; lazyLoad checks readiness itself
        // and returns without loading when the fragment is not yet prepared.
        lazyLoad();
    }
}
