/*
 * Turns each content entry of a live-card module into its own adapter. Entries are parsed into
 * LiveRoomResponse objects, those with liveStatus 2 are skipped, and each remaining one becomes a
 * pre-live or an in-progress card adapter. The adapters are built once in init; refreshContent
 * only pushes new module data into the existing ones, so the set and order of cards stays as it
 * was at construction.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.i61.ailesson.cms.adapters.CmsLiveCardIngAdapter
import com.i61.ailesson.cms.adapters.CmsLiveCardPreAdapter
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.util.CmsUtil

/**
 * 直播卡片
 */
class LiveCardModule @JvmOverloads constructor(val context: Context, var cmsModule: CmsModule, val templateId: Long) :
    ModuleInterface {

    val adapters = ArrayList<DelegateAdapter.Adapter<*>> ()
    /**
     * One-based position among shown cards, incremented before each adapter is built, so skipped
     * entries take no number; for example, statuses [1, 2, null] give orders 1 and 2.
     */
    var locationOrder = 0

    init {
        getLiveConfig().forEach {
            LogUtil.debug("LiveCardModule", GsonUtils.toJson(it))
            // 状态 2 的直播不展示
            if (it.liveStatus == null || it.liveStatus != 2) {
                locationOrder++
                if (it.isLivePreCard() == true) {
                    val liveCardAdapter =
                        CmsLiveCardPreAdapter(context, LinearLayoutHelper(), templateId, it, locationOrder)
                    liveCardAdapter.refreshCmsContents(cmsModule)
                    adapters.add(liveCardAdapter)
                } else {
                    val liveCardAdapter =
                        CmsLiveCardIngAdapter(context, LinearLayoutHelper(), templateId, it, locationOrder)
                    liveCardAdapter.refreshCmsContents(cmsModule)
                    adapters.add(liveCardAdapter)
                }
            }
        }
    }

    /**
     * Entries that CmsUtil.fromField turns into null are dropped. Each kept entry gets the module
     * name as its templateTitle.
     */
    private fun getLiveConfig(): MutableList<LiveRoomResponse> {
        val liveRoomResponseList = mutableListOf<LiveRoomResponse>()

        cmsModule.contents.forEach { item ->
            val config = CmsUtil.fromField(item, LiveRoomResponse::class.java)
            if (config == null) {
                return@forEach
            }
            config.templateTitle = cmsModule.name
            liveRoomResponseList.add(config)
        }
        return liveRoomResponseList
    }

    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        return adapters
    }

    override fun getModuleId(): Long {
        // Unlike the other modules, this has no -1 fallback, because cmsModule is never null here.
        return cmsModule.moduleId.toLong()
    }
    override fun refreshContent(cmsModule: CmsModule) {
        this.cmsModule = cmsModule
        // The cast holds because init only adds CmsLiveCardPreAdapter and CmsLiveCardIngAdapter
        // instances.
        adapters.forEach {
            (it as CmsBaseAdapter).refreshCmsContents(cmsModule)
        }
    }
}
