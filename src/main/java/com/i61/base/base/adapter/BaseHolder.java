/*
 * Generic view holder that makes its whole item view clickable. Each click is passed, with the
 * holder's position, to an optional listener and then reported to Sensors Data tracking.
 * Subclasses fill the row in setData and may override onRecycle, which does nothing here.
 */
package com.i61.base.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用 Holder
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;
    public BaseHolder.OnViewClickListener onItemClickListener = null;
    public final String className;

    public BaseHolder(View itemView) {
        super(itemView);
        // Holds the runtime subclass's simple name; for example, a subclass named NewsHolder gives
        // "NewsHolder".
        className = getClass().getSimpleName();
        itemView.setOnClickListener(this);
        context = itemView.getContext();
    }

    public void onRecycle() {
        //默认不做处理，子类可复写
    }

    public void setOnItemClickListener(BaseHolder.OnViewClickListener l) {
        onItemClickListener = l;
    }

    //子类实现赋值
    public abstract void setData(T data, int position);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, the click is still tracked.
        if (onItemClickListener != null) {
            onItemClickListener.onViewClick(v, this.getPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
