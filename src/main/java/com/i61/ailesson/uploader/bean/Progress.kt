package com.i61.ailesson.uploader.bean

/**
 * 任务进度
 * @param progress 百分进度，范围[0,100]
 */
data class Progress(val progress: Int)
