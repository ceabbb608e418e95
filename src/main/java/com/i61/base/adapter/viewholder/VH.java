/*
 * View holder that caches child views by id, so repeated getView calls for the same id skip
 * findViewById after the first successful lookup.
 */
package com.i61.base.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VH extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;


    public VH(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

}
