/*
 * Factory pairing the MODULE_COLUMN_DISPLAY template id with ColumnDisplayModule; each process
 * call builds a fresh module and passes that id into it.
 */
package com.i61.cms.template

import android.content.Context

import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.ColumnDisplayModule
import com.i61.cms.util.CmsConstant

/**
 * 栏目展示
 *
 */
class ColumnDisplayTemplate : TemplateInterface {
    override fun getModuleTemplateId(): Long {
        return CmsConstant.MODULE_COLUMN_DISPLAY
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        return  ColumnDisplayModule(context,cmsModule,getModuleTemplateId())
    }
}
