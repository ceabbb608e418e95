/*
 * Turns CMS modules with template id MODULE_NOTICE into a NoticeModule. It serves as both a plain
 * template and a lifecycle-aware one; the second overload passes the page's Lifecycle on to the
 * module.
 */
package com.i61.cms.template

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.i61.cms.data.CmsModule
import com.i61.cms.listener.LifecycleInterface
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.NoticeModule
import com.i61.cms.util.CmsConstant

/**
 * Template id 8: the scrolling notice bar.
 */
class NoticeTemplate : TemplateInterface, LifecycleInterface {

    override fun getModuleTemplateId(): Long = CmsConstant.MODULE_NOTICE

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        return NoticeModule(context, cmsModule, getModuleTemplateId())
    }

    /**
     * The lifecycle may be null and is passed on unchanged.
     */
    override fun process(context: Context, cmsModule: CmsModule, lifecycle: Lifecycle?): ModuleInterface? {
        return NoticeModule(context, cmsModule, getModuleTemplateId(), lifecycle)
    }
}
