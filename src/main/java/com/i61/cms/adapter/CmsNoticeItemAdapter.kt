/*
 * Shows notice pages in a banner. Each page inflates cms_notice_item and shows the notice text in
 * a MarqueeTextView, whose scrolling starts one second later. When a jump URL exists, a tap sends
 * module_click and then routes to that URL. Every bind also sends module_exposure. getItemId
 * returns the position as the item id.
 */
package com.i61.cms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.GsonUtils
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsContent
import com.i61.cms.util.CmsUtil
import com.i61.cms.view.MarqueeTextView
import com.youth.banner.adapter.BannerAdapter

/**
 *
 *  Description : CmsNoticeItemAdapter
 *
 */
class CmsNoticeItemAdapter(val context: Context, val list: List<CmsContent>) :
    BannerAdapter<CmsContent, RecyclerView.ViewHolder>(list) {
    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.cms_notice_item, parent, false)

        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        cmsContent: CmsContent,
        position: Int,
        size: Int
    ) {
        val noticeField = CmsUtil.getFieldNotice(cmsContent)
        LogUtil.debug("onBindView: noticeField = ${GsonUtils.toJson(noticeField)} position=${position}")

        // The view lookups use nullable types, so a layout without these ids skips that step
        // instead of crashing.
        viewHolder.itemView.findViewById<ConstraintLayout?>(R.id.cms_notice_item)?.let {
            noticeField.jumpUrl?.let { jumpUrl ->
                it.setOnClickListener {

                    CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsContent))
                    CmsManager.handleRoute(noticeField.requireLogin, jumpUrl)
                }
            }
        }

        viewHolder.itemView.findViewById<MarqueeTextView?>(R.id.cms_notice_item_text)?.let {
            it.text = noticeField.text
            // Every bind posts another delayed call, and the text is set before scrolling is
            // switched on.
            it.postDelayed({ it.setMarqueeEnable(true) }, 1000)
        }


        // This fires on every bind, so a page that is shown again as the banner cycles is counted
        // again.
        if (list.isNotEmpty() && position in list.indices) {
            CmsManager.trackEvent("module_exposure", CmsUtil.getMarsData(cmsContent))
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so an id follows the slot rather than the content in it.
        return position.toLong()
    }

}
