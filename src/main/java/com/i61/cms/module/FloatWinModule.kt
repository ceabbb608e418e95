/*
 * Shows a CMS floating window module as one adapter pinned to a corner over the list. Init
 * configures a float layout helper, then builds the adapter with that helper and the template id,
 * then loads the first module. refreshContent swaps the held module and reloads the same adapter.
 */
package com.i61.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.FixLayoutHelper
import com.alibaba.android.vlayout.layout.FloatLayoutHelper
import com.blankj.utilcode.util.SizeUtils
import com.i61.cms.adapter.DelegateAdapterFloatWin
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class FloatWinModule(
    context: Context,
    cmsModule: CmsModule,
    templateId:Long
) : ModuleInterface {
    private var mAdapterFloatWin: DelegateAdapterFloatWin? = null
    var adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
    private var mModule: CmsModule? = null
    var cmsModule = cmsModule

    init {
        mModule = this.cmsModule
        val helper = FloatLayoutHelper()
        //去掉左右滑动
        helper.setDragEnable(false)
        // Anchors the floating view to the bottom-right corner.
        helper.setAlignType(FixLayoutHelper.BOTTOM_RIGHT)
        // Sets a starting position of 10 dp and 20 dp, converted to pixels.
        helper.setDefaultLocation(SizeUtils.dp2px(10F), SizeUtils.dp2px(20F))
        mAdapterFloatWin = DelegateAdapterFloatWin(context, helper,templateId)
        mAdapterFloatWin?.refreshCmsContents(cmsModule)
        adapters.add(mAdapterFloatWin!!)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapterFloatWin?.refreshCmsContents(cmsModule)
    }

    /**
     * Returns -1 when no module id is available.
     */
    override fun getModuleId(): Long = mModule?.moduleId ?: -1L
    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> = adapters
}
