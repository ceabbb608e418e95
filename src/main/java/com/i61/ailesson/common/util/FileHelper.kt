/*
 * Hands out File locations in the app's external cache directory, split into audio, video and
 * upload folders. Every method that returns a file first creates its folder if needed. Apart from
 * the isCreateFile option and the upload copy, these methods only return paths and write no file
 * content.
 */
package com.i61.ailesson.common.util

import android.content.Context
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

class FileHelper constructor(context: Context) {

    var context: Context =context

    /**
     * 获取通用的音频文件缓存路径
     */
    val mAudioCacheDir: File =File(context.externalCacheDir, AUDIO_FILE_PREFIX)
    val mVideoCacheDir: File =File(context.externalCacheDir, "video")

    val mUploadCacheDir: File =File(context.externalCacheDir, "upload")

    /**
     * Copies the file into the upload folder under its own name; returns null when the copy fails.
     */
    fun copyToTempUploadFile(sourceFile: File): File? {
        FileUtils.createOrExistsDir(mUploadCacheDir)
        val targetFile = File(mUploadCacheDir, FileUtils.getFileName(sourceFile))
        return if (FileUtils.copy(sourceFile, targetFile)) {
            targetFile
        } else {
            null
        }
    }

    /**
     * Any url that does not end in ".mp3" is treated as wav, so "a/b.m4a" maps to its hash plus
     * ".wav".
     */
    fun getAudioCacheFileBySuffix(url: String): File? {
        return if (url.endsWith(FORMAT_MP3)) getCacheFile(url, FORMAT_MP3) else getCacheFile(url, FORMAT_WAV)
    }

    /**
     * 获取生成的mp4文件路径
     */
    fun getMp4TargetFile(): File {
        FileUtils.createOrExistsDir(mVideoCacheDir)
        // The name is fixed, so every call returns the same video_record.mp4 path.
        return File(mVideoCacheDir, "video_record$FORMAT_MP4")

    }

    /**
     * ext must include the dot; for example, ".wav" gives tmp.wav.
     */
    fun getTempAudioFile(ext: String): File {
        FileUtils.createOrExistsDir(mAudioCacheDir)
        return File(mAudioCacheDir, "tmp$ext")
    }

    fun getMidiCacheFile(url: String): File? {
        return getCacheFile(url, FORMAT_MIDI)
    }

    /**
     * The name is the MD5 hex of the url plus ext, so the same url always maps to the same file;
     * an empty url gives null.
     */
    private fun getCacheFile(url: String, ext: String): File? {
        var file: File? = null
        if (url.isNotEmpty()) {
            FileUtils.createOrExistsDir(mAudioCacheDir)
            file = File(mAudioCacheDir, EncryptUtils.encryptMD5ToString(url) + ext)
        }
        return file
    }

    /**
     * 默认返回.mp3文件
     */
    fun newMp3File(name: String, isCreateFile: Boolean = false): File {
        FileUtils.createOrExistsDir(mAudioCacheDir)
        val targetFile = File(mAudioCacheDir, "${name.trim()}$FORMAT_MP3")
        if (isCreateFile) {
            // Deletes any existing file and creates an empty one at this path.
            FileUtils.createFileByDeleteOldFile(targetFile)
        }
        return targetFile
    }

    /**
     * 默认返回.wav文件
     */
    fun newWavFile(name: String, isCreateFile: Boolean = false): File {
        FileUtils.createOrExistsDir(mAudioCacheDir)
        val targetFile = File(mAudioCacheDir, "${name.trim()}$FORMAT_WAV")
        if (isCreateFile) {
            FileUtils.createFileByDeleteOldFile(targetFile)
        }
        return targetFile
    }

    /**
     * 默认返回.mp3文件
     */
    fun getMp3MergeFile(): File {
        // Resolves to audio-merge.mp3 in the audio folder without creating the file.
        return newMp3File("$AUDIO_FILE_PREFIX-merge")
    }

    /**
     * 默认返回.wav文件
     */
    fun getWavMergeFile(): File {
        return newWavFile("$AUDIO_FILE_PREFIX-merge")
    }

    companion object {
        const val AUDIO_FILE_PREFIX = "audio"

        const val PIANO_FILE_PREFIX = "piano"

        const val FORMAT_MP3 = ".mp3"
        const val FORMAT_WAV = ".wav"
        const val FORMAT_MIDI = ".midi"
        const val FORMAT_MP4 = ".mp4"
    }

}
