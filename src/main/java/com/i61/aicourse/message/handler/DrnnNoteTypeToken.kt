package com.i61.aicourse.message.handler

import com.google.gson.reflect.TypeToken

/**
 * 用于Gson转换数组的固定方法
 * drnn分析 音符
 */
class DrnnNoteTypeToken : TypeToken<IntArray>()
