/*
 * Supplies a vlayout DelegateAdapter section in which every item inflates the single layout
 * resource returned by getItemId() and is filled in by the subclass's viewBindData. The layout
 * helper given to the constructor is handed back to vlayout from onCreateLayoutHelper. VH caches
 * child-view lookups, so binding a recycled row again skips the tree search.
 */
package com.i61.base.ui.vlayout.adapter;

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

public abstract class BaseAdapter extends DelegateAdapter.Adapter<BaseAdapter.VH> implements View.OnClickListener {

    private Context context;
    private BaseLayoutHelper helper;

    public BaseAdapter(Context context, BaseLayoutHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    @Override
    public abstract int getItemCount();

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        viewBindData(holder,position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout. attachToRoot is false because
        // RecyclerView adds the row itself, while parent still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(getItemId(), parent, false);
        return new VH(view);
    }

    public abstract int getItemId();

    public Context getContext(){
        return context;
    }

    public abstract void viewBindData(VH viewHolder, int position);

    public static class VH extends RecyclerView.ViewHolder {

        private SparseArray<View> mViews;

        public VH(View itemView) {
            super(itemView);
            mViews = new SparseArray<>();
        }

        /**
         * Checks the cache first and falls back to findViewById, storing what it finds. A null
         * result is also stored but reads back as a miss, so that search repeats on every call.
         * The cast is unchecked, so asking for the wrong type fails at the caller's assignment.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }
    }

}
