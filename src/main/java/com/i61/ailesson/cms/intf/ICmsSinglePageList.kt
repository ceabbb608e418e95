/*
 * Supplies one list's data and layout manager, and keeps the last exposed position range between
 * scroll callbacks.
 */
package com.i61.ailesson.cms.intf

import androidx.recyclerview.widget.RecyclerView

interface ICmsSinglePageList {
    fun getDataList(): List<IExposedDataIntf>?

    fun getItemLayoutManager(): RecyclerView.LayoutManager?

    fun getStart(): Int

    fun setStart(start: Int)

    fun getEnd(): Int

    fun setEnd(end: Int)

}
