/*
 * Wraps a fixed list and layout manager as a single-page exposure source, keeping the last exposed
 * range in mutable start and end.
 */
package com.i61.ailesson.cms.intf

import androidx.recyclerview.widget.RecyclerView

/**
 * Passing -1 for start or end makes the first scroll pass track the whole visible range.
 */
class SimpleCmsList(val list: List<IExposedDataIntf>?, val layoutManager: RecyclerView.LayoutManager?, private var start: Int, private var end: Int): ICmsSinglePageList {
    override fun getDataList(): List<IExposedDataIntf>? {
        return list
    }

    override fun getItemLayoutManager(): RecyclerView.LayoutManager? {
        return layoutManager
    }

    override fun getStart(): Int {
        return start
    }

    override fun setStart(start: Int) {
        this.start = start
    }

    override fun getEnd(): Int {
        return end
    }

    override fun setEnd(end: Int) {
        this.end = end
    }
}
