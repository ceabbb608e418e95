/*
 * Base holder that makes the whole item view clickable. Each click is passed, as the item's
 * current layout position, to an optional listener and is then reported to the analytics helper.
 */
package com.i61.ailesson.ar.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i61.ailesson.ar.ui.callback.OnRecyclerViewItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
    public OnRecyclerViewItemClickListener itemClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        // The holder registers itself as the click handler at construction, so no separate setup
        // is needed to make it clickable.
        itemView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Without a listener, the click is still reported to analytics.
        if (itemClickListener != null) {
            itemClickListener.onRecyclerViewItemClick(getLayoutPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
        return itemClickListener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.itemClickListener = onRecyclerViewItemClickListener;
    }
}
