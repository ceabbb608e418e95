/*
 * Renders a CMS module as one row that holds a nested, non-scrolling RecyclerView of expand
 * courses. refreshCmsContents turns each content item into an ExpandCourseData in mCourseList.
 * viewBindData then binds the module title and optional icon, and works out every course's
 * itemHeight and the inner list's total height according to templateId. It sizes the inner
 * RecyclerView to that total and attaches a new ExpandCourseEntryAdapter through a
 * DelegateAdapter. The inner layout manager and the shared course list are exposed through
 * getItemLayoutManager and getDataList, so refreshCmsContents must run before binding for them to
 * match the current content.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.util.ContextHolder
import com.braririo.util.extend.isVOG
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.entity.ExpandCourseData
import com.i61.ailesson.cms.intf.ICmsSinglePageList
import com.i61.ailesson.cms.intf.IExposedDataIntf
import com.i61.ailesson.cms.templates.ExSecondLevelCourseListTemplate.Companion.MODULE_EXPAND_SECOND_LEVEL_COURSE_LIST
import com.i61.ailesson.cms.templates.ExSecondLevelSingleFullHorTemplate.Companion.MODULE_EXPAND_SECOND_LEVEL_SINGLE_FULL_HOR
import com.i61.ailesson.cms.templates.ExSecondLevelTwoColumnTemplate.Companion.MODULE_EXPAND_SECOND_LEVEL_TWO_COLUMN
import com.i61.ailesson.cms.util.CmsAIUtil
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil

/*
* 学段扩展课区
*
* */
class DelegateAdapterExpandCourseListCms(
    context: Context,
    val layoutHelper: BaseLayoutHelper,
    val templateId: Long,
    private var start: Int = -1,
    private var end: Int = -1
) :
    CmsBaseAdapter(context, layoutHelper, templateId), ICmsSinglePageList {
    /**
     * Rebuilt on each refresh with one entry per content item, in the same order. The same
     * instance goes to the inner adapter and is returned by getDataList, so heights written during
     * binding are visible through both.
     */
    private val mCourseList: MutableList<ExpandCourseData> = mutableListOf()
    /**
     * Null until the first bind, then replaced on every bind.
     */
    private var itemLayoutManager: RecyclerView.LayoutManager? = null

    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
        // Cleared first so that repeated refreshes do not add duplicate courses.
        mCourseList.clear()
        for(item in cmsContents) {
            mCourseList.add(CmsAIUtil.getExpandCourseData(item))
        }
    }


    override fun viewBindData(holder: VH, position: Int) {
        // When cmsModule is null nothing is bound, including the inner list.
        cmsModule?.let {
            var title = it.title
            var imgUrl: String? = ""
            it.customFields?.let {
                it.forEach {
                    // If several fields are named "image", the last one wins.
                    if(it.fieldName == "image") {
                        imgUrl = CmsUtil.getFirstCustomValue(it.value)?.toString()
                    }
                }
            }

            var courseIcon = holder.getView<ImageView>(R.id.iv_title_icon)
            GlideUtil.loadPicture(courseIcon, imgUrl)
            // The icon's state follows whether imgUrl is non-empty, so a module without an image
            // field gets no icon.
            courseIcon.isVOG(!ObjectUtils.isEmpty(imgUrl))

            var tvTitle = holder.getView<TextView>(com.i61.im.R.id.tv_title)
            tvTitle?.text = title

            var vTitleContainer = holder.getView<View?>(R.id.v_course_title_container)
            vTitleContainer?.isVOG(!ObjectUtils.isEmpty(title))

            val rvTemplate = holder.getView<RecyclerView>(R.id.rv_inner_expand_course)
            // A fresh layout manager and DelegateAdapter are created on every bind, so the inner
            // list is rebuilt rather than reused.
            val layoutManager = VirtualLayoutManager(context)
            itemLayoutManager = layoutManager
            rvTemplate.layoutManager = layoutManager
            // The inner list never scrolls on its own, which is why its height is set explicitly
            // below so that all items show inside the outer scroll.
            rvTemplate.isNestedScrollingEnabled = false//禁止滑动
            val delegateAdapter =
                DelegateAdapter(layoutManager)
            val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
            val screenWidth = ScreenUtils.getScreenWidth()
            val count = mCourseList.size
            var height = 0
            var expandPlaceholderLayoutHelper: BaseLayoutHelper? = null
            var courseInfoMaxHeight = 0
            var itemCardWidth = 0
            // This keeps -42 unless the course-list template sets it. It is later passed to the
            // inner adapter as imageWidth.
            var itemCardHeight = -42
            when (templateId) {

                MODULE_EXPAND_SECOND_LEVEL_SINGLE_FULL_HOR -> {
                    val padding = ContextHolder.getContext().resources.getDimension(com.i61.ailesson.R.dimen.dp_15)
                    // The card width is the screen minus side padding, divided by 4.107143. For
                    // example, with a 1080 px screen and dp_15 = 45 px, (1080 - 90) / 4.107143
                    // gives about 241.
                    itemCardWidth = ((screenWidth - padding*2)/4.107143f).toInt()
                    var totalTitleHeight = 0F
                    var everItemHeightOverZero = false
                    if(!mCourseList.isNullOrEmpty()) {
                        for(item in mCourseList) {
                            val titleHeight = CmsAIUtil.getExpandCourseInfoHeight(item)
                            // Continuing the example with dp_10 = 30, dp_8 = 24 and a title height
                            // of 60, the item height is 241 + 60 + 24 + 60 = 385. Without a title
                            // it is 241 + 60 = 301.
                            val height = if(titleHeight > 0) {
                                everItemHeightOverZero = true
                                //图片高+上下padding(20dp)+卡片和title之间的间距(8dp)+title高度
                                (itemCardWidth + ContextHolder.getContext().resources.getDimension(com.i61.ailesson.R.dimen.dp_10) * 2 + ContextHolder.getContext().resources.getDimension(com.i61.ailesson.R.dimen.dp_8)) + titleHeight
                            }else {
                                //图片高+上下padding
                                (itemCardWidth + ContextHolder.getContext().resources.getDimension(com.i61.ailesson.R.dimen.dp_10) * 2)
                            }
                            item.itemHeight = height.toLong()

                            totalTitleHeight +=  height
                        }
                    }

                    // One extra dp_1 is added only when at least one item had a positive title
                    // height. The loop's local height shadows this outer variable, which holds the
                    // list total.
                    height = if (everItemHeightOverZero) ContextHolder.getContext().resources.getDimension(com.i61.ailesson.R.dimen.dp_1).toInt() else 0
                    height += (totalTitleHeight.toInt())
                    // A vertical list with a zero divider keeps the total exactly equal to the sum
                    // of the item heights.
                    expandPlaceholderLayoutHelper = LinearLayoutHelper()
                    (expandPlaceholderLayoutHelper as LinearLayoutHelper).setDividerHeight(0)



                }
                MODULE_EXPAND_SECOND_LEVEL_TWO_COLUMN ->{
                    val resources = ContextHolder.getContext().resources
                    val spaceView = resources.getDimension(com.i61.ailesson.R.dimen.dp_10).toInt()
                    val lineSpace = resources.getDimension(com.i61.ailesson.R.dimen.dp_24).toInt()
                    val padding = ContextHolder.getContext().resources.getDimension(com.i61.ailesson.R.dimen.dp_15)
                    // Half of the width left after the gap and the side padding, divided by about
                    // 5/3. With 1080 px, a 30 px gap and 45 px padding: (1080 - 30 - 90) / 2 =
                    // 480, and 480 / 1.6666666 ≈ 288.
                    val cardHeight = (screenWidth - spaceView - padding * 2)/2/1.6666666f
                    itemCardWidth = cardHeight.toInt()
                    //卡片高 + 卡片和title之间的间距(8dp)
                    val itemBaseHeight = cardHeight + resources.getDimension(com.i61.ailesson.R.dimen.dp_8)
                    var totalTitleHeight = 0F
                    if(!mCourseList.isNullOrEmpty()) {
                        (0 until mCourseList.size step 2).forEach { i ->
                            var maxTitleHeight = 0f
                            val rowEnd = i+2
                            // The end index is clamped to the list size so that a lone last item,
                            // as in row 4 of five courses, stays in bounds.
                            for(index in i until ( if(rowEnd < mCourseList.size) rowEnd else mCourseList.size) ) {
                                val item = mCourseList[index]
                                val titleHeight = CmsAIUtil.getExpandCourseInfoHeight(item)
                                if(titleHeight > maxTitleHeight) {
                                    maxTitleHeight = titleHeight
                                }
                                val curHeight = (titleHeight + itemBaseHeight)
                                item.itemHeight = curHeight.toLong()
                            }

                            totalTitleHeight += (maxTitleHeight + itemBaseHeight)
                        }


                    }

                    // This is count / 2 rounded up, so 5 courses give 3 rows.
                    val rowCount = (count / 2) + (if(count % 2 == 0) 0 else 1) //行数
                    courseInfoMaxHeight = resources.getDimension(com.i61.ailesson.R.dimen.dp_8).toInt() //间距为8
                    // The total is the row heights, plus a lineSpace gap between each pair of
                    // rows, plus the dp_8 top margin applied below, plus dp_1.
                    height = (totalTitleHeight + (rowCount - 1) * lineSpace).toInt() + courseInfoMaxHeight + resources.getDimension(com.i61.ailesson.R.dimen.dp_1).toInt()

                    // Two spans, count items, lineSpace as the vertical gap and spaceView as the
                    // horizontal gap. With auto expand off, a lone last item keeps a single column
                    // width instead of stretching across both columns.
                    expandPlaceholderLayoutHelper = GridLayoutHelper(
                        2,
                        count,
                        lineSpace,
                        spaceView
                    ).also {
                        it.setAutoExpand(false)
                    }

                }
                MODULE_EXPAND_SECOND_LEVEL_COURSE_LIST -> {
                    val spaceView = ContextHolder.getContext().resources.getDimension(com.i61.ailesson.R.dimen.dp_30)
                    // With a 1080 px screen and dp_30 = 90, the width is 990 × 28 / 115 ≈ 241 and
                    // the height is 241 × 1.6666666 ≈ 401.
                    itemCardWidth = ((screenWidth - spaceView) * 28f/115).toInt()
                    itemCardHeight = (itemCardWidth * 1.6666666f).toInt()
                    val courseItemHeight = itemCardWidth + (ContextHolder.getContext().resources.getDimension(com.i61.ailesson.R.dimen.dp_10) * 2)
                    mCourseList.forEach {
                        it.itemHeight = courseItemHeight.toLong()
                    }
                    // Every row here has the same height, so the total is count ×
                    // courseItemHeight, truncated once after multiplying.
                    height = (count * courseItemHeight).toInt()
                    expandPlaceholderLayoutHelper = LinearLayoutHelper()
                }
            }


            // When the view has no layout params, the computed height is not applied.
            rvTemplate.layoutParams?.let {
                it.height = height
            }

            // For a templateId that matches no branch, the helper stays null and the height stays
            // 0, so no adapter is attached on this bind.
            if (expandPlaceholderLayoutHelper != null) {
                // The top margin is courseInfoMaxHeight: dp_8 for the two-column template and 0
                // otherwise, matching what was added to that template's height.
                expandPlaceholderLayoutHelper!!.setMargin(0, courseInfoMaxHeight, 0, 0)
                val expandCourseEntryAdapter = ExpandCourseEntryAdapter(context, expandPlaceholderLayoutHelper!!, mCourseList, templateId)
                expandCourseEntryAdapter.imageHeight = itemCardWidth
                expandCourseEntryAdapter.imageWidth = itemCardHeight
                expandCourseEntryAdapter.pageIndex = 1
                adapters.add(expandCourseEntryAdapter)
                delegateAdapter.setAdapters(adapters)
                rvTemplate.adapter = delegateAdapter
            }

        }
    }


    /**
     * The whole module is shown as a single row whenever its content list is valid.
     */
    override fun getItemCount() = if (CmsUtil.isValidList(cmsContents)) 1 else 0

    override fun getItemId() = com.i61.ailesson.R.layout.cms_item_expand_course_list


    override fun getItemLayoutManager(): RecyclerView.LayoutManager? {
        return itemLayoutManager
    }

    /**
     * The cast is unchecked for the element type, and it returns the same list instance rather
     * than a copy.
     */
    override fun getDataList(): MutableList<IExposedDataIntf>? {
        return mCourseList as MutableList<IExposedDataIntf>
    }

    /**
     * start and end default to -1 and are stored and returned unchanged.
     */
    override fun getStart(): Int = start

    override fun setStart(start: Int) {
        this.start = start
    }

    override fun getEnd(): Int = end

    override fun setEnd(end: Int) {
        this.end = end
    }
}
