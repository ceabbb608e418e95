/*
 * Binds a list of ExpandCourseData items into course cards for a vlayout-based CMS page, picking
 * the card shape from templateId. getItemViewType maps templateId, and for the multi-page
 * one-column template also the first position of page 1, to one of three view types.
 * onCreateViewHolder inflates a horizontal layout for SINGLE and a vertical one for the other two.
 * viewBindData fills the cover, tag, title, content and tags, hides empty parts, adjusts spacing
 * per view type and template, and wires a click that tracks and routes. Binding reads the mutable
 * imageWidth, imageHeight and pageIndex, so their values at bind time decide sizes and shapes.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.braririo.util.ContextHolder
import com.braririo.util.extend.getMarginLp
import com.braririo.util.extend.getSaveEle
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.singleClick
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.ObjectUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.entity.ExpandCourseData
import com.i61.ailesson.cms.templates.ExCourseSingleColumnPageTemplate.Companion.MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE
import com.i61.ailesson.cms.templates.ExSecondLevelCourseListTemplate.Companion.MODULE_EXPAND_SECOND_LEVEL_COURSE_LIST
import com.i61.ailesson.cms.templates.ExSecondLevelSingleFullHorTemplate.Companion.MODULE_EXPAND_SECOND_LEVEL_SINGLE_FULL_HOR
import com.i61.ailesson.mvp.ui.widget.TagsView
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.cms.CmsManager

class ExpandCourseEntryAdapter(
    context: Context, helper: BaseLayoutHelper,
    val list: List<ExpandCourseData>?,
    val templateId: Long
) : BaseAdapter(context, helper) {

    /**
     * Assigned once from list in init; getItemCount and viewBindData both read it, so a null list
     * yields zero items and no binding.
     */
    private var mDataList: List<ExpandCourseData>?
    var imageWidth = -42
    /**
     * Written to the cover's layout height on every bind; in the hot_expand branch it also sets
     * the cover width at a 5:3 ratio.
     */
    var imageHeight = 0

    /**
     * Read by both getItemViewType and viewBindData, so the chosen layout and the FULL-card
     * styling stay consistent for the same value.
     */
    var pageIndex = 1

    override fun getItemViewType(position: Int): Int {
        return when (templateId) {
            MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE -> {
                // For example, pageIndex 1 at position 0 gives FULL, while pageIndex 2 at position
                // 0 gives SINGLE.
                if (pageIndex == 1 && position == 0)
                    ITEM_TYPE_COURSE_FULL
                else
                    ITEM_TYPE_COURSE_SINGLE
            }
            MODULE_EXPAND_SECOND_LEVEL_COURSE_LIST -> ITEM_TYPE_COURSE_SINGLE
            else -> ITEM_TYPE_COURSE_HALF
        }
    }

    override fun viewBindData(holder: VH?, position: Int) {
        mDataList?.let { dataList ->
            val data = dataList.getSaveEle(position)
            // A null element or a null holder skips all binding for that position.
            if (null != data && holder != null) {
                val cover = data.cover
                val tag = data.tag
                val title = data.title
                val content = data.content
                val tagList = data.tagList
                val ivCover = holder.getView(R.id.iv_cover) as ImageView?
                val ivPlaceHolder = holder.getView(R.id.iv_place_holder) as ImageView?
                val tvObviousTag = holder.getView(R.id.tv_obvious_tag) as TextView?
                val tvTitle = holder.getView(com.i61.im.R.id.tv_title) as TextView?
                val tvContent = holder.getView(R.id.tv_content) as TextView?
                val vTagsContainer = holder.getView(R.id.v_tags_container) as TagsView?
                val imageLayoutParams = ivCover?.layoutParams
                imageLayoutParams?.height = imageHeight
                // -42 means no explicit image width has been set
                if (imageWidth != -42) {
                    val layoutParams = ivCover?.layoutParams
                    layoutParams?.width = imageWidth
                }
                // The placeholder is shown before loading and hidden only in the success callback,
                // so it stays visible if the load fails.
                ivPlaceHolder?.isVOG(true)
                GlideUtil.loadRoundedPicture(
                    ivCover,
                    cover,
                    12,
                    object : GlideUtil.CallBack {
                        override fun onLoadSuccessed() {
                            ivPlaceHolder?.isVOG(false)
                        }

                        override fun onLoadFailed() {
                        }
                    });

                val isTagEmpty = ObjectUtils.isEmpty(tag)
                val isTitleEmpty = ObjectUtils.isEmpty(title)
                val isContentEmpty = ObjectUtils.isEmpty(content)
                // A null tagList does not count as empty here, so the tag container is made
                // visible and receives null.
                val isTagListEmpty = tagList?.size == 0

                tvObviousTag?.isVOG(!isTagEmpty)
                tvObviousTag?.text = tag

                tvTitle?.isVOG(!isTitleEmpty)
                tvTitle?.text = title
                tvContent?.isVOG(!isContentEmpty)
                tvContent?.text = content
                vTagsContainer?.isVOG(!isTagListEmpty)
                vTagsContainer?.addTags(tagList)

                //控制标题、内容、标签之间的距离
                val itemViewType = getItemViewType(position)
                // SINGLE cards keep their layout margins. For example, with no title but some
                // content, content gets a top margin of 0 and tags get dp_8; with no title and no
                // content, both get 0.
                if (itemViewType == ITEM_TYPE_COURSE_FULL || itemViewType == ITEM_TYPE_COURSE_HALF) {
                    val resources = ContextHolder.getContext().resources
                    var contentSpacing = resources.getDimension(R.dimen.dp_1)
                    var tagSpacing = resources.getDimension(R.dimen.dp_8)
                    if (isTitleEmpty) { //无title的情况
                        contentSpacing = 0f
                        if (isContentEmpty) { //无title、无content
                            tagSpacing = 0f
                        }
                    }
                    tvContent?.getMarginLp()?.topMargin = contentSpacing.toInt()
                    vTagsContainer?.getMarginLp()?.topMargin = tagSpacing.toInt()
                    if (itemViewType == ITEM_TYPE_COURSE_HALF) {
                        // The info block of a HALF card drops its dp_7 top margin only when title,
                        // content and tags are all empty.
                        holder.getView<android.view.View>(R.id.v_info_container)?.getMarginLp()?.topMargin =
                            if (isTitleEmpty
                                && isContentEmpty && isTagListEmpty
                            ) 0 else resources.getDimension(R.dimen.dp_7).toInt()
                    }
                }

                // A new subscription is made on each bind. Tracking runs only when marsData is
                // present and routing only when jumpUrl is present; each runs independently of the
                // other.
                holder.itemView?.singleClick()?.subscribe {
                    if (null != data.marsData) {
                        CmsManager.trackEvent("module_click", data.marsData!!)
                    }

                    data.jumpUrl?.let { jumpUrl ->
                        CmsManager.handleRoute(false, jumpUrl)
                    }
                }

                if (templateId == MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE) {
                    if (pageIndex == 1 && position == 0) {
                        //single_expand
                        val vIsFinish: Boolean = (isTitleEmpty && isContentEmpty && isTagListEmpty)
                        tvTitle?.isVOG(!isTitleEmpty)
                        tvContent?.isVOG(!isContentEmpty)
                        vTagsContainer?.isVOG(!isTagListEmpty)
                        //无标题、无内容、无标签 则不展示标题+内容+标签容器
                        holder.getView<android.view.View>(R.id.v_info_container)
                            ?.isVOG(!vIsFinish)
                        ivCover?.getMarginLp()?.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT

                            val vertical =
                                ContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.dp_10)
                            topMargin = vertical
                            bottomMargin = if (vIsFinish) vertical else 0
                        }

                    } else {
                        //hot_expand
                        imageLayoutParams?.apply {
                            // imageLayoutParams is the cover's own layout params, so this
                            // overrides any imageWidth set above. For example, imageHeight 300
                            // gives a width of 500.
                            width = (imageHeight * (5f / 3f)).toInt()
                        }
                    }
                } else if (templateId == MODULE_EXPAND_SECOND_LEVEL_SINGLE_FULL_HOR) {
                    // Follows the same hide-when-empty rule as the FULL card, but spacing comes
                    // from dp_10 top and bottom padding on the item container instead of cover
                    // margins.
                    val vIsFinish: Boolean = (isTitleEmpty && isContentEmpty && isTagListEmpty)
                    tvTitle?.isVOG(!isTitleEmpty)
                    tvContent?.isVOG(!isContentEmpty)
                    vTagsContainer?.isVOG(!isTagListEmpty)
                    //无标题、无内容、无标签 则不展示标题+内容+标签容器
                    holder.getView<android.view.View>(R.id.v_info_container)
                        ?.isVOG(!vIsFinish)
                    val vertical =
                        ContextHolder.getContext().resources.getDimension(R.dimen.dp_10).toInt()
                    holder.getView<android.view.View>(R.id.v_item_container)?.setPadding(0, vertical, 0, vertical)

                    ivCover?.getMarginLp()?.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
        }
    }

    init {
        mDataList = list
    }

    /**
     * Returns the same constant for every adapter instance.
     */
    override fun getItemId(): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // FULL and HALF share the vertical layout and differ only in the margins set during
        // binding.
        val layout = if (viewType == ITEM_TYPE_COURSE_SINGLE) R.layout.cms_item_expand_course_hor else R.layout.cms_item_expand_course_ver
        return VH(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and compared in onCreateViewHolder and
         * viewBindData.
         */
        val ITEM_TYPE_COURSE_HALF = 42
        val ITEM_TYPE_COURSE_SINGLE = 43
        val ITEM_TYPE_COURSE_FULL = 44
    }
}
