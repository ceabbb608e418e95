/*
 * Shows a CMS module's contents as one auto-looping banner row inside a vlayout DelegateAdapter.
 * refreshCmsContents copies the module's contents into bannerList, takes the bottom margin and
 * aspect ratio from CmsUtil.getCmsLayoutParams, and then notifies. The adapter then reports one
 * row whenever the list is non-empty. Each bind resizes the banner, sets the row's bottom margin
 * and hands bannerList to the Holder, which passes it to its CmsBannerAdapter. Playback follows
 * the optional Lifecycle: the banner starts on resume, stops on pause and is destroyed on destroy.
 */
package com.i61.cms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

class DelegateAdapterBanner(
        private val context: Context,
        private val layoutHelper: BaseLayoutHelper,
        private val lifecycle: Lifecycle?
) : DelegateAdapter.Adapter<DelegateAdapterBanner.Holder>() {

	/**
	 * The last module passed to refreshCmsContents, or null before the first refresh.
	 */
	var cmsModule: CmsModule? = null
	private val bannerList = mutableListOf<CmsContent>()
	private var mAspectRatio = 0f  // 宽高比
	/**
	 * Bottom margin in pixels from the layout params, applied only to the last row in
	 * onBindViewHolder.
	 */
	private var marginBottom = 0

	/**
	 * The ViewHolder owns one Banner and its CmsBannerAdapter. It registers a lifecycle observer
	 * once at creation, so the start, stop and destroy calls reach this banner for as long as the
	 * holder lives.
	 */
	class Holder(
			context: Context,
			itemView: View,
			list: List<CmsContent>,
			lifecycle: Lifecycle?,
			aspectRatio: Float,
	) : RecyclerView.ViewHolder(itemView) {

		private val bannerAdapter = CmsBannerAdapter(context, list)
		private var bannerView = itemView.findViewById<Banner<CmsContent, CmsBannerAdapter>>(R.id.cms_banner)

		init {
			setAspectRatio(aspectRatio)
			// Auto-advance interval in milliseconds.
			bannerView.setLoopTime(5000)
			bannerView.isAutoLoop(true)
			bannerView.setIndicator(itemView.findViewById<RectangleIndicator>(R.id.cms_indicator), false)

			bannerView.setAdapter(bannerAdapter)

			bannerView.addOnPageChangeListener(object : OnPageChangeListener {
				override fun onPageScrollStateChanged(state: Int) {

				}

				override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

				}

				// The page listener stores the id of the last content it reported. A page that
				// resolves to the same content as the previous one sends no second exposure, and
				// content with a null id is never reported here.
				private var lastContentId: Long = 0
				override fun onPageSelected(position: Int) {
					val content = bannerAdapter.getData(position)
					content.contentId?.let { contentId ->
						if (lastContentId != contentId) {
							lastContentId = contentId
							CmsManager.trackEvent("module_exposure", CmsUtil.getMarsData(content))
						}
					}
				}

			})

			lifecycle?.addObserver(object : LifecycleObserver {
				@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
				fun onResume() {
					LogUtil.debug("cms_banner: onResume")
					bannerView.start()
				}

				@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
				fun onPause() {
					LogUtil.debug("cms_banner: onPause")
					bannerView.stop()
				}

				@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
				fun onDestroy() {
					LogUtil.debug("cms_banner: onDestroy")
					bannerView.destroy()
					// Detaching after destroy means the lifecycle no longer holds this observer
					// and, through it, the holder.
					lifecycle?.removeObserver(this)
				}
			})
		}

		fun notifyDataSetChanged(
				bannerList: MutableList<CmsContent>,
		) {
			if (bannerList.size == 1) {
				CmsManager.trackEvent("module_exposure", CmsUtil.getMarsData(bannerList[0]))  // 只有一个图片时，手动发送展示事件
			}
			bannerAdapter.setDatas(bannerList)
			bannerAdapter.notifyDataSetChanged()
		}

		fun setAspectRatio(aspectRatio: Float) {
			// A zero or negative ratio, such as the initial 0 before any refresh, leaves the
			// inflated height unchanged and avoids dividing by zero.
			if (aspectRatio <= 0) {
				return
			}
			bannerView.apply {
				(layoutParams as ViewGroup.MarginLayoutParams).height = ((ScreenUtils.getAppScreenWidth() - context.resources.getDimension(R.dimen.dp_30)) / aspectRatio).toInt()
				// Assigning the params back makes the view request a new layout with the new
				// height.
				layoutParams = this.layoutParams
			}
		}
	}

	private fun isLastItem(position: Int): Boolean {
		// getItemCount is 0 or 1, so position 0 is the only valid position and it is always the
		// last one.
		if (position < 0 || position >= itemCount) {
			throw IndexOutOfBoundsException()
		}
		return position == itemCount - 1
	}

	fun refreshCmsContents(data: CmsModule) {
		cmsModule = data

		CmsUtil.getCmsLayoutParams(context, data).let { params->
			marginBottom = params.marginBottom
			mAspectRatio = params.aspectRatio
			LogUtil.debug("CmsModule: ${GsonUtils.toJson(params)}")
		}

		// The list is refilled in place rather than replaced, because holders keep the reference
		// they were given at creation.
		bannerList.clear()
		data.contents?.let { contents ->
			for (cmsContent in contents) {
				CmsUtil.refreshCmsContentFromModule(cmsContent, data)
				bannerList.add(cmsContent)
				// location_order is 1-based: the first content gets 1, the second 2.
				cmsContent.location_order = bannerList.size
			}
		}
		notifyDataSetChanged()
	}

	override fun onCreateLayoutHelper(): BaseLayoutHelper {
		return layoutHelper
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
		val inflater = LayoutInflater.from(context)
		val itemView = inflater.inflate(R.layout.cms_banner_ad, parent, false)
		return Holder(context, itemView, bannerList, lifecycle, mAspectRatio)
	}

	override fun onBindViewHolder(holder: Holder, position: Int) {

		// Only the last row gets the module's bottom margin. Any other row is reset to 0, because
		// a recycled view may carry a margin from an earlier bind.
		if (isLastItem(position)) {
			holder.itemView?.let { layout ->
				(layout.layoutParams as VirtualLayoutManager.InflateLayoutParams).let { params ->
					params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginBottom)
					layout.layoutParams = params
				}
			}
		} else {
			holder.itemView?.let { layout ->
				(layout.layoutParams as VirtualLayoutManager.InflateLayoutParams).let { params ->
					params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0)
					layout.layoutParams = params
				}
			}
		}

		holder.setAspectRatio(mAspectRatio)
		holder.notifyDataSetChanged(bannerList)
	}

	override fun getItemCount(): Int {
		// All banner contents share a single row, however many there are.
		return if (bannerList.size > 0) 1 else 0
	}

	override fun getItemViewType(position: Int): Int {
		return 10002
	}
}
