package com.i61.aimedia.util.scale

/**
 * 视频画面在视图中的缩放方式
 */
enum class ScalableType {
    /**
     * Scales uniformly until the view is filled; the overflow is cropped around the center.
     */
    CENTER_CROP
}
