package com.i61.aicourse.message.handler

import com.google.gson.reflect.TypeToken

/**
 * 用于Gson转换数组的固定方法
 * 播放的mp3地址列表
 */
class Mp3UrlsTypeToken : TypeToken<List<String>>()
