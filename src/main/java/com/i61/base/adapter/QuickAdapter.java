/*
 * Lets subclasses build list rows from one layout id plus a bind callback on top of the
 * footer-aware base adapter. Normal rows are inflated from the layout that getItemId() returns and
 * wrapped in VH. viewBindData then receives that holder, the item at the position and the position
 * itself. Footer rows are created and bound by the base class.
 */
package com.i61.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i61.base.adapter.viewholder.VH;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class QuickAdapter<T> extends BaseAdapter<T> implements View.OnClickListener {

    public QuickAdapter(Context context, boolean showFooter) {
        super(context, showFooter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            viewBindData((VH) holder, items.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            // This no-argument getItemId returns a layout resource and is separate from
            // RecyclerView's getItemId(int position).
            int itemId = getItemId();      //预留接口，子类实现id
            View view = inflater.inflate(itemId, parent, false);
            return new VH(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public abstract int getItemId();

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only reports the clicked view to Sensors Data click tracking; no other action happens
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void viewBindData(VH holder, T data, int position);
}
