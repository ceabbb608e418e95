/*
 * Lays out every content of the module as an ImageView inside one container row, counting one item
 * when CmsUtil.isValidList accepts cmsContents. Each view is built by getImageView, which loads
 * the content's image field (GIFs included) and attaches a tracked click route when a jumpUrl
 * exists. Binding rebuilds the row from scratch and reports exposure once per content.
 */
package com.i61.cms.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsContent
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DelegateAdapterImageCms(
    context: Context,
    helper: BaseLayoutHelper,
    templateId: Long
):CmsBaseAdapter(context,helper,templateId) {

    override fun getItemId(): Int {
        return R.layout.cms_image
    }

    override fun getItemCount(): Int {
        return if (CmsUtil.isValidList(cmsContents)) 1 else 0
    }

    private fun getImageView(cmsContent: CmsContent): ImageView {
        val imageView = ImageView(context)
        // Width 0 with weight 1 splits the container's width evenly, so three contents each take a
        // third.
        imageView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        val img = CmsUtil.getImageField(cmsContent)
        LogUtil.debug("Image field: " + GsonUtils.toJson(img))
        // With no image URL the view is still added, left empty but sized.
        img.image?.let {
            GlideUtil.loadPicSupportGif(imageView,it,object : GlideUtil.CallBack{
                override fun onSucceeded() {
                }
                override fun onLoadFailed() {

                }
            })
        }

        // No click listener is set without a jumpUrl; the click event is tracked before routing,
        // and a null requireLogin counts as false.
        img.jumpUrl?.let {
            imageView.setOnClickListener {v ->
                CmsManager.trackEvent("module_click",CmsUtil.getMarsData(cmsContent))
                CmsManager.handleRoute(img.requireLogin == true,it)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        return imageView
    }

    override fun viewBindData(holder: VH, position: Int) {

        val container = holder.getView(R.id.cms_image_module) as LinearLayout?
        container ?: return
        // The holder can be rebound, so old views are cleared first; without this the images would
        // pile up on every bind.
        container.removeAllViews()
        cmsContents?.forEach {
            container.addView(getImageView(it))
            exposure(it)
        }
    }

}
