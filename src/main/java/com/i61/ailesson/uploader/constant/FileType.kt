package com.i61.ailesson.uploader.constant

/**
 * 图片文件
 */
const val TYPE_IMAGE = 0x01

/**
 * 视频文件
 */
const val TYPE_VIDEO = 0x02

/**
 * 音频文件
 */
const val TYPE_AUDIO = 0x03
