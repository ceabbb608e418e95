/*
 * Base for RecyclerView adapters that hold a typed item list with an optional trailing footer row
 * showing a loading or complete state. getItemCount adds one slot when showFooter is set, and
 * getItemViewType marks that last slot as the footer. The create and bind methods here handle only
 * the footer, so subclasses build normal rows and defer to super for it. setData replaces the
 * list, modifyData lets a handler edit it in place, and setComplete switches the footer state;
 * each ends in notifyDataSetChanged.
 */
package com.i61.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i61.base.R;
import com.i61.base.adapter.viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 0;

    public LayoutInflater inflater;
    public List<T> items;

    private boolean isComplete;
    private boolean showFooter;

    public BaseAdapter(Context context, boolean showFooter) {
        this.showFooter = showFooter;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and a footer, getItemCount is 4 and only position 3 is TYPE_FOOTER.
        if (showFooter && (position == getItemCount() - 1)) return TYPE_FOOTER;
        return TYPE_NORMAL;
    }

    public void modifyData(DataHandler<T> dataHandler) {
        if (dataHandler != null) {
            // The handler edits items in place and returns whether a redraw is needed; false skips
            // notifyDataSetChanged.
            if (dataHandler.preCondition(items)) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (isComplete) footerViewHolder.setComplete();
            else footerViewHolder.setLoading();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.view_list_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // Normal view types get null here, so subclasses must create their own holders for
        // TYPE_NORMAL.
        return null;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        // The list is cleared and refilled rather than replaced, so the reference in items stays
        // the same object.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size()) + (showFooter ? 1 : 0);
    }

    public interface DataHandler<T> {
        boolean preCondition(List<T> items);
    }
}
