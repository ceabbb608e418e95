package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.aiutil.entity.inter.IVideoSource
import java.io.Serializable

/**
 * @param name 大章节名称
 * @param coverUrl 封面
 * @param url 跳转地址
 * @param isNew 是否最新
 * @param isWatched 是否已观看
 * @param buttonTitle 按钮标题
 * @param buttonLink 按钮URL
 * @param popupTitle 唤醒上课弹窗标题
 * @param isLogin 当前课程是否需要登录
 * @param num 最大章节号
 * @param screenOrientation 屏幕方向
 */
@Keep
data class ExpandThemeCourseSessionData (
    var buttonLink: String? = null,
    var buttonTitle: String? = null,
    var coverUrl: String? = null,
    var duration: Int? = null,
    var id: Long? = null,
    var isLogin: Boolean? = null,
    var isNew: Boolean? = null,
    var isUnlock: Boolean? = null,
    var isWatched: Boolean? = null,
    var name: String? = null,
    var num: Int? = null,
    var popupTitle: String? = null,
    var position: Int? = null,
    var recordId: Long? = null,
    var url: String? = null,
    var screenOrientation: Int = 0
) : Serializable, IVideoSource{
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and a
     * copy starts at false. It is still a field, so serialization carries it.
     */
    var isLocalPlaying: Boolean = false
}
