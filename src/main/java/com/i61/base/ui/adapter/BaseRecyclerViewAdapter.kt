/*
 * Base adapter that keeps the list it was given and inflates one subclass-supplied layout for
 * every row into a BaseRecyclerViewHolder. Its own binding step only passes the click listener to
 * the holder, so subclasses fill in the row views themselves.
 */
package com.i61.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.i61.base.ui.callback.OnRecyclerViewItemClickListener
import com.i61.base.ui.viewholder.BaseRecyclerViewHolder

abstract class BaseRecyclerViewAdapter<T> (context: Context, data: List<T>) : RecyclerView.Adapter<BaseRecyclerViewHolder>() {

    private var mInflater: LayoutInflater? = LayoutInflater.from(context)
    private var mOnRecyclerViewItemClickListener: OnRecyclerViewItemClickListener? = null

    private val mData: List<T>? = data
    private val mContext: Context? = context



    /**
     * A subclass that overrides this without calling super leaves the holder's click listener
     * unset.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.mOnRecyclerViewItemClickListener = mOnRecyclerViewItemClickListener
    }

    abstract fun getItemLayoutResId(): Int


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // viewType is ignored, so every row uses the layout from getItemLayoutResId.
        return BaseRecyclerViewHolder(mInflater?.inflate(getItemLayoutResId(), parent, false)!!)
    }


    override fun getItemCount(): Int {
        return if (mData != null) {
            mData.size
        } else {
            0
        }
    }
}
