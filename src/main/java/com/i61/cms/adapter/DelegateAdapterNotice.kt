/*
 * Shows a CMS notice bar as a single item in a vlayout DelegateAdapter. refreshCmsContents must
 * run before binding: it stores the module, bottom margin and aspect ratio, picks the icon URL and
 * refills noticeList with at most the first content. Each Holder owns a vertical, auto-looping
 * Banner whose CmsNoticeItemAdapter is built on the same noticeList. onBindViewHolder shows or
 * hides the icon, applies the bottom margin only to the last item and pushes the list into the
 * banner adapter. The banner is stopped, restarted and destroyed by lifecycle events from the
 * Lifecycle passed in.
 */
package com.i61.cms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.i61.cms.R
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsConstant
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

/**
 * 公告
 */
class DelegateAdapterNotice(
    private val context: Context,
    private val layoutHelper: BaseLayoutHelper,
    private val adapterId: Long,
    private val lifecycle: Lifecycle?
) : DelegateAdapter.Adapter<DelegateAdapterNotice.Holder>() {
    /**
     * Set by refreshCmsContents; nothing else in this adapter reads it.
     */
    var cmsModule: CmsModule? = null
    /**
     * Handed by reference to every Holder, so clearing or filling it here changes what their
     * banner adapters hold.
     */
    private val noticeList = mutableListOf<CmsContent>()
    /**
     * An empty value hides the icon view at bind time.
     */
    private var iconUrl = ""
    /**
     * Applied only to the last item; other items get a bottom margin of 0.
     */
    private var marginBottom = 0

    /**
     * Throws for positions outside the item count; because the count is at most 1, position 0 is
     * always the last item when notices exist.
     */
    private fun isLastItem(position: Int): Boolean {
        if (position < 0 || position >= itemCount) throw IndexOutOfBoundsException()
        return position == itemCount - 1
    }

    /**
     * Also mutates the shared layoutHelper's aspectRatio, so call it before notifying the adapter.
     */
    fun refreshCmsContents(data: CmsModule) {
        cmsModule = data
        CmsUtil.getCmsLayoutParams(context, data).also { layoutParams ->
            marginBottom = layoutParams.marginBottom
            layoutHelper.aspectRatio = layoutParams.aspectRatio
            LogUtil.debug("CmsModule: " + GsonUtils.toJson(layoutParams))
            // 每次获取数据都要清空公告列表
            noticeList.clear()
            // When several "icon" fields exist, the last one with a non-null first value wins;
            // iconUrl is not reset when there is none, so it keeps the value from an earlier
            // refresh.
            data.customFields?.forEach {
                if (it.fieldName == "icon") {
                    CmsUtil.getFirstCustomValue(it.value)?.let { iconValue ->
                        iconUrl = iconValue.toString()
                    }
                }
            }
            // 目前只处理一条数据
            data.contents?.getOrNull(0)?.let { cmsContent ->
                LogUtil.debug("目前只处理一条数据 cmsContent")
                // The content is updated from its module before it is stored.
                CmsUtil.refreshCmsContentFromModule(cmsContent, data)
                noticeList.add(cmsContent)
                // The order is set after the add, so it is 1-based; the single notice gets 1.
                cmsContent.location_order = noticeList.size
            }
        }
    }

    override fun onCreateLayoutHelper() = layoutHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            context,
            LayoutInflater.from(context).inflate(R.layout.cms_notice, parent, false),
            noticeList,
            lifecycle
        )
    }

    /**
     * Icon visibility and margins are set on every bind because recycled item views keep their
     * previous state.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView?.findViewById<ImageView>(R.id.cms_notice_icon)?.let {
            if (iconUrl.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                GlideUtil.loadPicSupportGif(it, iconUrl, object : GlideUtil.CallBack {
                    override fun onSucceeded() {

                    }

                    override fun onLoadFailed() {

                    }

                })
                // Made visible straight away, without waiting for the load callback.
                it.visibility = View.VISIBLE
            }

        }

        if (isLastItem(position)) {
            holder.itemView?.let {
                val params =
                    it.layoutParams as VirtualLayoutManager.InflateLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    marginBottom
                )
                it.layoutParams = params
            }
        } else {
            // A margin left over from an earlier last-item bind is reset to 0 here.
            holder.itemView?.let {
                val params =
                    it.layoutParams as VirtualLayoutManager.InflateLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    0
                )
                it.layoutParams = params
            }
        }
        // Rebinding re-pushes the current list, so a refresh reaches the banner through a normal
        // notify.
        holder.notifyDataSetChanged(noticeList)
    }

    /**
     * Zero or one item, no matter how many notices the list holds.
     */
    override fun getItemCount() = if (noticeList.size > 0) 1 else 0

    /**
     * Offsetting by adapterId keeps this adapter's view type apart from other CMS adapters, so
     * their holders are not swapped; toInt drops the Long's high bits.
     */
    override fun getItemViewType(position: Int) = CmsConstant.ADAPTER_TYPE_BEGIN + adapterId.toInt()

    class Holder(
        context: Context,
        itemView: View,
        list: MutableList<CmsContent>,
        lifecycle: Lifecycle?
    ) : RecyclerView.ViewHolder(itemView) {

        // Built on the outer noticeList instance, so the list shares content with the outer
        // adapter from the start.
        private val noticeItemAdapter: CmsNoticeItemAdapter = CmsNoticeItemAdapter(context, list)

        // Replaces the adapter's data, then redraws the banner pages.
        fun notifyDataSetChanged(noticeList: MutableList<CmsContent>) {
            noticeItemAdapter.setDatas(noticeList)
            noticeItemAdapter.notifyDataSetChanged()
        }

        init {
            itemView.findViewById<Banner<CmsContent, CmsNoticeItemAdapter>>(R.id.cms_notice_banner)?.let { banner ->
                banner.run {
                    // Pages advance every 5000 ms.
                    setLoopTime(5000L)
                    setAdapter(noticeItemAdapter)
                    isAutoLoop(true)
                    // Focus, enabled state and user swiping are all turned off, so the vertical
                    // banner only moves through its own auto loop.
                    isFocusable = false
                    isEnabled = false
                    setOrientation(Banner.VERTICAL)
                    setUserInputEnabled(false)
                    addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {

                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                            LogUtil.debug("onPageScrolled position = $position")
                        }

                        // Starts at 0 and is updated to the shown notice's contentId whenever a
                        // different one is selected; a null contentId leaves it unchanged.
                        private var lastContentId: Long = 0
                        override fun onPageSelected(position: Int) {
                            LogUtil.debug("onPageSelected position=${position} getItemId=${noticeItemAdapter.getItemId(position)}")

                            noticeItemAdapter.getData(position).contentId?.toLong()?.let {
                                if (lastContentId != it) {
                                    lastContentId = it
                                }
                            }
                        }
                    })
                }
            }
            // Every Holder created registers its own observer, and each removes itself only on
            // ON_DESTROY.
            lifecycle?.addObserver(object : LifecycleObserver {

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    LogUtil.debug("cms_notice: onPause")
                    // The banner is looked up again on each event instead of being kept in a
                    // field.
                    itemView.findViewById<Banner<*, *>?>(R.id.cms_notice_banner)?.stop()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    LogUtil.debug("cms_notice: onResume")
                    itemView.findViewById<Banner<*, *>?>(R.id.cms_notice_banner)?.start()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    LogUtil.debug("cms_notice: onDestroy")
                    itemView.findViewById<Banner<*, *>?>(R.id.cms_notice_banner)?.destroy()
                    // Removes this observer after destroying the banner, so the Lifecycle drops
                    // its reference to it.
                    lifecycle?.removeObserver(this)
                }
            })
        }
    }


}
