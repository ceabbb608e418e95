/*
 * Shows a CMS module as one vlayout row with a title, a looping Lottie animation and a horizontal,
 * snapping strip of course cards. refreshCmsContents records the module, refills cmsCourseList
 * with 1-based location_order values, and triggers a rebind. A non-empty list yields exactly one
 * row, and an empty one yields none. The Holder shares cmsCourseList with its inner
 * CmsCourseCardAdapter, feeds the list to it at creation and on each bind, and reports the last
 * fully visible card to it after each settled scroll.
 */
package com.i61.ailesson.cms.adapters

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.util.CourseCardUtil
import com.i61.base.application.BaseAppApplication
import com.i61.base.widget.ExcludeFontPaddingTextView
import com.i61.base.widget.HorizonSlideRecycleView
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsModule
import com.i61.cms.data.CmsModuleParams
import com.i61.cms.util.CmsUtil
import com.i61.graphics.validator.utils.DisplayUtil

class DelegateAdapterCourseCard(private val context: Context, private val layoutHelper: BaseLayoutHelper) :
    DelegateAdapter.Adapter<DelegateAdapterCourseCard.Holder>() {
    /**
     * A single shared list: refreshCmsContents mutates it in place and each Holder receives this
     * exact instance.
     */
    private val cmsCourseList: MutableList<CmsContent> = mutableListOf()

    private var marginBottom = 0
    private var mAspectRatio = 0f

    /**
     * Read by onBindViewHolder for the title and bottom margin. Binding needs a row, and a row
     * needs refreshCmsContents to have run first, so this is non-null by then.
     */
    var cmsModule : CmsModule? = null


    @SuppressLint("ClickableViewAccessibility")
    inner class Holder(context: Context, itemView: View, list: MutableList<CmsContent>) : RecyclerView.ViewHolder(itemView) {
        private val cmsCourseCardAdapter: CmsCourseCardAdapter = CmsCourseCardAdapter(context)
        private val linearLayoutManager: LinearLayoutManager
        /**
         * Tracks the card most recently passed to marsModuleExposure, beginning at 0 to match the
         * report made in init.
         */
        private var curCompletelyVisibleIPos: Int
        init {
            this.linearLayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val horizonSlideRecycleView =
                itemView.findViewById<HorizonSlideRecycleView>(R.id.recycle_view)
            horizonSlideRecycleView.layoutManager = linearLayoutManager
            horizonSlideRecycleView.itemAnimator = DefaultItemAnimator()
            horizonSlideRecycleView.setSnapEnabled(true)
            horizonSlideRecycleView.adapter = cmsCourseCardAdapter
            cmsCourseCardAdapter.refreshCourseCardFiled(list)
            // The first card is reported up front because no settled scroll has happened yet to
            // trigger the listener.
            horizonSlideRecycleView.scrollToPosition(0)
            cmsCourseCardAdapter.marsModuleExposure(0)
            curCompletelyVisibleIPos = 0
            // Swallow touches while card scrolling is disabled
            horizonSlideRecycleView.setOnTouchListener { _: View?, _: MotionEvent? -> !CourseCardUtil.isRvEnable }
            horizonSlideRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reporting waits for IDLE, so a multi-card fling produces a single report for
                    // its final card.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val findLastCompletelyVisibleItemPosition =
                            linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        // -1 means no card is fully visible. Equal positions are skipped, so
                        // moving from card 1 to 3 reports 3 once, and settling on 3 again reports
                        // nothing.
                        if (findLastCompletelyVisibleItemPosition != -1 && findLastCompletelyVisibleItemPosition != curCompletelyVisibleIPos) {
                            curCompletelyVisibleIPos = findLastCompletelyVisibleItemPosition
                            cmsCourseCardAdapter.marsModuleExposure(
                                findLastCompletelyVisibleItemPosition)
                        }

                    }
                }
            })
        }

        /**
         * Invoked from each bind to refresh the inner adapter and reset the strip to its first
         * card.
         */
        fun notifyDataSetChanged(cmsContentList: MutableList<CmsContent>) {
            cmsCourseCardAdapter.refreshCourseCardFiled(cmsContentList)
            itemView.findViewById<HorizonSlideRecycleView>(R.id.recycle_view).scrollToPosition(0)
        }

    }

    private fun isLastItem(position: Int): Boolean {
        if (position < 0 || position >= itemCount) {
            throw IndexOutOfBoundsException()
        }
        return position == itemCount - 1
    }

    /**
     * Must run before anything shows: it is the only place cmsCourseList is filled.
     */
    fun refreshCmsContents(data: CmsModule) {
        this.cmsModule = data
        val params: CmsModuleParams = CmsUtil.getCmsLayoutParams(context, data)
        marginBottom = params.marginBottom
        mAspectRatio = params.aspectRatio
        LogUtil.debug("CmsModule: " + GsonUtils.toJson(params))
        cmsCourseList.clear()
        // A null contents leaves the list empty, so getItemCount returns 0 and the row is removed.
        data.contents?.forEach{
               CmsUtil.refreshCmsContentFromModule(it, data)
               cmsCourseList.add(it)
               // Set after add, so the numbering starts at 1: contents A, B, C get 1, 2, 3.
               it.location_order = cmsCourseList.size
        }
        notifyDataSetChanged()
    }
    override fun onCreateLayoutHelper(): BaseLayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            Holder {
        return Holder(context,
            LayoutInflater.from(context).inflate(R.layout.item_delegate_course_card, parent, false), cmsCourseList)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<ExcludeFontPaddingTextView>(R.id.tv_home_title).run { this.text =
            cmsModule?.title
        }
        // Only the bottom margin is applied here; this row keeps the container's horizontal
        // margins as inflated.
        val paramsItem: ViewGroup.MarginLayoutParams = holder.itemView.findViewById<FrameLayout>(R.id.fl_item).layoutParams as VirtualLayoutManager.InflateLayoutParams

        paramsItem.bottomMargin = DisplayUtil.dip2px(BaseAppApplication.getContext(), cmsModule?.marginBottom!!.toFloat())
        holder.itemView.findViewById<FrameLayout>(R.id.fl_item).layoutParams = paramsItem
        // The animation is skipped when it is already playing, so a rebind does not reset it
        // mid-loop.
        if (!holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.isAnimating!!) {


            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.setAnimation("lottie/course_card_gubi_anim.json")
            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.repeatCount = ValueAnimator.INFINITE
            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.repeatMode = ValueAnimator.RESTART
            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.playAnimation()
        }
        holder.notifyDataSetChanged(cmsCourseList)
    }

    override fun getItemCount(): Int {
        // At most one row, whatever the number of contents; the cards themselves live in the inner
        // list.
        return if (cmsCourseList.size > 0) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Kept distinct from DelegateAdapterCentralCard's 10028 so RecyclerView never hands one
        // adapter's holder to the other.
        return 10027
    }
}
