package com.i61.ailesson.mvp.ui.activity

import android.view.View
import android.widget.TextView
import com.braririo.util.extend.isVOG
import com.i61.ailesson.R
import com.i61.aimedia.callback.IVideoPlayerActionCallback
import com.i61.aiutil.entity.net.response.WorkDetailResponse

/**
 * Player callbacks for the work detail page. Only back navigation, the landscape title and hiding
 * the portrait top bar do anything.
 */
class WorkDetailVideoCallback(
    private val activity: WorkDetailActivity,
    private val response: WorkDetailResponse?
) : IVideoPlayerActionCallback {

    override fun onPauseViewClickedCB(v: View) {
        // not need to do anything
    }

    override fun onPlayViewClickedCB(v: View) {
        // not need to do anything
    }

    override fun onReplayViewClickedCB(v: View) {
        // not need to do anything
    }

    override fun onSwitchScreenClickedCB(v: View) {
        // not need to do anything
    }

    override fun onNavBackViewClickedCB(v: View) {
        activity.onBackPressed()
    }

    override fun onNextViewClickedCB(v: View) {
        // not need to do anything
    }

    override fun onPlayerControllerVisibleCB(visibility: Int) {
        // not need to do anything
    }

    override fun onCurrentVideoPlayEndedCB() {
        // not need to do anything
    }

    override fun onSwitchScreenCB() {
        // Only in landscape does the player's own title view get the work title. A null response
        // leaves that title empty.
        if (activity.mCommonVideoPlayerView != null && !activity.mCommonVideoPlayerView!!.mIsPortrait) {
            val videoTitle: TextView? =
                activity.mCommonVideoPlayerView?.findViewById(R.id.tv_video_title)
            videoTitle?.text = response?.title
        }
    }

    override fun onRefreshVideoPlayerControlViewCB() {
        // In portrait, the player's back view and top navigator container both get isVOG(false).
        if (activity.mCommonVideoPlayerView != null && activity.mCommonVideoPlayerView!!.mIsPortrait) {
            activity.mCommonVideoPlayerView?.backView?.isVOG(false)
            activity.mCommonVideoPlayerView?.findViewById<View?>(R.id.v_player_top_navigator_container)
                ?.isVOG(false)
        }
    }

    override fun updateStartPositionCB() {
        // not need to do anything
    }
}
