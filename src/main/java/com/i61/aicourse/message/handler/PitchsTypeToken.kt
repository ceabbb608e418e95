package com.i61.aicourse.message.handler

import com.google.gson.reflect.TypeToken

/**
 * 用于Gson转换数组的固定方法
 * 音符采样时的音调
 */
class PitchsTypeToken : TypeToken<FloatArray>()
