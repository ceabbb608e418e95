/*
 * Parses a splash screen module into a CmsSplashData and caches it through CmsAIUtil during
 * construction; the module contributes no adapters and ignores refreshes. Only the first content
 * entry is read. Its tracking fields are copied over, and custom fields whose names match the four
 * constants fill the jump URL and the three image sizes. When contents are null or empty,
 * cacheSplashCms is called with null instead.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.blankj.utilcode.util.GsonUtils
import com.i61.ailesson.cms.data.CmsSplashData
import com.i61.ailesson.cms.util.CmsAIUtil
import com.i61.cms.data.CmsField
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.util.CmsUtil

/**
 * 默认闪屏图
 */
class SplashModule @JvmOverloads constructor(context: Context?, cmsModule: CmsModule, templateId: Long) : ModuleInterface {
    /**
     * Matched against CmsField.fieldName; custom fields with any other name are ignored.
     */
    companion object {
        const val FIELD_JUMP_URL: String = "jumpUrl"
        const val FIELD_MIDDLE_IMAGE: String = "middleImage"
        const val FIELD_SMALL_IMAGE: String = "smallImage"
        const val FIELD_LARGE_IMAGE: String = "largeImage"
    }

    var mModule: CmsModule? = null

    init {
        if (cmsModule.contents.isNullOrEmpty()) {
            CmsAIUtil.cacheSplashCms(null)
        } else {
            val cmsContent = cmsModule.contents[0]
            val cmsSplashData = CmsSplashData()
            // Called on the content before any of its fields are copied into cmsSplashData.
            CmsUtil.refreshCmsContentFromModule(cmsContent, cmsModule)
            cmsSplashData.eventTrackingName = cmsContent.eventTrackingName
            cmsSplashData.moduleName = cmsContent.moduleTemplateName
            cmsSplashData.contentId = cmsContent.contentId
            cmsSplashData.moduleId = cmsContent.moduleId
            // Fixed at 1 because only one splash entry is taken.
            cmsSplashData.location_order = 1
            cmsSplashData.moduleTemplateId = cmsContent.moduleTemplateId
            cmsSplashData.moduleTemplateName = cmsContent.moduleTemplateName
            cmsSplashData.pageName = cmsContent.pageName
            cmsSplashData.trackingPageSource = cmsContent.trackingPageSource

            val cmsModuleFields: List<CmsField?>? = cmsContent.customFields
            if (cmsModuleFields != null) {
                for (cmsModuleField in cmsModuleFields) {
                    // Each entry must be non-null; the !! throws on a null one.
                    LogUtil.debug("custom field: " + cmsModuleField!!.fieldName + ", value: " + CmsUtil.getFirstCustomValue(cmsModuleField.value)
                        ?.toString())
                    // Each matching field stores the first custom value as a string, or null when
                    // there is none; if a name appears twice, the later field wins.
                    when (cmsModuleField.fieldName) {
                        FIELD_JUMP_URL -> {
                            cmsSplashData.jumpUrl = CmsUtil.getFirstCustomValue(cmsModuleField.value)
                                ?.toString()
                        }
                        FIELD_MIDDLE_IMAGE -> cmsSplashData.middleImage = CmsUtil.getFirstCustomValue(cmsModuleField.value)
                            ?.toString()
                        FIELD_SMALL_IMAGE -> cmsSplashData.smallImage = CmsUtil.getFirstCustomValue(cmsModuleField.value)
                            ?.toString()
                        FIELD_LARGE_IMAGE -> cmsSplashData.largeImage = CmsUtil.getFirstCustomValue(cmsModuleField.value)
                            ?.toString()
                    }
                }
            }
            LogUtil.debug("add cmsSplash: " + GsonUtils.toJson(cmsSplashData))
            CmsAIUtil.cacheSplashCms(cmsSplashData)
        }

        // Set after caching in both branches and used only by getModuleId.
        mModule = cmsModule
    }

    /**
     * Empty on purpose: the splash data is cached only at construction, so later module data is
     * not cached.
     */
    override fun refreshContent(cmsModule: CmsModule) {}

    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        // A new empty list on each call, so this module adds nothing to the page layout.
        return ArrayList()
    }

    override fun getModuleId(): Long {
        return mModule?.moduleId ?: -1L
    }
}
