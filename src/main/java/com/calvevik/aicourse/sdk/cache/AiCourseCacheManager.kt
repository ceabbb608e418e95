package com.calvevik.aicourse.sdk.cache

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.entity.AiCourseGlobalInfoEntity
import com.calvevik.aicourse.sdk.entity.AiCourseSectionCacheEntity
import com.calvevik.aicourse.sdk.utils.FileManager
import com.calvevik.aicourse.sdk.utils.LocalStoreUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import java.io.File

/**
 * 课程缓存管理器
 */
object AiCourseCacheManager {
    // 课程综合压缩文件名
    const val COURSE_ZIP_FILE_NAME = "ai_course_main.zip"
    // 固定课程本地缓存key
    const val KEY_AI_COURSE_MAIN_CACHE = "ai_course_main_cache_"
    // 固定章节本地缓存key
    const val KEY_AI_COURSE_SECTION_CACHE = "ai_course_section_cache_"

    /**
     * 判断当前课程是否需要缓存资源
     */
    fun needCacheCourse(globalInfoEntity: AiCourseGlobalInfoEntity, courseId: String): Boolean {
        val key = getMainCacheKey(courseId)
        LogUtil.info("AiCourseCacheManager needCacheCourse mainCacheKey=$key courseId=$courseId globalInfoEntity=" + JSON.toJSONString(globalInfoEntity))
        val localGlobalInfoEntity = LocalStoreUtils.getData(key, AiCourseGlobalInfoEntity::class.java)
        localGlobalInfoEntity?.let {
            LogUtil.info("AiCourseCacheManager needCacheCourse localGlobalInfoEntity=" + JSON.toJSONString(it))
        }
        // 不相等说明版本更新,需要重新缓存课程
        return (localGlobalInfoEntity?.globalPkgUrl.isNullOrEmpty() || globalInfoEntity.globalPkgVersion == null
                || (localGlobalInfoEntity.globalPkgVersion != globalInfoEntity.globalPkgVersion))
    }

    /**
     * 判断当前章节是否需要缓存资源
     */
    fun needCacheSection(sectionCacheEntity: AiCourseSectionCacheEntity): Boolean {
        // Without both ids, no key can be built and saveCacheSection stores nothing, so such a
        // section is always reported as needing a download.
        if (sectionCacheEntity.courseId.isNullOrEmpty() || sectionCacheEntity.sectionId.isNullOrEmpty()) {
            return true
        }
        val key = getSectionCacheKey(sectionCacheEntity.courseId!!, sectionCacheEntity.sectionId!!)
        val localSectionCacheEntity = LocalStoreUtils.getData(key, AiCourseSectionCacheEntity::class.java)
        // Unlike the course check, only a strictly newer incoming version triggers a download:
        // stored 3 with incoming 2 returns false, and stored 2 with incoming 3 returns true.
        return localSectionCacheEntity?.sectionPkgUrl.isNullOrEmpty() || sectionCacheEntity.sectionPkgVersion == null
                || localSectionCacheEntity.sectionPkgVersion == null
                || (localSectionCacheEntity.sectionPkgVersion!! < sectionCacheEntity.sectionPkgVersion!!)
    }

    /**
     * 保存课程缓存数据
     */
    fun saveCacheCourse(globalInfoEntity: AiCourseGlobalInfoEntity?, courseId: String) {
        // A null entity is ignored, so any earlier stored copy stays in place.
        if (globalInfoEntity == null) {
            return
        }
        val key = getMainCacheKey(courseId)
        LogUtil.info("AiCourseCacheManager saveCacheCourse mainCacheKey=$key courseId=$courseId globalInfoEntity=" + JSON.toJSONString(globalInfoEntity))
        LocalStoreUtils.saveData(key, globalInfoEntity)
    }

    /**
     * 保存章节缓存数据
     */
    fun saveCacheSection(sectionCacheEntity: AiCourseSectionCacheEntity?) {
        if (sectionCacheEntity?.courseId.isNullOrEmpty() || sectionCacheEntity?.sectionId.isNullOrEmpty()) {
            return
        }
        val key = getSectionCacheKey(sectionCacheEntity!!.courseId!!, sectionCacheEntity.sectionId!!)
        LocalStoreUtils.saveData(key, sectionCacheEntity)
    }

    private fun getDebugType(): Int {
        return 1
    }

    private fun getMainCacheKey(courseId: String): String {
        // For courseId "42" this gives "ai_course_main_cache_1_42".
        return KEY_AI_COURSE_MAIN_CACHE + getDebugType() + "_" + courseId
    }

    private fun getSectionCacheKey(courseId: String, sectionId: String): String {
        // For course "42" and section "7" this gives "ai_course_section_cache_1_42_7".
        return KEY_AI_COURSE_SECTION_CACHE + getDebugType() + "_" + courseId + "_" + sectionId
    }

    fun getDownloadCourseZipParentFile(courseId: String): File? {
        return FileManager.instance.getInternalFile("aiCourse/${courseId}_${getDebugType()}", null, false)
    }

    fun getDownloadSectionZipFileName(sectionId: String): String {
        return "ai_course_section_${sectionId}.zip"
    }

    fun getDownloadSectionZipParentFile(context: Context, courseId: String): File? {
        // Resolves the same directory as the course zip, so section and course packages share one
        // folder per course.
        return FileManager.instance.getInternalFile("aiCourse/${courseId}_${getDebugType()}", null, false)
    }

    /**
     * 通过课程id获取解压后的完整课程路径，此路径为解压后的本地路径
     */
    fun getDownloadUnzipFile(courseId: String): File? {
        // For courseId "42" this resolves aiCourse/42_1/unzip under internal storage.
        return FileManager.instance.getInternalFile("aiCourse/${courseId}_${getDebugType()}/unzip", null, false)
    }

    /**
     * 获取离线包的索引链接
     * @param courseId 课程id
     * @param onlineUrl 网络链接，用于附带参数的
     */
    fun getIndexUrl(courseId: String, onlineUrl: String?): String? {
        // Returns null when the unzip folder or its index.html is absent, so callers can fall back
        // to the online page.
        val unzipFile: File? = getDownloadUnzipFile(courseId)
        if (unzipFile == null || unzipFile.exists().not()) {
            return null
        }
        val indexFile = File(unzipFile, "index.html")
        if (indexFile.exists()) {
            var url = "file://${indexFile.absolutePath}"
            // 附带上参数
            if (!onlineUrl.isNullOrEmpty() && onlineUrl.contains("?")) {
                onlineUrl.substringAfter("?")?.let {
                    if (it.isNotEmpty()) {
                        var params = it
                        if (params.contains("platform=ios")) {
                            params = params.replace("platform=ios", "platform=android")
                        }
                        url += "?$params"
                    }
                }
            }
            return url
        } else {
            return null
        }
    }
}
