/*
 * Builds File objects under the app's own storage roots (external or internal, files or cache)
 * using the SDK's application context. getExternalFile falls back to getInternalFile when the
 * external root is unavailable. Both pass the chosen root to createFile, which joins the path,
 * creates missing directories and returns either the directory or a File inside it. One shared
 * instance comes from the nested holder object.
 */
package com.calvevik.aicourse.sdk.utils

import android.text.TextUtils

import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK

import java.io.File

class FileManager private constructor() {
    object CacheFileManagerHolder {
        val holder = FileManager()
    }

    companion object {
        val instance: FileManager = CacheFileManagerHolder.holder
    }

    private val TAG: String = FileManager::class.java.simpleName

    private fun createFile(rootFile: File?, fileDir: String?, fileName: String?): File? {
        val path = rootFile?.absolutePath
        // A null root or an empty root path yields null. An empty fileDir means the root itself is
        // used.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val fileDirPath = if (TextUtils.isEmpty(fileDir)) {
            path
        } else {
            path + File.separator + fileDir
        }
        return try {
            var fileDirectory = File(fileDirPath)
            if (!fileDirectory.exists()) {//检查目录路径是否存在
                // mkdirs creates every missing level at once, e.g. both a and b in root/a/b.
                fileDirectory.mkdirs();//不存在则创建目录 可以多级目录 例如/user/relese/
            }
            if (!TextUtils.isEmpty(fileName)) {
                // Only the directory is made on disk. The named file is returned as a path and is
                // not created.
                val newFile = File(fileDirectory, fileName)
                fileDirectory = newFile
                LogUtil.info(TAG, "create file : ${fileDirectory.absolutePath}")
            } else {
                LogUtil.info(TAG, "create directoryFile : ${fileDirectory.absolutePath}")
            }
            fileDirectory
        } catch (e: Throwable) {
            LogUtil.error(TAG, "create cache file fail", e)
            null
        }
    }

    fun getExternalFile(fileDir: String?, fileName: String?, isCache: Boolean): File? {
        var externalFileFilesDir = XDTAiCourseSDK.instance.applicationContext.getExternalFilesDir(null)
        if (isCache) {
            externalFileFilesDir = XDTAiCourseSDK.instance.applicationContext.externalCacheDir
        }
        // With no external storage available, the same arguments are tried against internal
        // storage.
        if (externalFileFilesDir == null) {
            return getInternalFile(fileDir, fileName, isCache)
        }
        return createFile(externalFileFilesDir, fileDir, fileName)
    }

    fun getInternalFile(fileDir: String?, fileName: String?, isCache: Boolean): File? {
        var privateRootDir = XDTAiCourseSDK.instance.applicationContext.filesDir
        if (isCache) {
            privateRootDir = XDTAiCourseSDK.instance.applicationContext.cacheDir
        }
        return createFile(privateRootDir, fileDir, fileName)
    }

}
