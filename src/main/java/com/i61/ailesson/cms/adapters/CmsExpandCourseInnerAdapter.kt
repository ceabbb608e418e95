/*
 * Shows a banner in which each page is its own RecyclerView of expand-course entries. On each
 * bind, onBindView reads spacing, span, margin and height values from the page's
 * ExpandCourseListInfo and picks a linear or grid vlayout helper by templateId. It then wires a
 * DelegateAdapter that holds a single ExpandCourseEntryAdapter. Last, it records the page's items
 * and VirtualLayoutManager in mPageMap under the banner position, which getSimpleCmsList reads
 * back later; a position that has not been bound yet gives null.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.cms.data.ExpandCourseListInfo
import com.i61.ailesson.cms.intf.IExposedDataIntf
import com.i61.ailesson.cms.intf.SimpleCmsList
import com.i61.ailesson.cms.templates.ExCourseSingleColumnPageTemplate.Companion.MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE
import com.i61.ailesson.cms.templates.ExCourseTwoColumnPageTemplate.Companion.MODULE_DISPLAY_TWO_COLUMN_MULTI_PAGE
import com.youth.banner.adapter.BannerAdapter

class CmsExpandCourseInnerAdapter(
    val context: Context,
    val list: List<ExpandCourseListInfo>,
    val templateId:Long
) :
    BannerAdapter<ExpandCourseListInfo, RecyclerView.ViewHolder>(list) {
    /**
     * Keyed by banner position, so binding the same position again replaces its entry rather than
     * adding a second one.
     */
    private var mPageMap: MutableMap<Int, SimpleCmsList>? = mutableMapOf()
    fun getSimpleCmsList(pos: Int): SimpleCmsList? {
        if (mPageMap?.containsKey(pos) == true) {
            return mPageMap?.get(pos)
        } else {
            return null
        }
    }

    /**
     * Builds a new VirtualLayoutManager and DelegateAdapter on every bind, so each page starts
     * from an empty adapter list; a null data item leaves the page unbound.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder?, data: ExpandCourseListInfo?, position: Int, size: Int) {
        LogUtil.info("expand course inner tid: " + templateId + " , position: " + position)
        val data = data ?: return
        val rvExpandCourse = viewHolder.itemView.findViewById<RecyclerView>(R.id.rv_inner_expand_course) ?: return

        val layoutManager = VirtualLayoutManager(context)
        val innerList = ArrayList<DelegateAdapter.Adapter<out RecyclerView.ViewHolder>>()
        rvExpandCourse.apply {
            this.layoutManager = layoutManager
            // Nested scrolling is switched off; the list's height comes from totalRvHeight, set
            // below, rather than from scrolling along with its parent.
            isNestedScrollingEnabled = false
        }

        val adapter = DelegateAdapter(layoutManager)
        val hGap = data.hGap
        val vGap = data.vGap
        val spanCount = data.spanCount
        val maxItemCount = data.totalCount
        val leftM = data.leftM
        val topM = data.topM
        val rightM = data.rightM
        val bottomM = data.bottomM
        val rcHeight = data.totalRvHeight
        val imageHeight = data.imageHeight
        var layoutHelper: BaseLayoutHelper? = null

        // The one-column template gets a LinearLayoutHelper and the two-column template a
        // GridLayoutHelper with spanCount columns and at most totalCount items, so spanCount 2 and
        // totalCount 4 give two rows of two. Any other templateId yields null, and then no adapter
        // or page entry is set.
        layoutHelper = if (templateId == MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE) LinearLayoutHelper() else if (templateId == MODULE_DISPLAY_TWO_COLUMN_MULTI_PAGE){
            GridLayoutHelper(spanCount, maxItemCount, vGap, hGap).apply {
                // With auto expand off, a short last row keeps the normal cell width instead of
                // stretching to fill the row.
                setAutoExpand(false)
            }
        } else null

        // Runs before the helper null check, so the height is applied even when the template
        // matches neither layout.
        rvExpandCourse.layoutParams?.height = rcHeight
        layoutHelper?.apply {
            setMargin(leftM, topM, rightM, bottomM)
            val courseList = data.courseList ?: mutableListOf()
            val cmsEntryAdapter = ExpandCourseEntryAdapter(context, this, courseList, templateId).apply {
                this.imageHeight = imageHeight
                pageIndex = data.pageIndex
            }
            innerList.add(cmsEntryAdapter)
            adapter.setAdapters(innerList)
            rvExpandCourse.adapter = adapter

            // Stores this page's course items, cast to the exposed-data type, together with its
            // layout manager for later lookup through getSimpleCmsList.
            val simpleCmsList = SimpleCmsList(
                courseList as MutableList<IExposedDataIntf>,
                layoutManager,
                -1,
                -1,
            )

            mPageMap?.put(position, simpleCmsList)
        }

    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.cms_inner_expand_course_layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }
}
