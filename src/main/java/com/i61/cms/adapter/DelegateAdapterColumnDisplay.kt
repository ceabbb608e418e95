/*
 * Renders a CMS module as one row holding a title and a nested RecyclerView grid of entries, four
 * per grid row. viewBindData takes the title from the module's "title" custom field. It then
 * builds a new VirtualLayoutManager, GridLayoutHelper and DelegateAdapter for the inner list on
 * every bind and sets the list height from the number of grid rows. Each cell shows the icon and
 * subtitle from CmsUtil.getFieldEventEntry. A click sends module_click and routes to the entry's
 * jumpUrl. cmsModule, cmsContents and exposure come from CmsBaseAdapter.
 */
package com.i61.cms.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.util.RxUtils
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsFieldEventEntry
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil

class DelegateAdapterColumnDisplay : CmsBaseAdapter {

	constructor(context: Context, layoutHelper: BaseLayoutHelper, adapterId: Long) : super(context, layoutHelper, adapterId)

	override fun getItemId(): Int {
		return R.layout.cms_inner_rv_1
	}

	override fun viewBindData(holder: CmsBaseAdapter.VH, position: Int) {
		var title = ""
		// Every field named "title" is checked, so the last one with a non-empty value wins. With
		// no such field, the title stays empty.
		cmsModule?.customFields?.forEach {
			if (it.fieldName == "title") {
				if (it.value?.size?.let { size ->
					size > 0
				} == true) {
					it.value?.get(0)?.let { first -> title = first.toString() }
				}
			}
		}
		holder.getView<TextView>(R.id.tv_main_title)?.text = title
		// RV
		holder.getView<RecyclerView>(R.id.rv)?.let { rv ->
			val dataList = if (cmsContents?.isNotEmpty() == true) cmsContents else return@let

			// The non-null assertion holds, because the line above returns from the let block when
			// cmsContents is null or empty.
			val count = dataList!!.size

			// 每行 4 个，计算行数
			val group = count / 4 + if (count % 4 != 0) 1 else 0
			// The grid has four spans and count items, with dp_24 between rows and no gap between
			// columns.
			val entryLayoutHelper = GridLayoutHelper(4, count, context.resources.getDimension(R.dimen.dp_24).toInt(), 0)
			entryLayoutHelper.setMargin(context.resources.getDimension(R.dimen.dp_10).toInt(), 0, context.resources.getDimension(R.dimen.dp_10).toInt(), context.resources.getDimension(R.dimen.dp_20).toInt())
			// With auto-expand off, a last row with fewer than four items keeps normal-width cells
			// instead of stretching them.
			entryLayoutHelper.setAutoExpand(false)
			val entryLayoutManager = VirtualLayoutManager(context)
			rv.layoutManager = entryLayoutManager
			// Height is row height × rows + row gaps + bottom margin. For example, 6 items give 2
			// rows: 2 × dp_58 + 1 × dp_24 + dp_20. This matches the dp_24 gap and dp_20 margin set
			// on the helper.
			rv.layoutParams.height =
					(context.resources.getDimension(R.dimen.dp_58) * group + context.resources.getDimension(R.dimen.dp_24) * (group - 1) + context.resources.getDimension(R.dimen.dp_20).toInt()).toInt()
			// Nested scrolling is off so the enclosing list does the scrolling.
			rv.isNestedScrollingEnabled = false
			val entryDelegateAdapter = DelegateAdapter(entryLayoutManager)
			val entryAdapter: DelegateAdapter.Adapter<*> = object : BaseAdapter(context, entryLayoutHelper) {
				override fun getItemId(): Int {
					return R.layout.cms_inner_item_entry
				}

				override fun viewBindData(holder: BaseAdapter.VH?, position: Int) {
					if (holder == null) {
						return // 没有对应布局的 holder 时，注意这里
					}
					val cmsData = dataList?.get(position) ?: return

					// A content with no event-entry data leaves its cell unfilled.
					val data = CmsUtil.getFieldEventEntry(cmsData) ?: return

					GlideUtil.loadPicture(holder.getView<ImageView>(R.id.iv_icon), data.icon)

					holder.getView<TextView>(R.id.tv_title)?.text = data.subTitle

					// A click subscription is made on each bind of a cell.
					RxUtils.clickView(holder.itemView)?.subscribe { trackItemClick(cmsData, data, it) }
				}

				private fun trackItemClick(cmsData: CmsContent, data: CmsFieldEventEntry, any: Any) {
					CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsData))
					data.jumpUrl?.let { CmsManager.handleRoute(data.requireLogin, it) }
				}

				override fun getItemCount(): Int {
					return dataList.size
				}

			}
			entryDelegateAdapter.setAdapters(listOf(entryAdapter))
			rv.adapter = entryDelegateAdapter

			// The outer count is at most 1, so position is 0 and only the first content's exposure
			// is sent from here.
			if (cmsContents.isNotEmpty() && position in cmsContents.indices) {
				exposure(cmsContents[position])
			}
		}
	}

	override fun getItemCount(): Int {
		return if (CmsUtil.isValidList(cmsContents)) 1 else 0
	}

}
