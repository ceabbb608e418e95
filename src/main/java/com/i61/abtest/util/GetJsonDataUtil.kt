/*
 * Reads an asset file into one string by appending it line by line.
 */
package com.i61.abtest.util

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object GetJsonDataUtil {
    fun getJson(context: Context, fileName: String?): String? {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager = context.assets
            //通过管理器打开文件并读取
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName!!)
                )
            )
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                // readLine drops line terminators, so lines are joined with no separator; a file
                // holding "a\nb" gives "ab".
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // After an IOException the text read so far is returned, which is empty if open failed; a
        // null fileName throws at !! instead.
        return stringBuilder.toString()
    }
}
