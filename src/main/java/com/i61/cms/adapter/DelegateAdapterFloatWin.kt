/*
 * Shows one floating image for a CMS module, counting one item whenever cmsModule is set and none
 * otherwise. On binding, the first content's custom fields are flattened into a map from field
 * name to first value. The "image" entry is loaded with Glide. Once the drawable arrives it is set
 * on the view, GIFs are started and a click handler is attached that routes to "jumpUrl" and
 * tracks the click. Exposure is then reported for the base class's content at the bound position.
 */
package com.i61.cms.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.util.CmsUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DelegateAdapterFloatWin(
    context: Context,
    helper: BaseLayoutHelper,
    templateId: Long
):CmsBaseAdapter(context,helper,templateId) {

    override fun getItemId(): Int {
        return R.layout.cms_float_win
    }

    /**
     * Only checks that a module is set, not its contents, so a module with no contents still
     * counts as one item, and binding then returns early.
     */
    private fun isOk(): Boolean {
        LogUtil.debug("cms float isOk == ${GsonUtils.toJson(cmsModule)}")
        return cmsModule != null
    }

    override fun getItemCount(): Int {
        return if (isOk()) 1 else 0
    }

    override fun viewBindData(holder: VH, position: Int) {

        val image: AppCompatImageView = holder.getView(R.id.iv_float_win) //图片

        // A later custom field with the same fieldName overwrites an earlier one.
        var mapValue = mutableMapOf<String, String>()
        cmsModule?.let { module ->
            val moduleContents = module.contents ?: return
            if (moduleContents.isEmpty()) return
            // 这里只支持 1 个 cmsContent 内容都在 cmsContent 中处理
            var cmsContent = moduleContents[0]
            cmsContent.customFields?.forEach() {
                val key: String = it.fieldName
                // Keeps only the first element of each field's value list, or "" when the list is
                // empty; values ["a.png", "b.png"] store "a.png".
                var value = (it.value.getOrNull(0)?.toString() ?: "")
                mapValue[key] = value
            }
            if (!mapValue["image"].isNullOrEmpty()) {
                // The click handler is attached only inside onResourceReady, so taps do nothing
                // until the image has loaded, and never do anything if the load fails.
                Glide.with(context).load(mapValue["image"]).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        image.setImageDrawable(resource)
                        if (resource is GifDrawable) {
                            resource.start()
                        }
                        image.setOnClickListener {
                            // The map is read at tap time, so a tap without a jumpUrl only reaches
                            // the auto-track call below.
                            if (!mapValue["jumpUrl"].isNullOrEmpty()) {
                                CmsManager.handleRoute(false, mapValue["jumpUrl"]!!)
                                CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsContent!!))
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        }
                    }
                })
            }
            // Reads the base class's cmsContents list, not module.contents, and guards the index
            // because the item count is tied to cmsModule, not to that list.
            if (cmsContents.isNotEmpty() && position in cmsContents.indices) {
                exposure(cmsContents[position])//曝光
            }
        }
    }
}
