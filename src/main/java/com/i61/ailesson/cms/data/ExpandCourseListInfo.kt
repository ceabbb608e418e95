/*
 * Mutable state for a course grid: its entries, template id, page index, span and total counts,
 * heights, gaps and margins, which default to zero or null.
 */
package com.i61.ailesson.cms.data

import com.i61.ailesson.cms.entity.ExpandCourseData

class ExpandCourseListInfo(
    var templateId: Long? = null,  //模板id
    var courseList: MutableList<ExpandCourseData>? = null,
    var pageIndex:Int = 0,
    var imageHeight: Int = 0,
    var totalRvHeight: Int = 0,
    var spanCount: Int = 0,
    var totalCount: Int = 0,
    var vGap: Int = 0,
    var hGap: Int = 0,
    var leftM: Int = 0,
    var rightM: Int = 0,
    var topM: Int = 0,
    var bottomM: Int = 0) {
}
