/*
 * Base adapter that keeps one set of horizontal item margins. On each bind it runs the parent
 * adapter's binding, then passes the item at that position and the item count to the holder's
 * bindData. Subclasses create the holders.
 */
package com.i61.ailesson.ar.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.i61.ailesson.ar.ui.viewholder.BaseItemViewHolder;
import com.i61.ailesson.ar.ui.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SimpleRecyclerListAdapter<T, VH extends BaseItemViewHolder<T>> extends BaseRecyclerViewAdapter<T>{

    public int leftMargin = 0;
    public int middleMargin = 0;
    public int rightMargin = 0;

    public SimpleRecyclerListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * ArCharacterListAdapter copies these values into each holder when the holder is created, so
     * holders that already exist keep the old margins.
     */
    public void setItemMargin(int leftMargin, int middleMargin, int rightMargin) {
        this.leftMargin = leftMargin;
        this.middleMargin = middleMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BaseItemViewHolder) {
            ((BaseItemViewHolder<T>) holder).bindData(getItem(position), getItemCount(), position);
        }
    }
}
