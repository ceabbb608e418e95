/*
 * A BaseModule subclass whose only member builds a DelegateAdapterExpandCourseListCms laid out
 * with a LinearLayoutHelper.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.cms.adapters.DelegateAdapterExpandCourseListCms
import com.i61.cms.data.CmsModule

/**
 * 扩科直播swp
 */
class ExpandCourseListModule  constructor(context: Context, cmsModule: CmsModule, templateId: Long):BaseModule<DelegateAdapterExpandCourseListCms>(context,cmsModule,templateId) {
    /**
     * cmsModule is not read here; a new adapter is built on each call and is never null despite
     * the nullable return type.
     */
    override fun createAdapter(context: Context, cmsModule: CmsModule, templateId: Long): DelegateAdapterExpandCourseListCms? {
        return DelegateAdapterExpandCourseListCms(
                context,
                LinearLayoutHelper(),
                templateId
        )
    }

}
