/*
 * Shared base for templates built on ExpandCourseMultiPagesModule. Subclasses supply only
 * getModuleTemplateId, and both process overloads pass that id to a newly created module.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.i61.ailesson.cms.module.ExpandCourseMultiPagesModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.LifecycleInterface
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

abstract class BaseExpandCourseMultiPagesTemplate : TemplateInterface, LifecycleInterface {

    override fun process(
        context: Context,
        cmsModule: CmsModule
    ): ModuleInterface? {
        return ExpandCourseMultiPagesModule(context, cmsModule, getModuleTemplateId())
    }

    /**
     * Lifecycle-aware overload: the lifecycle, which may be null, is passed unchanged to the
     * module.
     */
    override fun process(context: Context, cmsModule: CmsModule, lifecycle: Lifecycle?): ModuleInterface? {
        return ExpandCourseMultiPagesModule(context, cmsModule, getModuleTemplateId(), lifecycle)
    }
}
