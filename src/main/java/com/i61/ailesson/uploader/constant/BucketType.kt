package com.i61.ailesson.uploader.constant

// 图片
const val BUCKET_IMAGE = "img"

// 音频
const val BUCKET_MP3 = "mp3"

// 视频
const val BUCKET_VIDEO = "video"

// 日志
const val BUCKET_Log = "log"

// 以上都不是
const val BUCKET_DEFAULT = "default"
