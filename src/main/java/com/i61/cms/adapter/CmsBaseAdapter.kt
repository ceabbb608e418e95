/*
 * Base class for vlayout delegate adapters that each render one CMS module. refreshCmsContents
 * stores the module and copies its layout params (bottom margin and aspect ratio) onto the layout
 * helper. It then rebuilds the content list. Subclasses supply the layout id, the item count and
 * the binding. onBindViewHolder binds through viewBindData and then sets the bottom margin, which
 * only the last item receives. The view type comes from adapterId, and the exposure helpers send
 * module_exposure events.
 */
package com.i61.cms.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.i61.cms.CmsManager
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsConstant
import com.i61.cms.util.CmsUtil

/**
 *
 *  Description : CmsBaseAdapter
 *
 */
abstract class CmsBaseAdapter(val context: Context, val helper: BaseLayoutHelper, private val adapterId: Long) :
    DelegateAdapter.Adapter<CmsBaseAdapter.VH>(), View.OnClickListener {

    /**
     * Stays null until refreshCmsContents is first called.
     */
    var cmsModule: CmsModule? = null
    var cmsContents = mutableListOf<CmsContent>()

    /**
     * Filled from the module's layout params and applied only to the last item's bottom margin.
     */
    var marginBottom = 0

    override fun onClick(v: View) {
    }

    abstract fun viewBindData(holder: VH, position: Int)

    override fun onCreateLayoutHelper(): LayoutHelper {
        return helper
    }

    open fun refreshCmsContents(data: CmsModule) {
        cmsModule = data
        //更新高宽比
        CmsUtil.getCmsLayoutParams(context, data).let {
            marginBottom = it.marginBottom
            // The helper is the one returned by onCreateLayoutHelper, so this ratio takes effect
            // the next time the module is laid out.
            helper.aspectRatio = it.aspectRatio
            LogUtil.debug("CmsModule: ${GsonUtils.toJson(it)}")
        }

        // The previous contents are replaced, so location_order is 1-based within this module's
        // contents: a refresh of 2 items numbers them 1, 2 again.
        cmsContents.clear()
        data.contents?.forEach {
            // Each content is updated from its module before it is stored, so analytics data taken
            // from it later reflects this module.
            CmsUtil.refreshCmsContentFromModule(it, data)
            cmsContents.add(it)
            it.location_order = cmsContents.size
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        viewBindData(holder, position)
        // Runs on every bind because holders are reused across positions. The else branch resets
        // the margin to 0, so a holder that was once the last item does not keep the extra margin.
        applyBottomMargin(position, holder)
    }

    abstract fun getItemId(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Only the most recently created holder is kept here, and each new one overwrites the
        // last.
        vh = VH(LayoutInflater.from(context).inflate(getItemId(), parent, false))
        return vh!!
    }

    var vh: VH? = null
    override fun getItemViewType(position: Int): Int {
        // The Long id is truncated to Int before the ADAPTER_TYPE_BEGIN (10001) offset, so ids
        // differing only above 32 bits share a view type.
        return adapterId.toInt() + CmsConstant.ADAPTER_TYPE_BEGIN
    }

    open fun applyBottomMargin(position: Int, holder: VH) {
        if (isLastItem(position)) {
            val itemView = holder.itemView
            // Assumes the item's layout params are InflateLayoutParams; any other type throws
            // ClassCastException.
            val params = itemView.layoutParams as VirtualLayoutManager.InflateLayoutParams
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginBottom)
            itemView.layoutParams = params

        } else {
            val itemView = holder.itemView
            val params = itemView.layoutParams as VirtualLayoutManager.InflateLayoutParams
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0)
            itemView.layoutParams = params
        }
    }

    fun isLastItem(position: Int): Boolean {
        // For example, with itemCount 3, position 2 is the last item and position 3 throws.
        if (position < 0 || position >= itemCount) {
            throw IndexOutOfBoundsException()
        }
        return position == itemCount - 1
    }


    abstract override fun getItemCount(): Int

    open class VH(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        private val mViews = SparseArray<View?>()

        @Suppress("UNCHECKED_CAST")
        fun <T : View?> getView(id: Int): T {
            // Found views are cached by id. A null lookup is stored but reads as absent, so a
            // missing id is searched again on every call.
            var view = mViews[id]
            if (view == null) {
                view = itemView.findViewById(id)
                mViews.put(id, view)
            }
            // The cast is unchecked, so asking for the wrong T fails only where the caller uses
            // the result.
            return view as T
        }
    }

    fun exposure(cmsContents: List<CmsContent>?, position: Int) {
        // A null or empty list, or a position out of range, sends no event.
        if (cmsContents?.isNotEmpty() == true && position in cmsContents.indices) {
            val item: CmsContent = cmsContents[position]
            exposure(item)
        }
    }

    fun exposure(cmsContent: CmsContent) {
        LogUtil.debug("exposure")
        CmsManager.trackEvent("module_exposure", CmsUtil.getMarsData(cmsContent))
    }
}
