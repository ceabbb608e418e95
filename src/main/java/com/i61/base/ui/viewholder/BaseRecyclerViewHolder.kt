/*
 * Row holder that reports taps by layout position to its listener and caches child view lookups by
 * id.
 */
package com.i61.base.ui.viewholder

import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.i61.base.ui.callback.OnRecyclerViewItemClickListener

class BaseRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var mOnRecyclerViewItemClickListener: OnRecyclerViewItemClickListener? = null

    private val mViews = SparseArray<View>()

    init {
        // The listener is read at tap time, so it can be assigned after construction, as
        // onBindViewHolder does.
        itemView?.setOnClickListener {
            mOnRecyclerViewItemClickListener?.onRecyclerViewItemClick(layoutPosition)
        }
    }


    /**
     * Only the first lookup of an id calls findViewById. The cast to T is unchecked, so a wrong
     * type fails where the caller uses the result.
     */
    fun <T : View> getView(id: Int): T {
        var view: View? = mViews[id]
        if (view == null) {
            view = itemView.findViewById(id)
            mViews.put(id, view)
        }

        return view as T
    }
}
