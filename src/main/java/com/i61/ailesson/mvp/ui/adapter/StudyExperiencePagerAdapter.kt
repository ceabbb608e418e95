/*
 * Builds a pager in which each page holds a RecyclerView listing the experience tags of one
 * CourseExperience. On every bind, onBindViewHolder gives the page's RecyclerView a new
 * VirtualLayoutManager and DelegateAdapter. It then adds one grid section per tag, preceded by a
 * header section when the tag has a description. The companion helpers choose the top margins of
 * the first sections, which depend on whether the pager has a single page. Page titles come from
 * each element's category name.
 */
package com.i61.ailesson.mvp.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.RecyclablePagerAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.aiutil.entity.bean.CourseExperience
import com.i61.aiutil.entity.bean.CourseExperienceTag
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.StringUtils
import com.i61.base.util.UiUtils
import com.i61.aiutil.entity.bean.DictionaryData

class StudyExperiencePagerAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                                  pool: RecyclerView.RecycledViewPool?,
                                  private val mDataList: List<CourseExperience>?,
                                  private val mContext: Context) : RecyclablePagerAdapter<RecyclerView.ViewHolder>(adapter, pool) {
    /**
     * Every page reports the same view type, so all pages draw their holders from one kind in the
     * pool.
     */
    override fun getItemViewType(position: Int): Int = 1

    companion object {
        /**
         * Gaps between tag cells, converted from dp to pixels once when the companion is
         * initialised.
         */
        val COURSE_EXP_TAG_V_GAP = UiUtils.dp2px(16f)
        val COURSE_EXP_TAG_H_GAP = UiUtils.dp2px(12f)
        private val COURSE_EXP_TAG_HELPER_LEFT_MARGIN = UiUtils.dp2px(20f)
        private val COURSE_EXP_TAG_HELPER_TOP_MARGIN = UiUtils.dp2px(20f)
        private val COURSE_EXP_TAG_HELPER_RIGHT_MARGIN = UiUtils.dp2px(20f)
        private val COURSE_EXP_TAG_HELPER_BOTTOM_MARGIN = UiUtils.dp2px(0f)
        private val COURSE_EXP_TAG_HELPER_TOP_MARGIN_SOLO = UiUtils.dp2px(8f)

        /**
         * Only the first section gets a top margin: 8dp when the pager has exactly one page and
         * 20dp otherwise; every later section gets 0.
         */
        @JvmStatic
        fun getHelperTopMargin(isFirstHelper: Boolean, isSolo: Boolean): Int {
            return if (isFirstHelper) {
                if (isSolo) {
                    COURSE_EXP_TAG_HELPER_TOP_MARGIN_SOLO
                } else {
                    COURSE_EXP_TAG_HELPER_TOP_MARGIN
                }
            } else {
                0
            }
        }

        /**
         * A header section gets 8dp when it is the first section, whatever the page count, and 0
         * after that.
         */
        @JvmStatic
        fun getCategoryHelperTopMargin(isFirstHelper: Boolean): Int {
            return if (isFirstHelper) {
                COURSE_EXP_TAG_HELPER_TOP_MARGIN_SOLO
            } else {
                0
            }
        }
    }

    /**
     * A null list gives zero pages.
     */
    override fun getCount(): Int = mDataList?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder?.let {
            // Holders that are not BaseAdapter.VH, a missing rv view or a null page element leave
            // the page unbound.
            if (it is BaseAdapter.VH) {
                val rv = it.getView(R.id.rv) as RecyclerView?
                mDataList?.get(position)?.let { data ->
                    var layoutManager = VirtualLayoutManager(mContext)
                    rv?.let { r ->
                        r.layoutManager = layoutManager
                        var delegateAdapter = DelegateAdapter(layoutManager)
                        //添加分页的课程经历列表
                        val adapters = ArrayList<DelegateAdapter.Adapter<*>>()
                        // A null description, or one that StringUtils.isEmpty counts as empty,
                        // becomes null and sends the tag to the two-column branch.
                        data.list?.forEachIndexed { i, courseExperienceTag ->
                            val extendDescs = courseExperienceTag.extendDecs?.takeIf {
                                !StringUtils.isEmpty(it)
                            }
                            extendDescs?.let {
                                // A tag with a description gets a three-column grid whose top
                                // margin is always 0, while the header added before it takes the
                                // first-section margin and shows the description text.
                                GridLayoutHelper(3, 1, COURSE_EXP_TAG_V_GAP, COURSE_EXP_TAG_H_GAP).apply {
                                    setMargin(COURSE_EXP_TAG_HELPER_LEFT_MARGIN,
                                            getHelperTopMargin(false, mDataList?.size == 1),
                                            COURSE_EXP_TAG_HELPER_RIGHT_MARGIN,
                                            COURSE_EXP_TAG_HELPER_BOTTOM_MARGIN)
                                    setAutoExpand(false)
                                }.let { helper: GridLayoutHelper ->
                                    LinearLayoutHelper()
                                            .apply {
                                                setMargin(0,getCategoryHelperTopMargin(i == 0),0,0)
                                            }.let { categoryHelper: LinearLayoutHelper ->
                                                adapters.add(ExpTagCategoryAdapter(mContext, categoryHelper,it))
                                            }
                                    // The header adapter is added before the grid adapter, so the
                                    // description sits above its tags.
                                    adapters.add(ExperienceTagsAdapter(mContext,helper,courseExperienceTag.list as MutableList<DictionaryData>?))
                                }
                            } ?: let {
                                // The two-column grid carries the first-section margin itself: a
                                // first tag gets 8dp on a single-page pager and 20dp when there
                                // are several pages.
                                GridLayoutHelper(2, 1, COURSE_EXP_TAG_V_GAP, COURSE_EXP_TAG_H_GAP).apply {
                                    setMargin(COURSE_EXP_TAG_HELPER_LEFT_MARGIN,
                                            getHelperTopMargin(i == 0, mDataList?.size == 1),
                                            COURSE_EXP_TAG_HELPER_RIGHT_MARGIN,
                                            COURSE_EXP_TAG_HELPER_BOTTOM_MARGIN)
                                    setAutoExpand(false)
                                }.let { helper: GridLayoutHelper ->
                                    adapters.add(ExperienceTagsAdapter(mContext,helper,courseExperienceTag.list as MutableList<DictionaryData>?))
                                }
                            }
                        }
                        // Setting a fresh adapter list and adapter on each bind drops any sections
                        // built for the page's earlier content.
                        delegateAdapter.setAdapters(adapters)
                        r.adapter = delegateAdapter
                    }
                }
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null list or a null category name gives an empty title.
        return mDataList?.get(position)?.courseCategoryName ?: ""
    }


}
