/*
 * Shows a banner page for each CmsContent in the list. Each page inflates cms_banner_inner and
 * loads the content's image into it, with a placeholder while loading, or a GIF where supported.
 * If the content has a jump URL, a tap sends a module_click event and then routes to that URL.
 * Both the image and the link come from CmsUtil.getImageField, and the list itself is handed to
 * BannerAdapter.
 */
package com.i61.cms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsContent
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil
import com.youth.banner.adapter.BannerAdapter

/**
 *
 *  Description : CmsBannerAdapter
 *
 */
class CmsBannerAdapter(val context: Context, val list: List<CmsContent>) :
    BannerAdapter<CmsContent, RecyclerView.ViewHolder>(list) {
    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.cms_banner_inner, parent, false)

        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        cmsContent: CmsContent,
        position: Int,
        size: Int
    ) {
        // The image and the click listener are each applied only when their field is non-null.
        val imageField = CmsUtil.getImageField(cmsContent)

        imageField.image?.let {
            GlideUtil.loadPicSupportGif(
                viewHolder.itemView.findViewById<AppCompatImageView>(R.id.cms_banner_inner_content),
                it,
                R.drawable.img_banner_placeholder
            )
        }
        imageField.jumpUrl?.let {
            viewHolder.itemView.setOnClickListener { _ ->
                CmsManager.trackEvent("module_click", CmsUtil.getMarsData(cmsContent))
                // requireLogin is nullable, so null is treated as false here, the same as an
                // explicit false.
                CmsManager.handleRoute(imageField.requireLogin == true, it)
            }
        }
    }
}
