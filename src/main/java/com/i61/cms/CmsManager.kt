/*
 * Turns a CMS response into module objects for a screen. A response is either given directly or
 * parsed from JSON, in which case malformed input becomes null. It first has its float-window and
 * pop-dialog modules pruned in place. Each remaining module is then matched by template id against
 * three template lists, tried in order: common, app-supplied and registered. All state lives in
 * the companion object, so the template lists and the route/tracking callback are shared by every
 * caller. initCms must run before getModules for common templates to match and before routing or
 * tracking reach the callback.
 */
package com.i61.cms

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.TimeUtils
import com.i61.cms.data.CmsModule
import com.i61.cms.data.CmsResponse
import com.i61.cms.data.CmsTabParam
import com.i61.cms.listener.CmsInterface
import com.i61.cms.listener.LifecycleInterface
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.TabModule
import com.i61.cms.template.BannerTemplate
import com.i61.cms.template.ColumnDisplayTemplate
import com.i61.cms.template.EventEntryTemplate
import com.i61.cms.template.FloatWinTemplate
import com.i61.cms.template.FourOperationPosTemplate
import com.i61.cms.template.ImageTemplate
import com.i61.cms.template.NoticeTemplate
import com.i61.cms.template.PopDialogTemplate
import com.i61.cms.template.TabTemplate
import com.i61.cms.template.ThreeOperationPosTemplate
import com.i61.cms.util.CmsConstant
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.LocalStorage
import com.i61.cms.vm.StatusViewModel

import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Has no instance members; every entry point is a companion function.
 */
class CmsManager {
    companion object {
        private val TAG = CmsManager::class.java.simpleName

        // Cms 路由和埋点回调
        private var mCmsInterface: CmsInterface? = null

        // SDK 提供的通用 Module 模板
        private val commonTemplates = mutableListOf<TemplateInterface>()

        // App 提供的自定义 Module 模板
        private val customFirstTemplates = mutableListOf<TemplateInterface>()

        // 通过 register 注册的自定义 Module 模板
        private val customSecondTemplates = mutableListOf<TemplateInterface>()

        /**
         * Loads saved pop-dialog statuses from LocalStorage and indexes them by id, so a later
         * stored entry with the same id replaces an earlier one. A fresh map is built on each
         * call, and nothing in this file writes it back to storage.
         */
        private fun cmsCachePopDialogStatusMap(): LinkedHashMap<String, StatusViewModel.DialogStatus> {
            val arrayData = LocalStorage.getArrayData(
                "CMS_CACHE_POP_DIALOG",
                StatusViewModel.DialogStatus::class.java
            )
            val dialogStatusMap = LinkedHashMap<String, StatusViewModel.DialogStatus>()
            arrayData.forEach {
                dialogStatusMap[it.id] = it
            }
            return dialogStatusMap
        }

        /**
         * 对悬浮窗和弹框去重
         */
        @Synchronized
        private fun distinctFloatWinAndPopDialog(data: CmsResponse?) {
            // An explicit iterator is used so modules can be removed from the response's own list
            // while walking it. A null response or a null module list turns the whole pass into a
            // no-op.
            val itr = data?.modules?.iterator()
            itr?.let { cmsModules ->
                val moduleTemplateIdSet: MutableSet<Long?> = HashSet()
                // The id set is shared by both branches, so a template id kept earlier suppresses
                // every later module with that id.
                while (cmsModules.hasNext()) {
                    val item = cmsModules.next()
                    // Only float-window and pop-dialog modules are touched; every other module
                    // passes through unchanged.
                    when (item.moduleTemplateId) {
                        CmsConstant.MODULE_FLOAT_WIN -> { // 同一模板只保留第一个 Module
                            // add returns false for an id already in the set, so of two
                            // float-window modules only the first survives.
                            if (ObjectUtils.isEmpty(item.moduleTemplateId) || !moduleTemplateIdSet.add(item.moduleTemplateId)) {
                                cmsModules.remove()
                            }
                        }

                        // Pop-dialog modules whose id was already accepted are removed at the else
                        // branch.
                        CmsConstant.MODULE_POP_DIALOG -> {
                            // 弹框模板只保留第一条满足弹出条件的内容
                            if (!ObjectUtils.isEmpty(item.moduleTemplateId) && !moduleTemplateIdSet.contains(item.moduleTemplateId)) {
                                // A module with no contents is kept but adds nothing to the set,
                                // so a later pop-dialog module can still be chosen.
                                if (item.contents.isNullOrEmpty()) {
                                    continue
                                }
                                // Picks the first content that passes its display limits.
                                // Accepting one both records the id and ends the search.
                                val cmsContent = item.contents?.firstOrNull {
                                    if (ObjectUtils.isEmpty(item.moduleTemplateId) || moduleTemplateIdSet.contains(item.moduleTemplateId)) {
                                        return@firstOrNull false
                                    }
                                    // Collects only the displayType, displayTimes, image and "2"
                                    // fields, each reduced to its first custom value as a string.
                                    // A field that is absent leaves no key in the map.
                                    val fieldValueMap =
                                        linkedMapOf<String, String?>()
                                    it?.customFields?.filter { field ->
                                        // 展示方式（2：当天）、频次限制、图片地址
                                        field.fieldName in arrayOf(
                                            "displayType",
                                            "displayTimes", "image", "2"
                                        )
                                    }?.forEach { mapValue ->
                                        when (mapValue.fieldName) {
                                            "displayType", "displayTimes", "image", "2" -> {
                                                fieldValueMap[mapValue.fieldName] =
                                                    CmsUtil.getFirstCustomValue(mapValue.value)?.toString()
                                            }
                                        }
                                    }
                                    LogUtil.debug("MODULE_POP_DIALOG valueMap = ${GsonUtils.toJson(fieldValueMap)}")
                                    //MD5
                                    val key = EncryptUtils.encryptMD5ToString(fieldValueMap["image"])
                                    var dialogStatus: StatusViewModel.DialogStatus? = null
                                    // Status is tracked per MD5 of the image value. When the hash
                                    // is empty, no status is looked up and the content counts as
                                    // showable.
                                    if(key.isNotEmpty()){
                                        dialogStatus = getOrCreateStatus(key, cmsCachePopDialogStatusMap())
                                    }
                                    // Example: displayTimes "3" with a stored showCount of 3
                                    // rejects this content, and the next content is tried.
                                    val isShow = if (dialogStatus != null)isOkPopDialog(dialogStatus, fieldValueMap) else true
                                    if (isShow) {
                                        moduleTemplateIdSet.add(item.moduleTemplateId)
                                    }
                                    isShow
                                }

                                LogUtil.debug("MODULE_POP_DIALOG cmsModule firstOrNull ${GsonUtils.toJson(cmsContent)}")
                                // Leaves at most one content, the accepted one. If none passed,
                                // the module stays but with an empty list.
                                item.contents?.clear()
                                if (cmsContent != null) {
                                    item.contents?.add(cmsContent)
                                }
                            } else {
                                cmsModules.remove()
                            }
                        }

                        else -> continue
                    }
                }
            }
        }

        /**
         * Common templates receive the lifecycle. The app and registered lists are called without
         * one, so a LifecycleInterface template in those lists gets null. A later list is
         * consulted only when the earlier one produced no module.
         */
        private fun processCmsModule(
            context: Context,
            cmsModule: CmsModule,
            lifecycle: Lifecycle?
        ): ModuleInterface? {
            // 根据通用模板 id 获取通用模板
            var module = selectModule(context, cmsModule, commonTemplates, lifecycle)
            if (module == null) {
                // 根据 App 自定义模板 id 获取模板
                module = selectModule(context, cmsModule, customFirstTemplates)
                if (module == null) {
                    // 根据注册的自定义模板 id 获取模板
                    module = selectModule(context, cmsModule, customSecondTemplates)
                }
            }
            return module
        }

        // 将 cms 数据转换为 Module 列表
        private fun processCmsResponse(
            context: Context,
            cmsResponse: CmsResponse?,
            lifecycle: Lifecycle?
        ): MutableList<ModuleInterface> {
            val modules = mutableListOf<ModuleInterface>()
            cmsResponse?.modules?.let { cmsModules ->
                for (cmsModule in cmsModules) {
                    try {
                        // Every module is tagged with the response name before processing, so
                        // templates can read it.
                        cmsModule.pageName = cmsResponse.name
                        val module = processCmsModule(context, cmsModule, lifecycle)
                        // A module with no matching template, or whose template returns null, is
                        // left out of the result.
                        module?.let {
                            modules.add(module)
                        }

                        LogUtil.debug("add module: ${cmsModule.name}")
                    } catch (e: Exception) {
                        // A failure in one module is logged and skips only that module; the rest
                        // are still converted.
                        LogUtil.log("parse module failed: $cmsModule, err: ${e.message}")
                    }
                }
            }

            LogUtil.debug("processCmsResponse modules.size: ${modules.size}")
            return modules
        }

        // 所有匹配的模板都会处理，返回最后一个匹配模板的结果
        private fun selectModule(
            context: Context,
            cmsModule: CmsModule,
            modules: MutableList<TemplateInterface>,
            lifecycle: Lifecycle? = null,
        ): ModuleInterface? {
            var module: ModuleInterface? = null
            for (template in modules) {
                if (template.moduleTemplateId != cmsModule.moduleTemplateId) {
                    continue
                }
                // Each matching template runs, and the result is overwritten every time. With two
                // templates sharing an id, the second one's result is returned even if it is null.
                module = if (template is LifecycleInterface) {
                    template.process(context, cmsModule, lifecycle)
                } else {
                    template.process(context, cmsModule)
                }
            }
            return module
        }

        //解析cms数据
        private fun parseCmsResponse(data: String): CmsResponse? {
            // Malformed JSON yields null instead of throwing. getModules then returns an empty
            // list, because both pruning and conversion accept a null response.
            var cmsResponse: CmsResponse? = null
            try {
                cmsResponse = GsonUtils.fromJson(data, CmsResponse::class.java)
            } catch (e: Exception) {
                Log.e(TAG, "parse cms response failed: ${e.message}")
            }
            return cmsResponse
        }

        fun getModules(
            activity: Activity,
            data: CmsResponse
        ): MutableList<ModuleInterface> {
            // Only a ComponentActivity supplies a lifecycle; any other Activity passes null to
            // lifecycle-aware templates.
            return getModules(activity, data,
                when (activity) {
                    is ComponentActivity -> activity.lifecycle
                    else -> null }
            )
        }

        fun getModules(
            activity: Activity,
            data: String
        ): MutableList<ModuleInterface> {
            val cmsResponse = parseCmsResponse(data)
            return getModules(activity, cmsResponse,
                when (activity) {
                    is ComponentActivity -> activity.lifecycle
                    else -> null }
            )
        }

        fun getModules(
            fragment: Fragment,
            data: CmsResponse
        ): MutableList<ModuleInterface> {
            // requireContext throws if the fragment is not attached, so this must be called while
            // the fragment has a context.
            return getModules(
                context = fragment.requireContext(),
                data = data,
                lifecycle = fragment.lifecycle
            )
        }

        fun getModules(
            fragment: Fragment,
            data: String
        ): MutableList<ModuleInterface> {
            val cmsResponse = parseCmsResponse(data)
            return getModules(
                context = fragment.requireContext(),
                data = cmsResponse,
                lifecycle = fragment.lifecycle
            )
        }

        /**
         * Pruning runs first and mutates data, so conversion never builds duplicate float windows
         * or pop dialogs that were removed.
         */
        fun getModules(
            context: Context,
            data: CmsResponse?,
            lifecycle: Lifecycle? = null,
        ): MutableList<ModuleInterface> {
            //对悬浮窗和弹框去重
            distinctFloatWinAndPopDialog(data)
            return processCmsResponse(context, data, lifecycle)
        }

        fun getModule(moduleTemplateId: Long, data: CmsResponse): CmsModule? {
            // Returns the first module with the given template id, or null if none matches. It
            // does not prune or convert anything.
            return data.modules.firstOrNull {
                it.moduleTemplateId == moduleTemplateId
            }
        }

        // 获取或创建弹框显示状态
        fun getOrCreateStatus(key: String, statueMap: LinkedHashMap<String, StatusViewModel.DialogStatus>): StatusViewModel.DialogStatus {
            // Returns the existing status for the key, or creates one whose id is the key and
            // inserts it into the given map, so repeated lookups on the same map share one object.
            var dialogStatus: StatusViewModel.DialogStatus? = statueMap[key]
            if (dialogStatus == null) {
                dialogStatus = StatusViewModel.DialogStatus()
                dialogStatus.id = key
                statueMap[key] = dialogStatus
            }
            return dialogStatus
        }

        fun isOkPopDialog(dialogStatus: StatusViewModel.DialogStatus?,
            valueMap: Map<String, String?>): Boolean {
            LogUtil.debug("CmsPopDialog","isOkPopDialog valueMap=${valueMap}, dialogStatus.showCount=${dialogStatus?.showCount?.toString()}")
            var isOk = false
            // A null status always yields false. The pruning caller shows the content instead when
            // it has no status.
            dialogStatus?.let { st ->
                val type = valueMap["displayType"]
                val limitCount = valueMap["displayTimes"]?.toIntOrNull()
                // displayType "2" limits per day. For example, with displayTimes 3 and showCount
                // 3, a dialog last shown today is refused, while one last shown yesterday is
                // allowed.
                if (type == "2"){
                    isOk = if (TimeUtils.isToday(st.lastShowTimeStamp).not() || limitCount == null){
                        true
                    }else{
                        st.showCount < limitCount
                    }
                }else{
                    // Other display types compare the total showCount against the limit. A missing
                    // or non-numeric displayTimes becomes null and means no limit.
                    isOk = if (limitCount == null)true else st.showCount < limitCount
                }

                LogUtil.debug("CmsPopDialog", " st.showCount=${st.showCount}" +
                    ",limitCount=$limitCount,type=$type, isOk=$isOk")
            }
            return isOk
        }

        /**
         * 初始化
         */
        fun initCms(cmsInterface: CmsInterface, modules: MutableList<TemplateInterface>?) {
            // The callback is replaced, and the app templates are cleared and refilled from
            // modules. A null modules argument leaves that list empty.
            mCmsInterface = cmsInterface
            // 清空数据
            customFirstTemplates.clear()
            modules?.let {
                customFirstTemplates.addAll(it)
            }
            // Common templates are appended on every call, and their order here is the order in
            // which selectModule processes them.
            commonTemplates.add(BannerTemplate())
            commonTemplates.add(ImageTemplate())
            commonTemplates.add(TabTemplate())
            commonTemplates.add(EventEntryTemplate())
            commonTemplates.add(NoticeTemplate())
            commonTemplates.add(FloatWinTemplate())
            commonTemplates.add(PopDialogTemplate())
            commonTemplates.add(ThreeOperationPosTemplate())//通用运营位-三格
            commonTemplates.add(FourOperationPosTemplate())//通用运营位-四格
            commonTemplates.add(ColumnDisplayTemplate())//栏目展示区域
        }

        fun register(customModules: MutableList<TemplateInterface>?) {
            val modules = mutableListOf<TemplateInterface>()
            customModules?.let {
                // isNew becomes true when a template with the same id is already registered, and
                // such a template is skipped. Entries are only checked against existing ones, so
                // two new templates sharing an id are both added.
                for (templateInterface in it) {
                    var isNew = false
                    for (item in customSecondTemplates) {
                        if (templateInterface.moduleTemplateId == item.moduleTemplateId) {
                            isNew = true
                            break
                        }
                    }
                    if (!isNew) {
                        modules.add(templateInterface)
                    }
                }
            }

            // New templates are appended after the existing ones, so for a shared id with
            // different templates the later one's result would win in selectModule.
            customSecondTemplates.addAll(modules)
        }

        fun unregister(customModules: MutableList<TemplateInterface>?) {
            customModules?.let {
                for (templateInterface in it) {
                    // Removes every registered template with a matching id, not only the given
                    // instance. Common and app templates are untouched.
                    customSecondTemplates.removeAll { item ->
                        templateInterface.moduleTemplateId == item.moduleTemplateId
                    }
                }
            }
        }

        fun handleRoute(requireLogin: Boolean, url: String) {
            // Does nothing until initCms has set the callback.
            mCmsInterface?.handleRoute(requireLogin, url)
        }

        fun trackEvent(name: String, data: Map<String, String>) {
            // Like handleRoute, this is silently dropped before initCms.
            mCmsInterface?.trackEvent(name, data)
        }

        fun saveTabInfo(cmsResponse: CmsResponse){
            cmsResponse.modules?.forEach { cms->
                try {
                     // Only tab and course-tab modules get a tracking source; all other modules
                     // are left as they were.
                     when(cms.moduleTemplateId){
                        //tab
                        CmsConstant.MODULE_TAB -> {
                            cms.trackingPageSource = "tab"
                            // The TabModule is built but not kept here, so any effect comes from
                            // its constructor.
                            TabModule(cms,CmsConstant.MODULE_TAB)
                        }
                        //学习
                        CmsConstant.MODULE_COURSE_TAB ->{
                            cms.trackingPageSource = "学习"
                        }

                    }
                    LogUtil.debug("add module: ${cms.name}")
                } catch (e: Exception) {
                    // A failure is logged and the remaining modules are still processed.
                    LogUtil.log("parse module failed: $cms, err: ${e.message}")
                }
            }
        }

        fun setModulePageSource(cmsResponse: CmsResponse,trackingPageSource:String){
            // Overwrites the tracking source of every module, including those set by saveTabInfo.
            cmsResponse.modules?.forEach { cms->
                cms.trackingPageSource = trackingPageSource
            }
        }

        fun getCmsTab(): CmsTabParam? {
            // Reads tab parameters saved under "cms_cache_tab"; nothing in this file writes that
            // key.
            return LocalStorage.getData("cms_cache_tab",CmsTabParam::class.java)
        }

    }
}
