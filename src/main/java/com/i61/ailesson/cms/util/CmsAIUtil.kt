/*
 * Turns CMS content into course card data and tracking maps, measures the height of course card
 * text, and caches the splash screen. cacheSplashCms uses getAdapterImage to pick the image URL
 * that best fits the screen ratio. It downloads that image with Glide and copies it to
 * getSplashImageFile. Only then does it store the splash data under CMS_CACHE_SPLASH_DATA.
 * isSplashImageFileValid reads that record back through getCacheSplashCmsData and also requires
 * the copied file to exist.
 */
package com.i61.ailesson.cms.util

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.i61.ailesson.R
import com.i61.ailesson.cms.data.CmsSplashData
import com.i61.ailesson.cms.entity.ExpandCourseData
import com.i61.ailesson.cms.entity.TagData
import com.i61.cms.data.CmsContent
import com.i61.cms.data.CmsTabConfig
import com.i61.cms.util.CmsUtil
import java.io.File
import kotlin.math.abs

class CmsAIUtil {
    /**
     * Each ratio is a width divided by a height; getAdapterImage compares them with the screen's
     * width-to-height ratio.
     */
    companion object {
        /**
         * 小图
         */
        const val RATIO_SMALL = 0.5622f

        /**
         * 中图
         */
        const val RATIO_MIDDLE = 0.4618f

        /**
         * 大图
         */
        const val RATIO_LARGER = 0.75f

        /**
         * 获取扩展课cmsData
         */
        fun getExpandCourseData(content: CmsContent): ExpandCourseData {
            return ExpandCourseData().apply {
                marsData = CmsUtil.getMarsData(content)

                // Each custom field sets at most one property, chosen by its fieldName. Unknown
                // names are skipped, and a repeated name overwrites the earlier value. If
                // customFields is null, only marsData is set.
                content.customFields?.forEach {
                    when (it.fieldName) {
                        "title" -> title = CmsUtil.getFirstCustomValue(it.value)?.toString()
                        "subTitle" -> this.content = CmsUtil.getFirstCustomValue(it.value)?.toString()
                        "jumpUrl" -> this.jumpUrl = CmsUtil.getFirstCustomValue(it.value)?.toString()
                        "iconDesc" -> this.tag = CmsUtil.getFirstCustomValue(it.value)?.toString()
                        "image" -> this.cover = CmsUtil.getFirstCustomValue(it.value)?.toString()
                        "sellingPointTag" -> {
                            // A sellingPointTag value that is not a list is ignored.
                            if (it.value is List<*>) {
                                //最多取前两个卖点标签
                                tagList =
                                    (it.value as List<*>).filterIndexed { index, _ -> index < 2 }
                                        .map { tagInfo ->
                                            TagData().apply {
                                                // An entry that is not a String still adds a TagData
                                                // to the list, with its tag left unset.
                                                if (tagInfo is String) {
                                                    tag = tagInfo
                                                }
                                            }
                                        }
                            }
                        }
                    }
                }
            }
        }

        fun getExpandCourseInfoHeight(course: ExpandCourseData): Float {
            val hasTitle = !ObjectUtils.isEmpty(course.title)
            val hasContent = !ObjectUtils.isEmpty(course.content)
            //标签列表为空列表时不计算标签高度
            val hasTag = course.tagList?.size != 0
            // Adds up three row heights in pixels from dimension resources. The title row is
            // dp_20. The content row is dp_18 below a title or dp_17 without one. The tag row is
            // dp_28 after any text or dp_20 alone. For example, a card with only content and tags
            // gets dp_17 + dp_28.
            return 0f.plus(
                if (hasTitle) ContextHolder.getContext().resources.getDimension(R.dimen.dp_20) else 0f
            ).plus(
                if (hasContent) (if (!hasTitle) ContextHolder.getContext().resources.getDimension(R.dimen.dp_17) else ContextHolder.getContext().resources.getDimension(
                    R.dimen.dp_18
                )) else {
                    0f
                }
            ).plus(
                if (hasTag) (if (hasTitle || hasContent) ContextHolder.getContext().resources.getDimension(
                    R.dimen.dp_28
                ) else ContextHolder.getContext().resources.getDimension(R.dimen.dp_20)) else 0f
            )
        }

        /**
         * 获取cms数据启动数据
         */
        fun getSplashMarsData(content: CmsSplashData): Map<String, String> {
            // LinkedHashMap keeps the keys in insertion order. A null source field becomes an
            // empty string, so all six keys are always present.
            return LinkedHashMap<String, String>().apply {
                this["module_id"] = content.moduleId?.toString() ?: ""
                this["template_title"] = content.moduleTemplateName ?: ""
                this["content_title"] = content.eventTrackingName ?: ""
                this["content_id"] = content.contentId?.toString() ?: ""
                this["title"] = content.trackingPageSource ?: ""
                this["location_order"] = content.location_order?.toString() ?: ""
            }
        }

        /**
         * 获取cms tab埋点数据
         */
        fun getTabMarsData(content: CmsTabConfig): Map<String, String> {
            // Uses the same six keys and empty-string fallback as getSplashMarsData, read from a
            // tab config.
            return LinkedHashMap<String, String>().apply {
                this["module_id"] = content.moduleId?.toString() ?: ""
                this["template_title"] = content.moduleTemplateName ?: ""
                this["content_title"] = content.eventTrackingName ?: ""
                this["content_id"] = content.contentId?.toString() ?: ""
                this["title"] = content.trackingPageSource ?: ""
                this["location_order"] = content.location_order?.toString() ?: ""
            }
        }

        /**
         * @param contentTitle 文案
         */
        fun getMineMarsData(contentTitle: String): Map<String, String> {
            return LinkedHashMap<String, String>().apply {
                this["content_title"] = contentTitle
            }
        }

        /**
         * 去下载启动页的图
         */
        fun cacheSplashCms(data: CmsSplashData?) {
            // A null config removes the stored splash data. After that, isSplashImageFileValid
            // returns false even if an older image file is still on disk.
            if (data == null) {
                LocalStorage.removeKey(CmsAIConstant.CMS_CACHE_SPLASH_DATA)
                return
            }
            val adapterImageUrl = getAdapterImage(data)
            LogUtil.log("下载闪屏图片，url=$adapterImageUrl")
            // downloadOnly fetches the image as a file, and preload runs the request with no view
            // attached. Because of this, the listener is the only code that sees the result.
            Glide.with(ContextHolder.getContext())
                .downloadOnly()
                .load(adapterImageUrl)
                .addListener(object : RequestListener<File?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        LogUtil.log("闪屏图片下载失败，${e?.causes}")
                        // Returning false leaves Glide's own failure handling in place. Nothing is
                        // stored, so any previously saved splash data is kept.
                        return false
                    }

                    override fun onResourceReady(
                        resource: File?,
                        model: Any?,
                        target: Target<File?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        val cacheFile = getSplashImageFile()
                        FileUtils.copy(resource, cacheFile)
                        LogUtil.log("闪屏图片下载成功，md5=${EncryptUtils.encryptMD5File2String(cacheFile)}")
                        // The data is saved only after the copy, so a record is written only once
                        // an image has been copied for it.
                        LocalStorage.saveData(CmsAIConstant.CMS_CACHE_SPLASH_DATA, data)
                        return false
                    }
                }).preload()
        }

        /**
         * 通过屏幕分辨率获取适配的图片
         */
        fun getAdapterImage(data: CmsSplashData?): String? {
            var url: String? = null
            if (data == null) {
                return url
            }
            val screenWidth: Int = ScreenUtils.getAppScreenWidth()
            val screenHeight: Int = ScreenUtils.getAppScreenHeight()
            val screenRatio = (screenWidth * 1.0f) / screenHeight
            url = data.smallImage
            // The method starts from smallImage and switches only when another ratio is strictly
            // closer, so a tie keeps the earlier choice. A non-positive ratio keeps smallImage.
            // For example, a 1080x1920 screen gives 0.5625. Its distances are 0.0003 to small,
            // 0.1007 to middle and 0.1875 to large, so smallImage stays. A 1536x2048 screen gives
            // 0.75 and picks largeImage.
            if (screenRatio > 0) {
                var closestValue = abs(screenRatio - RATIO_SMALL)
                //检测中图尺寸和原始尺寸差距
                val middleValue = abs(screenRatio - RATIO_MIDDLE)
                if (closestValue > middleValue) {
                    closestValue = middleValue
                    url = data.middleImage
                }
                //检测大图尺寸和原始尺寸差距
                val largerValue = abs(screenRatio - RATIO_LARGER)
                if (closestValue > largerValue) {
                    closestValue = largerValue
                    url = data.largeImage
                }
            }
            LogUtil.log("闪屏图片使用链接：$url, 屏幕宽高比：$screenRatio")
            return url
        }

        /**
         * 检测是否有缓存闪屏图
         */
        fun isSplashImageFileValid(): Boolean {
            // The stored record and the image file must both be present; if either is missing, the
            // result is false.
            getCacheSplashCmsData()?.let {
                return getSplashImageFile().exists()
            }
            return false
        }

        /**
         * 获取cms下载下来的原始数据，可能没有图片
         */
        fun getCacheSplashCmsData(): CmsSplashData? {
            // The record can be present without its image file, for example after the app's cache
            // directory is cleared. This is why isSplashImageFileValid also checks the file.
            return LocalStorage.getData(CmsAIConstant.CMS_CACHE_SPLASH_DATA, CmsSplashData::class.java)
        }

        fun getSplashImageFile(): File {
            // The path is resolved under the app's cacheDir, so the splash subdirectory from
            // CMS_CACHE_SPLASH_IMAGE sits inside it.
            return File(ContextHolder.getContext().cacheDir, CmsAIConstant.CMS_CACHE_SPLASH_IMAGE)
        }
    }
}
