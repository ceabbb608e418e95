/*
 * Deprecated activity base that shows a vlayout RecyclerView inside the view_list layout, wrapped
 * in a SmartRefreshLayout, with a status area for the no-data and reload states. createContentView
 * inflates the layout. initView looks up the views, then init() builds a VirtualLayoutManager and
 * a DelegateAdapter from onCreateAdapters, then the title is set up. Pull-to-refresh starts
 * disabled and load-more is off until the matching callback is set. Exposure statistics are
 * opt-in: enableExposure creates the DataStatisticsUtil, and from then on scroll-idle events and
 * onResume report visible items.
 */
package com.i61.base.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.i61.base.R;
import com.i61.base.datastatistics.DataStatisticsUtil;
import com.i61.base.datastatistics.statisticsevent.StatisticsEvent;
import com.i61.base.mvp.IPresenter;
import com.i61.base.ui.ViewStatus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承该Activity可以使用RecyclerView
 *
 */
@Deprecated
public abstract class BaseListActivity<P extends IPresenter> extends BaseActivity<P> {

    public RecyclerView recyclerView;
    public ViewStatus viewStatus;
    public ConstraintLayout statusLayout;
    private SmartRefreshLayout mRefreshLayout;
    private ProgressBar mLoadingBar;
    public TextView noDataTextView;
    public TextView reloadView;
    public ImageView classIconView;
    /**
     * Filled exactly once in init() from onCreateAdapters; notifyDataChange walks this list to
     * notify every child adapter.
     */
    public List<DelegateAdapter.Adapter> adapters;
    public DelegateAdapter delegateAdapter;
    /**
     * Stays null until enableExposure is called; the scroll listener and onResume check it before
     * reporting.
     */
    public DataStatisticsUtil statisticsUtil;
    public View listView;

    /**
     * Must run after init(); before that recyclerView, adapters and delegateAdapter are null.
     */
    public void notifyDataChange() {
        recyclerView.getAdapter().notifyDataSetChanged();
        for (DelegateAdapter.Adapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
        delegateAdapter.notifyDataSetChanged();
    }

    public abstract List<DelegateAdapter.Adapter> onCreateAdapters();

    @Override
    public void initData() {

    }

    @Override
    public View createContentView() {
        // The layout is inflated with no parent, so layout params on its root are not resolved
        // against a container.
        listView = LayoutInflater.from(this).inflate(R.layout.view_list, null, false);
        return listView;
    }

    @Override
    public void initView() {
        // All ids come from view_list. init() dereferences recyclerView and mRefreshLayout, so
        // these lookups must come first.
        recyclerView = findViewById(R.id.view_recycler);
        mRefreshLayout = findViewById(R.id.layout_refresh);
        statusLayout = findViewById(R.id.view_status);
        mLoadingBar = findViewById(R.id.progress_loading);
        noDataTextView = findViewById(R.id.tv_no_data);
        reloadView = findViewById(R.id.tv_click_reload);
        classIconView = findViewById(R.id.iv_class_icon);
        viewStatus = findViewById(R.id.lay_view_status);
        // init() runs before initTitle, so the list is wired before the title is built.
        init();
        initTitle(new TitleBuilder());
    }

    public void init() {
        // Refresh stays off until setOnRefreshCallback enables it with a non-null listener.
        mRefreshLayout.setEnabled(false);
        VirtualLayoutManager.enableDebugging(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters = new ArrayList<>();
        // onCreateAdapters is called once. A null return makes addAll throw NullPointerException;
        // an empty list gives an empty page.
        adapters.addAll(onCreateAdapters());
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (statisticsUtil != null) {
                    // The outer field is passed here; it refers to the same view as the listener's
                    // parameter of the same name.
                    statisticsUtil.exposureScrollIdle(BaseListActivity.this.recyclerView, newState);
                }
            }
        });
    }

    @Override
    public void initEvents() {

    }

    public void hideNoDataView() {
        noDataTextView.setVisibility(View.GONE);
        mLoadingBar.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
    }

    public void showNoDataView() {
        noDataTextView.setVisibility(View.VISIBLE);
        mLoadingBar.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        // Only classIconView and reloadView are null-checked; the other status views must exist in
        // the layout.
        if (classIconView != null) {
            classIconView.setVisibility(View.VISIBLE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(View.VISIBLE);
        }
        // Clears any click listener left on the no-data text, so only the reload view triggers a
        // retry.
        noDataTextView.setOnClickListener(null);
        if (reloadView != null) {
            reloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The default loadRetry does nothing; subclasses override it to reload.
                    loadRetry();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void loadRetry() {

    }

    public void setOnLoadMoreCallback(OnLoadMoreListener callback) {
        // A null callback is ignored and leaves load-more as it was.
        if (callback != null) {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setOnLoadMoreListener(callback);
        }
    }


    public void setOnRefreshCallback(OnRefreshListener callback) {
        if (callback != null) {
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setOnRefreshListener(callback);
            // A new header is installed on each call, so calling this twice replaces the header.
            mRefreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true)
                    .setPrimaryColorId(R.color.refresh_header_bg).setAccentColor(Color.WHITE));
        }
    }

    public void loadMoreComplete() {
        // Passing true ends the load-more animation as a success.
        mRefreshLayout.finishLoadMore(true);
    }

    public void refreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    public void enableExposure(List<StatisticsEvent> list) {
        // Created lazily; repeated calls reuse the same instance and add the new events to it.
        if (statisticsUtil == null) {
            statisticsUtil = new DataStatisticsUtil();
        }
        statisticsUtil.enableExposure(recyclerView, list);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statisticsUtil != null) {
            // Re-reports the items that are on screen whenever the activity comes back to the
            // foreground.
            statisticsUtil.exposureVisible(recyclerView);
        }
    }
}
