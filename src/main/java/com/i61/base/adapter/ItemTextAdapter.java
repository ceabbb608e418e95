/*
 * Binds each string to its row and leaves footer rows to the base adapter in both holder creation
 * and binding.
 */
package com.i61.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i61.base.R;
import com.i61.base.adapter.viewholder.VH;

/**
 * A String list that uses BaseAdapter's footer handling; each string is shown in item_text's
 * tv_content.
 */
public class ItemTextAdapter extends BaseAdapter<String> {

    public ItemTextAdapter(Context context, boolean showFooter) {
        super(context, showFooter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new VH(inflater.inflate(R.layout.item_text, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            TextView textView = ((VH) holder).getView(R.id.tv_content);
            // Normal positions always lie below items.size() because the footer, when shown, is
            // the final position.
            textView.setText(items.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
