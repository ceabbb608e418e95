/*
 * Turns CMS modules and contents, whose custom fields arrive as a field name plus a list of
 * values, into typed objects for tabs, operation positions, event entries, notices, images and
 * module layout. It also builds title adapters for a virtual-layout list. Most parsers walk the
 * field list and match each fieldName against fixed strings. For each match they read only the
 * first element of the value list through getFirstCustomValue, which yields null for a null or
 * empty list. getMarsData reads tracking fields that refreshCmsContentFromModule copies from the
 * module onto a content, so those keys only carry module values if the refresh runs first.
 */
package com.i61.cms.util

import android.content.Context
import android.graphics.Color
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.i61.base.util.StringUtils
import com.i61.base.util.view.DensityUtil
import com.i61.cms.R
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.adapter.DelegateAdapterCourseCardTitleCms
import com.i61.cms.adapter.DelegateAdapterTitleCms
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsFieldEventEntry
import com.i61.cms.data.CmsFieldImage
import com.i61.cms.data.CmsFieldNotice
import com.i61.cms.data.CmsModule
import com.i61.cms.data.CmsModuleParams
import com.i61.cms.data.CmsOperationPosField
import com.i61.cms.data.CmsTabConfig
import com.i61.cms.data.CmsTabParam

/**
 * Every helper sits in the companion object, so callers use them without an instance and no state
 * is kept between calls.
 */
class CmsUtil {
    companion object {

        /**
         * Module-level fields supply the lit and unlit text colors, and each content becomes one
         * CmsTabConfig in the same order as the contents list. Field names not listed in the when
         * branches are ignored, and a repeated name overwrites the earlier value.
         */
        fun convertCmsModule2TabParam(cmsModule: CmsModule): CmsTabParam {
            val param = CmsTabParam()
            cmsModule.customFields?.forEach {
                // moduleName is assigned inside this loop, so a module without custom fields
                // leaves it at the CmsTabParam default.
                param.moduleName = cmsModule.name
                when (it.fieldName) {
                    "textColorLightUp" -> param.textColorLightUp =
                        getColorInt(getFirstCustomValue(it.value)?.toString())
                    "textColorNotLightUp" -> param.textColorNotLightUp =
                        getColorInt(getFirstCustomValue(it.value)?.toString())
                }
            }
            LogUtil.debug("custom textColorLightUp: ${param.textColorLightUp}, textColorNotLightUp: ${param.textColorNotLightUp}")
            val configList = mutableListOf<CmsTabConfig>()
            cmsModule.contents?.forEachIndexed { index, content ->
                with(CmsTabConfig()) {
                    this.eventTrackingName = content.eventTrackingName
                    this.moduleName = cmsModule.name
                    this.contentId = content.contentId
                    this.moduleId = cmsModule.moduleId
                    // Positions are 1-based: the third content gets location_order 3.
                    this.location_order = index + 1
                    this.moduleTemplateId = cmsModule.moduleTemplateId
                    this.moduleTemplateName = cmsModule.name
                    this.pageName = content.pageName
                    this.trackingPageSource = cmsModule.trackingPageSource
                    content.customFields?.forEach { field ->
                        LogUtil.debug("custom field: ${field.fieldName}, value: ${getFirstCustomValue(field.value)?.toString()}")
                        // Keys must match these strings exactly as written, or the field is
                        // skipped.
                        when (field.fieldName) {
                            "imgageLightUp" -> imageLightUp = getFirstCustomValue(field.value)?.toString()
                            "imgageNotLightUp" -> imageNotLightUp = getFirstCustomValue(field.value)?.toString()
                            "tab" -> tab = getFirstCustomValue(field.value)?.toString()
                            "title" -> title = getFirstCustomValue(field.value)?.toString()
                            "cmsPageCode" -> cmsPageCode = getFirstCustomValue(field.value)?.toString()
                            "pageCode" -> courseCategoryId = getFirstCustomValue(field.value)?.toString()?.toLong()
                        }
                    }
                    LogUtil.debug("add cmstab: ${GsonUtils.toJson(this)}")
                    // The config is added only after all of its fields are filled in.
                    configList.add(this)
                }
            }
            param.cmsTabConfigs = configList
            return param
        }

        /**
         * Copies each field's first value under its fieldName. Fields whose value list is empty,
         * or whose first value is null, are left out. A repeated name keeps the last value.
         */
        fun field2Json(cmsContent: CmsContent): JSONObject {
            val json = JSONObject()
            cmsContent.customFields?.forEach {
                val value = getFirstCustomValue(it.value)
                if (value != null) {
                    json[it.fieldName] = value
                }
            }
            return json
        }

        /**
         * Reads only the first custom field's first value. fastjson serializes that value to JSON
         * text and parses it back as dataType, so a map-shaped value becomes a typed object. The
         * result stays null when there are no fields.
         */
        fun <T> fromField(cmsContent: CmsContent, dataType: Class<T>): T? {
            var result: T? = null
            if (cmsContent.customFields.isNotEmpty()) {
                if (cmsContent.customFields.first().value[0] != null)
                    result =
                        JSON.parseObject(
                            JSON.toJSONString(cmsContent.customFields.first().value[0]),
                            dataType
                        )
            }
            return result
        }

        /**
         * Builds a title adapter with the big title size. Its top and bottom margins are
         * CmsConstant dp values converted to px, and its left margin is a 15dp dimension resource.
         */
        fun getBigTitleAdapter(context: Context, title: String): CmsBaseAdapter {
            return DelegateAdapterTitleCms.Builder(
                context,
                LinearLayoutHelper(),
                title
            )
                .titleSize(CmsConstant.TITLE_SIZE_BIG)
                .topMargin(SizeUtils.dp2px(CmsConstant.TITLE_TOP_MARGIN_BIG.toFloat()))
                .bottomMargin(SizeUtils.dp2px(CmsConstant.TITLE_BOTTOM_MARGIN_BIG.toFloat()))
                .leftMargin(context.resources.getDimensionPixelSize(R.dimen.dp_15))
                .build()
        }

        /**
         * The card title uses 12dp left and right margins and an explicit bottom margin of 0.
         */
        fun getCmsCardTitleAdapter(context: Context, title: String): CmsBaseAdapter {
            return DelegateAdapterCourseCardTitleCms.Builder(
                context,
                LinearLayoutHelper(),
                title
            )
                .leftMargin(context.resources.getDimensionPixelSize(R.dimen.dp_12))
                .rightMargin(context.resources.getDimensionPixelSize(R.dimen.dp_12))
                .bottomMargin(0)
                .build()
        }

        /**
         * 解析 CMS Module的布局参数
         */
        fun getCmsLayoutParams(context: Context, cmsModule: CmsModule): CmsModuleParams {
            // parseModuleFields runs first, so height and aspectRatio come from the "proportion"
            // field. The apply block then sets marginBottom, passed through toInt before the
            // dp-to-px conversion, along with name, title and moduleId.
            return parseModuleFields(cmsModule).apply {
                marginBottom = DensityUtil.dip2px(context, cmsModule.marginBottom.toInt().toFloat())
                name = cmsModule.name
                title = cmsModule.title
                moduleId = cmsModule.moduleId
            }
        }

        /**
         * requireLogin becomes true only for the exact text "1". shouldHint is taken from the
         * "isRed" field and is true only for "true". An absent field, or one with an empty value
         * list, leaves the object's default.
         */
        fun getCmsOperationPosFiled(cmsContent: CmsContent): CmsOperationPosField {
            val params = CmsOperationPosField()
            cmsContent.customFields?.forEach { field ->
                LogUtil.debug("field name: ${field.fieldName}, field value: ${field.value}")
                when (field.fieldName) {
                    "icon" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.icon = it.toString()
                        }
                    }
                    "subTitle" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.subTitle = it.toString()
                        }
                    }
                    "title" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.title = it.toString()
                        }
                    }
                    "requireLogin" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.requireLogin = it.toString() == "1"
                        }
                    }
                    "jumpUrl" -> {
                        // This branch uses let without a safe call, so an empty or null value list
                        // sets jumpUrl to null instead of keeping the default. The other parsers'
                        // jumpUrl branches behave the same way.
                        getFirstCustomValue(field.value).let {
                            params.jumpUrl = it?.toString()
                        }
                    }
                    "isRed" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.shouldHint = StringUtils.equals(it.toString(), "true")
                        }
                    }
                }
            }
            return params
        }

        /**
         * Replaces the first "0x" with "#", so "0xFF0000" is parsed as "#FF0000". Null input
         * returns null. Color.parseColor throws on an unknown format, and that exception is logged
         * here and turned into null.
         */
        fun getColorInt(colorStr: String?): Int? {
            return try {
                colorStr?.replaceFirst("0x", "#")?.let { Color.parseColor(it) }
            } catch (e: Exception) {
                LogUtil.log("parse color failed: ${e.message}")
                null
            }
        }

        /**
         * 返回字段EventEntry
         */
        fun getFieldEventEntry(cmsContent: CmsContent): CmsFieldEventEntry {
            // Matches the same keys as getCmsOperationPosFiled except "isRed", with the same "1"
            // rule for requireLogin.
            val params = CmsFieldEventEntry()
            cmsContent.customFields?.forEach { field ->
                LogUtil.debug("field name: ${field.fieldName}, field value: ${field.value}")
                when (field.fieldName) {
                    "icon" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.icon = it.toString()
                        }
                    }
                    "subTitle" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.subTitle = it.toString()
                        }
                    }
                    "title" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.title = it.toString()
                        }
                    }
                    "requireLogin" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.requireLogin = it.toString() == "1"
                        }
                    }
                    "jumpUrl" -> {
                        getFirstCustomValue(field.value).let {
                            params.jumpUrl = it?.toString()
                        }
                    }
                }
            }
            return params
        }

        /**
         * 解析公告字段
         */
        fun getFieldNotice(cmsContent: CmsContent): CmsFieldNotice {
            // Only "text", "requireLogin" and "jumpUrl" are read. requireLogin is true only for
            // "1".
            val params = CmsFieldNotice()
            cmsContent.customFields?.forEach { field ->
                LogUtil.debug("field name: ${field.fieldName}, field value: ${field.value}")
                when (field.fieldName) {
                    "text" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.text = it.toString()
                        }
                    }
                    "requireLogin" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.requireLogin = it.toString() == "1"
                        }
                    }
                    "jumpUrl" -> {
                        getFirstCustomValue(field.value).let {
                            params.jumpUrl = it?.toString()
                        }
                    }
                }
            }
            return params
        }

        fun getFirstCustomValue(collection: List<Any?>?): Any? {
            // isValidList is false for a null or empty list. The extra null check lets the
            // compiler smart-cast collection so it can be indexed. The first element itself may
            // still be null, which callers handle with ?.let.
            return if (isValidList(collection) && collection != null) collection[0] else null
        }

        /**
         * Reads the image URL, the login flag (true only for "1") and jumpUrl, following the same
         * rules as the other field parsers.
         */
        fun getImageField(cmsContent: CmsContent): CmsFieldImage {
            val params = CmsFieldImage()
            cmsContent.customFields?.forEach { field ->
                LogUtil.debug("field name: ${field.fieldName}, field value: ${field.value}")
                when (field.fieldName) {
                    "image" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.image = it.toString()
                        }
                    }
                    "requireLogin" -> {
                        getFirstCustomValue(field.value)?.let {
                            params.requireLogin = it.toString() == "1"
                        }
                    }
                    "jumpUrl" -> {
                        getFirstCustomValue(field.value).let {
                            params.jumpUrl = it?.toString()
                        }
                    }
                }
            }
            return params
        }

        fun parseModuleFields(cmsModule: CmsModule): CmsModuleParams {
            val params = CmsModuleParams()

            cmsModule.customFields?.forEach {
                when (it.fieldName) {
                    "proportion" -> {
                        getFirstCustomValue(it.value)?.let { pro ->
                            val list = pro.toString().split(":")
                            // The proportion string is "W:H" and must contain exactly one colon,
                            // or it is ignored. For "16:9" on a 1080 px wide screen, height is
                            // 1080 * 9 / 16 = 607.5, truncated to 607, and aspectRatio is 16 / 9 ≈
                            // 1.78.
                            if (list.size == 2) {
                                // A part that is not a number throws here and is only logged.
                                // height is assigned before aspectRatio, so when the first
                                // conversion fails both keep their defaults.
                                try {
                                    params.height = (ScreenUtils.getAppScreenWidth() * list[1].toFloat() / list[0].toFloat()).toInt()
                                    params.aspectRatio = list[0].toFloat() / list[1].toFloat()
                                } catch (e: Exception) {
                                    LogUtil.log("parse proportion failed: ${e.message}")
                                }
                            }
                        }
                    }
                }
            }

            return params
        }

        /**
         * Builds a flat string map for tracking. Each null becomes an empty string, so all six
         * keys are always present. Note that the "title" key carries trackingPageSource, not a
         * title field.
         */
        fun getMarsData(content: CmsContent): Map<String, String> {
            val map = mutableMapOf<String, String>()
            map["module_id"] = content.moduleId?.toString() ?: ""
            map["template_title"] = content.moduleTemplateName ?: ""
            map["content_title"] = content.eventTrackingName ?: ""
            map["content_id"] = content.contentId?.toString() ?: ""
            map["title"] = content.trackingPageSource  ?: ""
            map["location_order"] = content.location_order?.toString() ?: ""
            return map
        }

        /**
         * Uses the default title size with a 15dp left margin and a 10dp bottom margin. No top
         * margin is set.
         */
        fun getTitleAdapter(context: Context, title: String): CmsBaseAdapter {
            return DelegateAdapterTitleCms.Builder(
                context,
                LinearLayoutHelper(),
                title
            )
                .leftMargin(context.resources.getDimensionPixelSize(R.dimen.dp_15))
                .bottomMargin(SizeUtils.dp2px(10F))
                .build()

        }

        /**
         * Copies the module's page and tracking context onto the content in place.
         * moduleTemplateName takes the module's name, matching convertCmsModule2TabParam.
         */
        fun refreshCmsContentFromModule(cmsContent: CmsContent, cmsModule: CmsModule) {
            with(cmsContent) {
                pageName = cmsModule.pageName
                trackingPageSource = cmsModule.trackingPageSource
                moduleId = cmsModule.moduleId
                moduleTemplateId = cmsModule.moduleTemplateId
                moduleTemplateName = cmsModule.name
            }
        }

        /**
         * Delegates to CollectionUtils.isEmpty, so the result is true only for a non-null,
         * non-empty list.
         */
        fun isValidList(collection: List<*>?): Boolean {
            return !CollectionUtils.isEmpty(collection)
        }

    }

}
