/*
 * Base for vlayout delegate adapters whose rows are inflated from a layout chosen per view type.
 * Subclasses supply getItemLayout, viewBindData and getItemCount. onCreateViewHolder inflates the
 * layout into a VH, and onBindViewHolder forwards to viewBindData. VH caches child lookups, so
 * binding code can call getView repeatedly without searching the view tree again.
 */
package com.i61.ailesson.adapters;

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

public abstract class BaseMultiTypeAdapter extends DelegateAdapter.Adapter<BaseMultiTypeAdapter.VH> implements View.OnClickListener {

    private Context context;
    private BaseLayoutHelper helper;


    public BaseMultiTypeAdapter(Context context, BaseLayoutHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        viewBindData(holder, position);
    }



    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView itself adds the row; parent is still passed so
        // the row's layout params from its XML are kept.
        View view = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        return new VH(view);
    }

    public Context getContext() {
        return context;
    }

    public abstract void viewBindData(VH holder, int position);

    public abstract int getItemLayout(int viewType);

    @Override
    public abstract int getItemCount();


    public static class VH extends RecyclerView.ViewHolder{


        /**
         * Maps a view id to the found child; entries live as long as the holder, which is reused
         * across positions.
         */
        private SparseArray<View> mViews;

        public VH(@NonNull View itemView) {
            super(itemView);
            mViews = new SparseArray<View>();
        }

        /**
         * 通过viewId获取控件
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            // A missing id also gives null from findViewById, so it is stored as null and searched
            // for again on the next call.
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // Unchecked cast: a wrong T shows up as a ClassCastException at the caller's
            // assignment, not here.
            return (T) view;
        }


    }

    /**
     * Only reports the click to the analytics helper; any real handling must come from an
     * override.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
