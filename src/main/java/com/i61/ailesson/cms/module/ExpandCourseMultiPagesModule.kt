/*
 * A BaseLifecycleModule subclass whose only member builds a
 * DelegateAdapterExpandCourseMultiPagesCms laid out with a LinearLayoutHelper and tied to an
 * optional Lifecycle.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.cms.adapters.DelegateAdapterExpandCourseMultiPagesCms
import com.i61.cms.data.CmsModule

/**
 * 扩科直播 - 垂直滑动
 */
class ExpandCourseMultiPagesModule(
    context: Context,
    cmsModule: CmsModule,
    templateId: Long,
    lifecycle: Lifecycle? = null
) : BaseLifecycleModule<DelegateAdapterExpandCourseMultiPagesCms>(context, cmsModule, templateId, lifecycle) {
    /**
     * The lifecycle, null by default in the constructor, is handed straight to the adapter;
     * cmsModule is not read, and a new non-null adapter is returned on each call.
     */
    override fun createAdapter(
        context: Context,
        cmsModule: CmsModule,
        templateId: Long,
        lifecycle: Lifecycle?
    ): DelegateAdapterExpandCourseMultiPagesCms? {
        return DelegateAdapterExpandCourseMultiPagesCms(
            context,
            LinearLayoutHelper(),
            templateId,
            lifecycle
        )
    }
}
