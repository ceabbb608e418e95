/*
 * Subclasses create and fill their holders through getLayoutInflater and getItem; this base
 * supplies only the count, item lookup and click wiring. A null list is replaced by an empty
 * ArrayList, so mData is never null. Clicks are wired only when this onBindViewHolder runs.
 */
package com.i61.ailesson.ar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.i61.ailesson.ar.ui.callback.OnRecyclerViewItemClickListener;
import com.i61.ailesson.ar.ui.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list held by reference; every holder gets the adapter's item click listener.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final LayoutInflater mInflater;
    private List<T> mData;
    private OnRecyclerViewItemClickListener mItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        mInflater = LayoutInflater.from(context);
        mData = data != null ? data : new ArrayList<>();
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /** Replaces the list and redraws. */
    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<>();
        // Every row is rebound, because no finer change information is given.
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Set on every bind because holders are reused; a null listener is passed on as null.
        holder.setOnRecyclerViewItemClickListener(mItemClickListener);
    }
}
