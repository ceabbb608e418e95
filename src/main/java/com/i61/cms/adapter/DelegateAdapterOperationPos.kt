/*
 * Builds one grid cell holding a nested RecyclerView that lays out every CMS content item as a
 * tile grid, using OperationPosItemAdapter inside a vlayout DelegateAdapter. The outer adapter
 * reports one item, or none when the content list is invalid. That one item sizes the inner list
 * from the row count and the per-row height.
 */
package com.i61.cms.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.i61.cms.R
import com.i61.cms.util.CmsUtil

/**
 * 运营位广告
 */
class DelegateAdapterOperationPos(
    context: Context, layoutHelper: BaseLayoutHelper, adapterId: Long,
    @LayoutRes val innerLayoutId: Int,
    // 竖分割线上下的间隔
    val verLineMargin: Int,
    // cms列表一行展示的个数
    val spanCount: Int,
    // 一个placeholder代表的高度，也是宫格View的高度
    val itemHeight: Float
) : CmsBaseAdapter(context, layoutHelper, adapterId) {

    /**
     * The whole grid lives in one outer item, so the count is 1 whenever CmsUtil accepts the
     * content list, and 0 otherwise.
     */
    override fun getItemCount(): Int {
        return if (CmsUtil.isValidList(cmsContents)) 1 else 0
    }

    override fun viewBindData(holder: CmsBaseAdapter.VH, position: Int) {
        val recyclerView = holder.getView(R.id.rv) as? RecyclerView ?: return
        val list = cmsContents ?: return
        val total = list.size
        val isSingleRow = total <= spanCount
        // Ceiling division. For example, 5 items with spanCount 4 gives 5/4 = 1, plus 1 for the
        // remainder, so 2 rows.
        val rowCount: Int = total / spanCount + (if (total % spanCount != 0) 1 else 0)
        val gridHelper = GridLayoutHelper(spanCount, list.size, 0, 0)
        gridHelper.setAutoExpand(false)
        val virtualLayoutManager = VirtualLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false//设置滑动顺畅
        recyclerView.layoutManager = virtualLayoutManager
        // The height is fixed from rows times itemHeight, e.g. 2 rows at 90f gives 180 px. It is
        // set before the adapter is attached, so the nested list does not depend on its own
        // measurement.
        recyclerView.layoutParams.height = (rowCount * itemHeight).toInt()
        val delegateAdapter = DelegateAdapter(virtualLayoutManager)
        val adapters = ArrayList<DelegateAdapter.Adapter<*>>()
        val operationPosItemAdapter = OperationPosItemAdapter(
            gridHelper,
            this,
            list,
            rowCount,
            isSingleRow,
            context
        )
        adapters.add(operationPosItemAdapter)
        delegateAdapter.setAdapters(adapters)
        recyclerView.adapter = delegateAdapter
        // Because the item count is at most 1, position is 0 here, so only the first content item
        // is reported for exposure.
        if (cmsContents.isNotEmpty() && position in cmsContents.indices) {
            exposure(cmsContents[position])
        }
    }

    override fun getItemId(): Int {
        return R.layout.cms_inner_rv;
    }
}
