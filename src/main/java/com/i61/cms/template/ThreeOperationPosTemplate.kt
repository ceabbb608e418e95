/*
 * Feeds the shared OperationPosModule the item layout, sizes and count for the
 * MODULE_THREE_OPERATING_POS id. Dimensions are resolved through the given context on each call,
 * so they follow the device's density.
 */
package com.i61.cms.template

import android.content.Context

import com.i61.cms.R
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.OperationPosModule
import com.i61.cms.util.CmsConstant

/**
 * 三图 运营位
 */
class ThreeOperationPosTemplate : TemplateInterface {

    override fun getModuleTemplateId(): Long = CmsConstant.MODULE_THREE_OPERATING_POS

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        // After the id come the item layout, dp_32 in pixels truncated to Int, the count 3, and
        // dp_108 in pixels kept as a Float.
        return OperationPosModule(
            context,
            cmsModule,
            getModuleTemplateId(),
            R.layout.cms_inner_item_operation_pos_3,
            context.getResources().getDimension(R.dimen.dp_32).toInt(),
            3,
            context.getResources().getDimension(R.dimen.dp_108)
        )
    }

}
