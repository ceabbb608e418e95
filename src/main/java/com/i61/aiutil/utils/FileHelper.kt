/*
 * Builds File paths under four subfolders of the app's external cache dir, for audio, uploads,
 * video and APKs. Each getter creates its folder first, so callers can write to the returned path
 * directly. Most getters return a path without creating the file. Files cached from a URL are
 * named by the MD5 hex of that URL, so the same URL gives the same file on every call.
 */
package com.i61.aiutil.utils

import android.content.Context
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

class FileHelper(var context: Context) {
    val mAudioCacheDir: File = File(context.externalCacheDir, "audio")
    val mUploadCacheDir: File = File(context.externalCacheDir, "upload")
    val mVideoCacheDir: File = File(context.externalCacheDir, "video")
    val mApkCacheDir: File = File(context.externalCacheDir, "apk")

    /**
     * The name is trimmed, so " a " becomes "a.mp3". If isCreateFile is true, any existing file is
     * deleted and an empty one is created.
     */
    fun newMp3File(name: String, isCreateFile: Boolean = false): File {
        FileUtils.createOrExistsDir(mAudioCacheDir)
        return File(mAudioCacheDir, "${name.trim()}$FORMAT_MP3").also {
            if (isCreateFile) FileUtils.createFileByDeleteOldFile(it)
        }
    }

    fun newWavFile(name: String, isCreateFile: Boolean = false): File {
        FileUtils.createOrExistsDir(mAudioCacheDir)
        return File(mAudioCacheDir, "${name.trim()}$FORMAT_WAV").also {
            if (isCreateFile) FileUtils.createFileByDeleteOldFile(it)
        }
    }

    fun getMidiCacheFile(url: String): File? {
        return getCacheFile(url, FORMAT_MIDI)
    }

    /**
     * An empty URL gives null instead of a file name.
     */
    private fun getCacheFile(url: String, ext: String): File? {
        return if (url.isNotEmpty()) {
            FileUtils.createOrExistsDir(mAudioCacheDir)
            File(mAudioCacheDir, "${EncryptUtils.encryptMD5ToString(url)}${ext}")
        } else {
            null
        }
    }

    /**
     * Every call with the same ext returns the same "tmp" file, so callers share it.
     */
    fun getTempAudioFile(ext: String): File {
        FileUtils.createOrExistsDir(mAudioCacheDir)
        return File(mAudioCacheDir, "tmp$ext")
    }

    /**
     * A URL that does not end in ".mp3", such as "x.m4a", is cached under its MD5 name with
     * ".wav".
     */
    fun getAudioCacheFileBySuffix(url: String): File? {
        return if (url.endsWith(FORMAT_MP3)) {
            getCacheFile(url, FORMAT_MP3)
        } else {
            getCacheFile(url, FORMAT_WAV)
        }
    }

    fun getMp3MergeFile() : File {
        return newMp3File("audio-merge", false)
    }

    fun getWavMergeFile() : File {
        return newWavFile("audio-merge", false)
    }

    /**
     * Keeps the source file's name. Returns null when the copy fails.
     */
    fun copyToTempUploadFile(sourceFile: File): File? {
        FileUtils.createOrExistsDir(mUploadCacheDir)
        File(mUploadCacheDir, FileUtils.getFileName(sourceFile)).also {
            if (FileUtils.copy(sourceFile, it)) {
                return it
            }
        }
        return null
    }

    /**
     * Fixed name, so each recording reuses the same path.
     */
    fun getMp4TargetFile(): File {
        FileUtils.createOrExistsDir(mVideoCacheDir)
        return File(mVideoCacheDir, "video_record$FORMAT_MP4")
    }

    fun getNewVersionApkFile(apkUrl: String): File {
        FileUtils.createOrExistsDir(mApkCacheDir)
        return File(mApkCacheDir, "${EncryptUtils.encryptMD5ToString(apkUrl)}.apk")
    }

    /**
     * Every URL maps to this one temp name, and AppDownloadHelper deletes it before each download.
     */
    fun getNewVersionApkTempFile(apkUrl: String): File {
        FileUtils.createOrExistsDir(mApkCacheDir)
        return File(mApkCacheDir, "downloading.apk.temp")
    }

    companion object {
        const val FORMAT_MP3 = ".mp3"
        const val FORMAT_WAV = ".wav"
        const val FORMAT_MIDI = ".midi"
        const val FORMAT_MP4 = ".mp4"
        const val AUDIO_FILE_PREFIX = "audio"
        const val PIANO_FILE_PREFIX = "piano"
    }
}
