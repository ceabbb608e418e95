package com.i61.live.player.data

/**
 * 播放缓冲策略：FAST 低延时，SMOOTH 流畅，AUTO 在两者之间自动调整
 */
enum class CacheStrategy {
    FAST,
    SMOOTH,
    AUTO
}
