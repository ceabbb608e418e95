/*
 * Factory for BannerModule under the MODULE_BANNER id, with two paths: the plain process builds
 * the module without a lifecycle, while the LifecycleInterface overload also passes the caller's
 * Lifecycle, which may be null.
 */
package com.i61.cms.template

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.i61.cms.data.CmsModule
import com.i61.cms.listener.LifecycleInterface
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.BannerModule
import com.i61.cms.util.CmsConstant

class BannerTemplate : TemplateInterface , LifecycleInterface {

    override fun getModuleTemplateId(): Long = CmsConstant.MODULE_BANNER

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        return BannerModule(context, cmsModule, getModuleTemplateId())
    }

    override fun process(context: Context, cmsModule: CmsModule, lifecycle: Lifecycle?): ModuleInterface? {
        return BannerModule(context, cmsModule, getModuleTemplateId(), lifecycle)
    }
}
