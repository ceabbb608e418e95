/*
 * Binds template id 11 to SplashModule. Each process call wraps the given context and CMS module
 * in a new SplashModule carrying this id.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.SplashModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class SplashTemplate : TemplateInterface{

    companion object{
        const val MODULE_SPLASH = 11L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_SPLASH
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        // Passes getModuleTemplateId(), so the module's id always matches the template's.
        return SplashModule(context,cmsModule,getModuleTemplateId())
    }
}
