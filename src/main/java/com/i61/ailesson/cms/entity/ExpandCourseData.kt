/*
 * Holds one course card's display fields, tag list and link, plus the exposure map and item height
 * that the scroll exposure listener reads through IExposedDataIntf.
 */
package com.i61.ailesson.cms.entity

import com.i61.ailesson.cms.intf.IExposedDataIntf

class ExpandCourseData(
    var cover: String? = null,

    var tag: String? = null,

    var title: String? = null,

    var content: String? = null,

    var tagList: List<TagData>? = null,

    var jumpUrl: String? = null,

    var marsData: Map<String, String>? = null,

    var itemHeight: Long = 0L

) : IExposedDataIntf {

    /**
     * Returns marsData unchanged; when it is null, no exposure event is sent for this item.
     */
    override fun getExposureInfo(): Map<String, String>? {
        return marsData
    }

    override fun getItemDataHeight(): Long? {
        return itemHeight
    }

}
