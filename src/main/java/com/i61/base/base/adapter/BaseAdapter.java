/*
 * Base delegate adapter for a vlayout list. Each subclass supplies one item layout id, an item
 * count and a binding step, and gets a layout helper plus a caching view holder.
 * onCreateViewHolder inflates the layout from getItemId into the parent without attaching it, and
 * onBindViewHolder forwards to viewBindData. onCreateLayoutHelper returns the helper passed to the
 * constructor. The adapter also acts as a click listener that reports clicks to Sensors Data
 * tracking; a subclass that overrides onClick keeps the tracking only if it calls super.
 */
package com.i61.base.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 基础的 Adapter
 * 所有的 Adapter 都应该继承自该 Adapter
 */
public abstract class BaseAdapter extends DelegateAdapter.Adapter<BaseAdapter.VH> implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 布局辅助类
     */
    private BaseLayoutHelper helper;

    /**
     * Item 的布局资源 id
     */
    public abstract int getItemId();

    /**
     * 子类自己去设置 View 的初始化
     */
    public abstract void viewBindData(VH holder, int position);


    public BaseAdapter(Context context, BaseLayoutHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    // ==============================子类直接使用的部分==================================

    /**
     * 子类继承该方法
     */
    @Override
    public abstract int getItemCount();

    /**
     * 点击埋点，子类可以复写 onClick 方法
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // ==============================系统要求的方法==================================

    /**
     * 实际要渲染的布局
     */
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getItemId(), parent, false);
        // The layout id also serves as the holder's type tag, so every holder from one adapter
        // carries the same value.
        return new VH(v, getItemId());
    }

    /**
     * 给子类插入实际该子类该有的 View 的接口
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        viewBindData(holder, position);
    }

    /**
     * 普通的 Holder，缓存已查找过的子 View
     */
    public static class VH extends RecyclerView.ViewHolder {

        /**
         * Keyed by view id, so each child is searched for only once per holder.
         */
        private SparseArray<View> mViews;
        private int mViewHolderType;

        public VH(@NonNull View itemView, int id) {
            super(itemView);
            this.mViewHolderType = id;
            this.mViews = new SparseArray<>();
        }

        //子类可以直接 holder.getView(R.id.tv_xx) 直接强转了
        public <T extends View> T getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                // An id that is not found is stored as null, so the search repeats on the next
                // call for it.
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            // Unchecked cast decided by the caller's target type; a wrong type fails with
            // ClassCastException where the result is assigned.
            return (T) view;
        }

        public int getViewHolderType() {
            return mViewHolderType;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the constructor's helper each time instead of creating a new one.
        return helper;
    }

}
