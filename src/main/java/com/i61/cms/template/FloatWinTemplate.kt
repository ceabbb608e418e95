/*
 * Factory pairing MODULE_FLOAT_WIN with FloatWinModule; every process call builds a new module
 * from the context, the CMS data and this template's id.
 */
package com.i61.cms.template

import android.content.Context

import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.FloatWinModule
import com.i61.cms.util.CmsConstant

class FloatWinTemplate : TemplateInterface {

    override fun getModuleTemplateId(): Long = CmsConstant.MODULE_FLOAT_WIN

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        return FloatWinModule(context, cmsModule, getModuleTemplateId())
    }

}
