/*
 * Shows an AR entrance card with a red dot. On each content refresh it reads the first content's
 * custom fields into a CmsArData, taking the red-dot count from the linked-data map and the jump
 * URL. Binding shows the dot when the count is positive, and a click sends tracking and routes to
 * the URL.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.view.View

import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.cms.data.CmsArData
import com.i61.airouter.AppRouter
import com.i61.cms.CmsManager
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil

class DelegateAdapterARCms(
    context: Context,
    helper: BaseLayoutHelper,
    templateId: Long,
) : CmsBaseAdapter(context, helper, templateId) {

    /**
     * Null until a refresh brings at least one content; while it is null, binding leaves the views
     * as they are.
     */
    private var arData: CmsArData? = null

    override fun getItemId(): Int {
        return R.layout.item_ar_view
    }

    override fun getItemCount(): Int {
        return if (CmsUtil.isValidList(cmsContents)) 1 else 0
    }

    override fun viewBindData(holder: VH, position: Int) {
        arData?.run {
            // INVISIBLE keeps the dot's layout space when the count is zero.
            holder.getView<View>(R.id.ar_red_dot).visibility = if (redDotNum > 0) View.VISIBLE else View.INVISIBLE
            holder.getView<View>(R.id.ar_entrance).setOnClickListener {
                // Tracking and routing happen only when a URL is present; tracking data comes from
                // the first content.
                if (!jumpUrl.isNullOrEmpty()) {
                    CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsContents[0]))
                    AppRouter.get().handle(jumpUrl)
                }
            }
        }
    }

    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
        // Parsing must follow super, which replaces cmsContents.
        refreshCmsAr(cmsContents)
    }

    //只解析第一条内容
    private fun refreshCmsAr(cmsContents: List<CmsContent>) {
        cmsContents.firstOrNull()?.let { content ->
            arData = CmsArData()
            content.customFields?.forEach {
                LogUtil.debug("field name: ${it.fieldName}, field value: ${it.value}")
                when (it.fieldName) {
                    LINK_DATA -> {
                        val linkData = CmsUtil.getFirstCustomValue(it.value)
                        if (linkData != null && linkData is Map<*, *>) {
                            // Going through String and Double accepts counts such as "3" or 3.0,
                            // giving 3; a missing key gives 0.
                            arData?.redDotNum = linkData["redDotNum"]?.toString()?.toDouble()?.toInt()?: 0
                        }
                    }

                    "jumpUrl" -> {
                        arData?.jumpUrl = CmsUtil.getFirstCustomValue(it.value)?.toString()
                    }
                }
            }
        }
    }

    companion object {
        const val LINK_DATA = "linkedData" //关联数据字段名
    }
}
