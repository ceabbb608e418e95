package com.i61.aimedia.callback

import android.view.View

/**
 * 视频播放器的自定义控制器动作调用方法/回调
 */
interface IVideoPlayerActionCallback {

    /**
     * 结束了播放
     */
    fun onCurrentVideoPlayEndedCB()

    /**
     * 重播当前视频
     */
    fun onReplayViewClickedCB(view: View)

    /**
     * 播放视频
     */
    fun onPlayViewClickedCB(view: View)

    /**
     * 暂停视频
     */
    fun onPauseViewClickedCB(view: View)

    /**
     * 屏幕旋转
     */
    fun onSwitchScreenClickedCB(view: View)

    /**
     * controller显示的回调
     */
    fun onPlayerControllerVisibleCB(visibility: Int)

    /**
     * 顶部返回View点击的回调
     */
    fun onNavBackViewClickedCB(view: View)

    /**
     * 下一集视频点击回调
     */
    fun onNextViewClickedCB(view: View)

    /**
     * 刷新控制器
     */
    fun onRefreshVideoPlayerControlViewCB()

    /**
     * 设置播放起始位置
     */
    fun updateStartPositionCB()

    /**
     * 屏幕切换
     */
    fun onSwitchScreenCB()
}
