/*
 * Shows each CMS content as its own event-entry row with an icon, title and subtitle.
 * refreshCmsContents runs the base refresh and then rebuilds mEventEntries from cmsContents in the
 * same order. Index i of both lists therefore refers to the same content, which viewBindData
 * relies on. The item count follows mEventEntries. A click sends module_click, routes to the
 * jumpUrl and reports the click to Sensors, and every bind sends an exposure for its content.
 */
package com.i61.cms.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsFieldEventEntry
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DelegateAdapterEventEntryCms : CmsBaseAdapter {

	constructor(context: Context, helper: BaseLayoutHelper, templateId: Long) : super(context, helper, templateId)

	override fun getItemId(): Int {
		return R.layout.cms_event_entry
	}

	/**
	 * This list runs parallel to cmsContents and is rebuilt only by refreshCmsEventEntry.
	 */
	private val mEventEntries = ArrayList<CmsFieldEventEntry>()

	// 点击事件
	@SensorsDataInstrumented
	private fun trackEntryClick(cmsContent: CmsContent, data: CmsFieldEventEntry, url: String, view: View) {
		CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsContent))
		CmsManager.handleRoute(data.requireLogin, url)
		SensorsDataAutoTrackHelper.trackViewOnClick(view)
	}

	override fun refreshCmsContents(data: CmsModule) {
		// The base refresh runs first so that cmsContents already holds the new module's contents
		// when entries are derived from it.
		super.refreshCmsContents(data)
		refreshCmsEventEntry(cmsContents)
	}

	private fun refreshCmsEventEntry(cmsContents: MutableList<CmsContent>) {
		mEventEntries.clear()
		for (cmsContent in cmsContents) {
			val cmsContentEventEntry = CmsUtil.getFieldEventEntry(cmsContent)
			mEventEntries.add(cmsContentEventEntry)
		}
	}


	override fun viewBindData(holder: VH, position: Int) {
		if (CmsUtil.isValidList(mEventEntries)) {
			val data: CmsFieldEventEntry = mEventEntries[position]
			// This index is valid because both lists were filled in the same loop order.
			val cmsContent = cmsContents[position]
			holder.getView<ImageView>(R.id.cms_event_entry_item_icon).let { iv_icon ->
				data.icon?.let { icon->
					GlideUtil.loadPicture(iv_icon, icon)
				}
			}
			holder.getView<TextView>(R.id.cms_event_entry_item_title)?.text = data.title
			holder.getView<TextView>(R.id.cms_event_entry_item_subTitle)?.text = data.subTitle
			// A content without a jumpUrl gets no click listener from this bind.
			data.jumpUrl?.let { url ->
				holder.getView<View>(R.id.cms_event_entry_item).setOnClickListener{
					trackEntryClick(cmsContent, data, url, it)
				}
			}
			exposure(cmsContents[position])
		}
	}

	/**
	 * One row per entry, or none when isValidList rejects the list.
	 */
	override fun getItemCount(): Int {
		return if (CmsUtil.isValidList(mEventEntries)) {
			mEventEntries.size
		} else 0
	}
}
