/*
 * Renders one CMS module as a single vlayout row holding a title, a looping Lottie animation and a
 * horizontal, snapping list of central cards. refreshCmsContents stores the module, copies its
 * contents into cmsCourseList with a 1-based location_order, and asks for a rebind. getItemCount
 * then reports one row for a non-empty list and none for an empty one. Each Holder gets the same
 * cmsCourseList instance and hands it to its inner CmsCentralCardAdapter on creation and again on
 * every bind. When scrolling settles, the Holder passes the last fully visible card's position to
 * marsModuleExposure.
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

class DelegateAdapterCentralCard(private val context: Context, private val layoutHelper: BaseLayoutHelper) :
    DelegateAdapter.Adapter<DelegateAdapterCentralCard.Holder>() {
    /**
     * Cleared and refilled by refreshCmsContents; this same instance is passed to every Holder, so
     * the outer and inner adapters read one list.
     */
    private val cmsCourseList: MutableList<CmsContent> = mutableListOf()

    private var marginBottom = 0
    private var mAspectRatio = 0f

    /**
     * A row exists only after refreshCmsContents has filled the list, so this is set by the time
     * onBindViewHolder reads its title and marginBottom.
     */
    var cmsModule : CmsModule? = null


    @SuppressLint("ClickableViewAccessibility")
    inner class Holder(context: Context, itemView: View, list: MutableList<CmsContent>) : RecyclerView.ViewHolder(itemView) {
        private val cmsCentralCardAdapter: CmsCentralCardAdapter = CmsCentralCardAdapter(context)
        private val linearLayoutManager: LinearLayoutManager
        /**
         * Last position handed to marsModuleExposure; it starts at 0 because card 0 is reported
         * during setup.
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
            horizonSlideRecycleView.adapter = cmsCentralCardAdapter
            cmsCentralCardAdapter.refreshCourseCardFiled(list)
            // Start at the first card and report it now, because the scroll listener below only
            // reports after a scroll comes to rest.
            horizonSlideRecycleView.scrollToPosition(0)
            cmsCentralCardAdapter.marsModuleExposure(0)
            curCompletelyVisibleIPos = 0
            // Swallow touches while card scrolling is disabled
            horizonSlideRecycleView.setOnTouchListener { _: View?, _: MotionEvent? -> !CourseCardUtil.isRvEnable }
            horizonSlideRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acting only on IDLE means a fling across several cards is reported once, for
                    // the card where it stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val findLastCompletelyVisibleItemPosition =
                            linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        // A value of -1 means no card is fully visible. The inequality skips
                        // repeat reports: swiping from 0 to 2 reports 2, while a drag that snaps
                        // back to 2 reports nothing.
                        if (findLastCompletelyVisibleItemPosition != -1 && findLastCompletelyVisibleItemPosition != curCompletelyVisibleIPos) {
                            curCompletelyVisibleIPos = findLastCompletelyVisibleItemPosition
                            cmsCentralCardAdapter.marsModuleExposure(
                                findLastCompletelyVisibleItemPosition)
                        }

                    }
                }
            })
        }

        /**
         * Runs on every bind: it pushes the current list to the inner adapter and jumps back to
         * the first card.
         */
        fun notifyDataSetChanged(cmsContentList: MutableList<CmsContent>) {
            cmsCentralCardAdapter.refreshCourseCardFiled(cmsContentList)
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
     * Entry point for new module data; it must run before the row can appear, since the list is
     * filled only here.
     */
    fun refreshCmsContents(data: CmsModule) {
        this.cmsModule = data
        val params: CmsModuleParams = CmsUtil.getCmsLayoutParams(context, data)
        marginBottom = params.marginBottom
        mAspectRatio = params.aspectRatio
        LogUtil.debug("CmsModule: " + GsonUtils.toJson(params))
        cmsCourseList.clear()
        // If contents is null, the list stays empty and getItemCount drops the row.
        data.contents?.forEach{
               CmsUtil.refreshCmsContentFromModule(it, data)
               cmsCourseList.add(it)
               // The order is assigned after add, so it is 1-based: the first content gets 1, the
               // third gets 3.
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
            LayoutInflater.from(context)
                .inflate(R.layout.item_delegate_central_card, parent, false), cmsCourseList)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<ExcludeFontPaddingTextView>(R.id.tv_home_title).run { this.text =
            cmsModule?.title
        }
        // Margins are set on the fl_item container's vlayout params and reassigned so the view
        // picks up the change.
        val paramsItem: ViewGroup.MarginLayoutParams = holder.itemView.findViewById<FrameLayout>(R.id.fl_item).layoutParams as VirtualLayoutManager.InflateLayoutParams

        paramsItem.bottomMargin = DisplayUtil.dip2px(BaseAppApplication.getContext(), cmsModule?.marginBottom!!.toFloat())
        // Unlike the course card row, this row also gets 15dp start and end insets.
        paramsItem.marginStart = DisplayUtil.dip2px(BaseAppApplication.getContext(), 15f)
        paramsItem.marginEnd = DisplayUtil.dip2px(BaseAppApplication.getContext(), 15f)
        holder.itemView.findViewById<FrameLayout>(R.id.fl_item).layoutParams = paramsItem
        // The animation is loaded and started only when it is not already running, so rebinding a
        // visible row does not restart it.
        if (!holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.isAnimating!!) {

            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.setAnimation("lottie/lottie_central_card_anim.json")
            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.repeatCount = ValueAnimator.INFINITE
            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.repeatMode = ValueAnimator.RESTART
            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_course_card)?.playAnimation()
        }
        holder.notifyDataSetChanged(cmsCourseList)
    }

    override fun getItemCount(): Int {
        // The whole module collapses into one row; individual contents are shown by the inner
        // horizontal list.
        return if (cmsCourseList.size > 0) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView recycles holders by view type, so this differs from
        // DelegateAdapterCourseCard's 10027 and keeps the two holder kinds apart.
        return 10028
    }
}
