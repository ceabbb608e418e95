/*
 * Factory pairing MODULE_IMAGE with ImageModule; each process call builds a new module with the
 * context, CMS data and this id.
 */
package com.i61.cms.template

import android.content.Context

import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.ImageModule
import com.i61.cms.util.CmsConstant

class ImageTemplate : TemplateInterface {
    override fun getModuleTemplateId(): Long {
        return CmsConstant.MODULE_IMAGE
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        return  ImageModule(context,cmsModule,getModuleTemplateId())
    }
}
