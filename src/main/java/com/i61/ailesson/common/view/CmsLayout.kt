/*
 * Hosts a RecyclerView that shows CMS page modules through a vlayout DelegateAdapter. Every
 * constructor chains into the four-argument one, which inflates the layout and binds the delegate
 * to mAdapters. Each refreshCmsData call then rebuilds that list. It recomputes the module ids to
 * skip from the given template ids, clears the list and appends the adapters of each remaining
 * module. It then passes the list back to the delegate and notifies both the delegate and every
 * child adapter.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.i61.ailesson.R
import com.i61.cms.CmsManager
import com.i61.cms.data.CmsResponse
import com.i61.cms.listener.ModuleInterface

class CmsLayout : ConstraintLayout {
    private var view: View? = null
    private var rvCms: RecyclerView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // initView runs only here, and every other constructor chains into this one.
        initView(context)
    }

    var mAdapters = mutableListOf<DelegateAdapter.Adapter<*>>()
    var mAdapter: DelegateAdapter? = null

    /**
     * 需要忽略的模块id，由传入的模板id换算得到
     */
    private val ignoreModuleIds = mutableListOf<Long>()

    private fun initView(context: Context) {
        // attachToRoot is true, so the lay_cms content becomes a child of this layout.
        view = LayoutInflater.from(context).inflate(R.layout.lay_cms, this, true)
        rvCms = view?.findViewById(R.id.rv_cms)

        val layoutManager = VirtualLayoutManager(context)
        mAdapter = DelegateAdapter(layoutManager)
        mAdapter!!.setAdapters(mAdapters)
        rvCms?.layoutManager = layoutManager
        rvCms?.adapter = mAdapter
    }

    /**
     * The default is an empty list, so no module is skipped.
     */
    fun refreshCmsData(data: CmsResponse, ignoreTemplateIds: List<Long> = mutableListOf<Long>()) {
        // This must run before addCmsNetModules, because that filter reads ignoreModuleIds.
        setIgnoreModuleIds(data, ignoreTemplateIds)
        mAdapters.clear()
        addCmsNetModules(mAdapters, data)
        mAdapter?.setAdapters(mAdapters)
        notifyData()
    }

    private fun addCmsNetModules(
        list: MutableList<DelegateAdapter.Adapter<*>>,
        data: CmsResponse,
    ) {
        CmsManager.setModulePageSource(data, "学习")
        val modules =
            CmsManager.getModules(context, data).toList().filter { !ignoreModuleIds.contains(it.getModuleId()) }
        for (module: ModuleInterface in modules) {
            val moduleAdapters = module.getModuleAdapters()
            // A module with no adapters adds nothing to the list, but its id is still logged.
            if (moduleAdapters.isNotEmpty()){
            list.addAll(moduleAdapters)}

            LogUtil.debug("set moduleId: ${module.getModuleId()}")
        }
    }

    private fun notifyData() {
        mAdapter?.notifyDataSetChanged()
        mAdapters.forEach { adapter ->
            adapter?.notifyDataSetChanged()
        }
    }


    private fun setIgnoreModuleIds(
        data: CmsResponse,
        ignoreTemplateIds: List<Long>
    ) {
        // Clearing first keeps ids from an earlier refresh from hiding modules in this one.
        ignoreModuleIds.clear()
        val filter = data.modules.filter { ignoreTemplateIds.contains(it.moduleTemplateId) }
        filter.forEach { cmsModule ->
            ignoreModuleIds.add(cmsModule.moduleId)
        }
    }
}
