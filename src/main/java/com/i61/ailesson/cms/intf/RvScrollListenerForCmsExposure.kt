/*
 * Reports CMS list items as module_exposure events when they scroll into view. On each scroll the
 * listener takes the RecyclerView's on-screen bounds and walks every adapter that is a single-page
 * list, or the current page of a multi-page one. For each page it finds the first and last visible
 * positions, tracks only the part that goes beyond the range stored on the page, and then saves
 * the new range back.
 */
package com.i61.ailesson.cms.intf

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.braririo.log.LogUtil
import com.braririo.util.extend.getSaveEle
import com.alibaba.android.vlayout.DelegateAdapter
import com.blankj.utilcode.util.ObjectUtils
import com.i61.cms.CmsManager

class RvScrollListenerForCmsExposure(val mAdapters: List<DelegateAdapter.Adapter<*>>): RecyclerView.OnScrollListener() {
    private val TAG = "RvScrollListenerForCmsE"

    /**
     * Checks each position's window y against top and bottom, tracks the new part of the range,
     * then overwrites the stored bounds; both stay -1 when nothing is visible.
     */
    private fun exposureList(page: ICmsSinglePageList, top: Int, bottom: Int) {
        page.getDataList()?.let { dataList ->
            page.getItemLayoutManager()?.let { itemLayoutList ->
                var start = -1
                var end = -1
                for (pos in 0..itemLayoutList.itemCount) {
                    val itemChild = itemLayoutList.findViewByPosition(pos)
                    // The array stays zeroed when no view exists for the position, so y becomes 0.
                    val y = (IntArray(2).apply {
                        itemChild?.getLocationInWindow(this)
                    })[1]
                    LogUtil.info(TAG, "y: ${y}")
                    val itemHeight = dataList.getSaveEle(pos)?.getItemDataHeight()?.toInt() ?: 0

                    // Skips a position when y is 0, or when neither its top edge is in [top,
                    // bottom) nor y + itemHeight is in (top, bottom]; for example, with top 100,
                    // bottom 900, y 50 and height 80 the item counts as visible, since 130 is in
                    // 101..900.
                    if (y == 0
                        || (y !in top until bottom)
                        && ((y + itemHeight !in (top+1)..bottom))) {
                        // 位置为0或不在显示区域
                        if (pos == itemLayoutList.itemCount) {
                            break
                        } else {
                            continue
                        }
                    }
                    if (start == -1) {
                        start = pos
                    }
                    end = pos
                    LogUtil.info(TAG, "曝光 pos: $pos , y: $y ")

                    if (pos == itemLayoutList.itemCount) {
                        break
                    }
                }

                // A negative stored bound means the first pass, so the whole range is tracked;
                // otherwise, with stored 2..5, a new range of 4..8 tracks 6..8 and a new range of
                // 0..3 tracks 0..1.
                if (page.getStart() < 0 || page.getEnd() < 0) {
                    exposureListItem(dataList, start, end)
                } else if (start < page.getStart()) {
                    exposureListItem(dataList, start, page.getStart() - 1)
                } else if (end > page.getEnd()) {
                    exposureListItem(dataList, page.getEnd() + 1, end)
                }
                page.setStart(start)
                page.setEnd(end)
            }
        }
    }


    /**
     * Sends one module_exposure per item from start to end that has an exposure map; nothing is
     * sent if the list is empty, the range is reversed, or end is at or past the list size.
     */
    private fun exposureListItem(dataList: List<IExposedDataIntf>, start: Int, end: Int) {
        if (ObjectUtils.isNotEmpty(dataList)
            && start <= end
            && dataList.size > end
            && start <= end) {
            for (exposurePos in start .. end) {
                dataList.getSaveEle(exposurePos)?.getExposureInfo()?.let {
                    CmsManager.trackEvent("module_exposure", it)
                }

                if (exposurePos == end) {
                    return
                }
            }
        }
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // visible 区域
        var visibleRect = Rect()
        recyclerView.getGlobalVisibleRect(visibleRect)

        val top = visibleRect.top
        val bottom = visibleRect.bottom
        // A negative top or a non-positive bottom means the list is off screen, so no exposure is
        // checked.
        if (top < 0 || bottom <= 0) {
            return
        }
        LogUtil.info(TAG, "top: $top , bottom: $bottom")
        for (adapter in mAdapters) {
            if (adapter is ICmsSinglePageList) {
                LogUtil.info(TAG, "ICmsListIntf")
                exposureList(adapter, top, bottom)
            } else if (adapter is ICmsMultiPageList) {
                adapter.curList?.let {
                    LogUtil.info(TAG, "ICmsMultiPageIntf")
                    exposureList(it, top, bottom)
                }
            }

        }
    }
}
