/*
 * Drives a single live-room card that shows one item only while cmsContents holds a valid list.
 * Each bind fills in the title, the first goods entry and the status, builds a muted player that
 * reports to liveListener, and either stops playback for a finished room or starts the stream. The
 * cover stays visible until the first video frame arrives and comes back on disconnect.
 * needStopPlay and isCMSRefresh are one-shot flags that later binds read and clear. The attach,
 * detach and recycle callbacks start or stop the player, the GIF and the presenter's heat
 * countdown, and a tap opens the landscape or portrait live room and posts a JumpToLiveRoomEvent.
 */
package com.i61.ailesson.cms.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.util.extend.setVisible
import com.braririo.util.extend.singleClick
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.common.view.GifImageView
import com.i61.ailesson.mvp.presenter.LiveCardPresenter
import com.i61.ailesson.mvp.ui.activity.LandScapeLiveRoomActivity
import com.i61.ailesson.mvp.ui.activity.LiveRoomActivity
import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.data.JumpToLiveRoomEvent
import com.i61.cms.data.LiveDisconnectEvent
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil
import com.i61.live.player.data.LiveNetConfig
import com.i61.live.player.live.ILivePlayListener
import com.i61.live.player.live.LivePlayerClient
import com.i61.live.player.live.LivePlayerView
import com.lihang.ShadowLayout
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import unnamed.formatAmount

/**
 * 直播卡片，直播中
 */
class CmsLiveCardIngAdapter(
    context: Context,
    helper: BaseLayoutHelper,
    val templateId: Long,
    val liveConfig: LiveRoomResponse,
    var locationOrder:Int
) : CmsBaseAdapter(context, helper, templateId) {

    // 直播间预热看热度后，自动刷新剩余人数
    private var mPresenter: LiveCardPresenter? = null //显示热度剩余过期时间的倒计时
    /**
     * Absolute time in epoch milliseconds, written by refreshLiveRoomHeat.
     */
    private var nextRefreshHeatMills = 0L
    private var itemPosition = -1//当前item的位置

    private var isLiveCoverVisible = true//为true时不加载直播间画面，展示封面，可点击进入直播间
    /**
     * Cleared again after the next bind stops the player, so stopPlay forces a single stopped
     * bind. Later binds stop only if the room itself reports finished.
     */
    private var needStopPlay: Boolean = liveConfig.isLiveFinish()//true 无论时间是否到，直接停止播放
    private var isCMSRefresh = true//true时，后面直播画面显隐时，会先停止播放，再开始播放画面，让直播流恢复到冻结之前的状态（同直播间恢复到冻结之前的状态）
    private var attachLivePageSource = "首页"//进入直播间时，需要定义的直播页面的来源 埋点用

    /**
     * Counts below 10000 print as is (9999 gives "9999"). Counts up to 99999 are divided by 10000
     * and shown with one decimal plus "w" (12345 gives "1.2w"), and larger counts show no decimal
     * (123456 gives "12w").
     */
    private fun getAudienceNum(audienceNum: Long):String {
        val audienceString =
            if (audienceNum < 10000L) String.format("%s", audienceNum)
            else
                if (audienceNum < 100000L) String.format("%.1fw", BigDecimal.valueOf(audienceNum).divide(BigDecimal(10000L)))
                else String.format("%.0fw", BigDecimal.valueOf(audienceNum).divide(BigDecimal(10000L)))
        return audienceString
    }

    //隐藏封面，展示直播画面视图
    private fun hideLiveCover() {
        // The guard keeps repeated first-frame callbacks from causing a rebind each time.
        if (isLiveCoverVisible) {
            isLiveCoverVisible = false
            notifyDataSetChangedSelf()
        }
    }

    /**
     * One listener instance is shared by every player config built in setLiveRoomData.
     */
    private val liveListener = object : ILivePlayListener {

        override fun onDisconnect() {
           // Acts only while video is showing: it brings back the cover and posts a
           // LiveDisconnectEvent carrying the room id.
           if (!isLiveCoverVisible){
               showLiveCover()
               EventBus.getDefault().post(LiveDisconnectEvent(liveConfig.id))
           }
        }

        override fun onNetStatus(liveNetConfig: LiveNetConfig) {

        }

        override fun onLoading() {
        }

        //直播视频流 出首帧回调，证明直播画面展示出来，
        override fun onFirstIFrame(width: Int, height: Int) {
            // The first frame proves the stream is rendering, so the cover is hidden and the card
            // rebinds.
            hideLiveCover()
        }

        override fun onLiveStart() {
        }

        override fun onError(errorCode: Int) {
        }

        override fun onEnd() {
        }
    }

    @SuppressLint("CheckResult")
    private fun setActivityData(holder: VH, pos: Int) {
        holder.getView<TextView>(R.id.tv_live_title).text = liveConfig?.liveTitle
        holder.getView<TextView>(R.id.tv_live_subtitle).text = liveConfig?.explainDesc
    }

    @SuppressLint("CheckResult")
    private fun setClickListener(holder: VH, pos: Int) {
        // Each emitted click logs the tap with the module id, or 0 if there is none. It then opens
        // the room and posts the jump event with the same room fields.
        holder.getView<ShadowLayout>(R.id.bg)
            .singleClick(1L)
            .subscribe {
                val cmsModule = this.cmsModule
                val moduleId = cmsModule?.moduleId
                MarsUtil.clickLiveCard(liveConfig, locationOrder,moduleId?:0)
                val liveRoomId = liveConfig?.id
                val cmsModuleId = this.cmsModule?.moduleId
                val liveStatus = liveConfig?.liveStatus
                val audienceNum = liveConfig?.audienceNum
                val anchorNickName = liveConfig?.anchorNickName
                val playUrl = liveConfig?.getPlayUrl()
                val orientation = liveConfig?.screenOrientation
                // A screenOrientation of 2 opens the landscape room; any other value, null
                // included, opens the portrait room.
                if (orientation == 2) {
                    LandScapeLiveRoomActivity.startLiveRoom(context, liveRoomId, audienceNum, liveStatus, playUrl, attachLivePageSource)
                } else {
                    LiveRoomActivity.startLiveRoom(context, liveRoomId, audienceNum, liveStatus, playUrl, attachLivePageSource)
                }
                EventBus.getDefault().post(
                    JumpToLiveRoomEvent(
                        liveRoomId,
                        cmsModuleId,
                        liveStatus,
                        audienceNum,
                        anchorNickName,
                        playUrl
                    )
                )
            }
    }

    /**
     * 直播商品信息
     */
    private fun setItemData(holder: VH, pos: Int) {
        // Reads only the first goods entry. With goods, the description and price show and
        // tv_study hides; without goods, the reverse. The image load still runs, with a null URL
        // and the product default picture.
        val itemData = holder.getView<ImageView>(R.id.iv_item)
        val responses = liveConfig?.goodsList?.firstOrNull()
        if (responses != null) {
            holder.getView<TextView>(R.id.tv_item_desc).text = responses.goodsTitle
            holder.getView<TextView>(R.id.tv_discount).text = responses.actualPrice.formatAmount()
        }
        GlideUtil.loadDefaultRoundedPicture(itemData, responses?.goodsImg, 8, R.mipmap.img_zhibo_product_fault)
        holder.getView<TextView>(R.id.tv_item_desc).setVisible(responses != null)
        holder.getView<TextView>(R.id.tv_discount).setVisible(responses != null)
        holder.getView<TextView>(R.id.tv_study).setVisible(responses == null)
    }

    private fun setLiveIngData(holder: VH, pos: Int) {
        // Leaves the holder untouched when its layout has no status view.
        if (holder.getView<TextView>(R.id.tv_status) == null) return
        setLiveRoomData(holder, pos)
        setActivityData(holder, pos)
        setItemData(holder, pos)
        setClickListener(holder, pos)
    }

    @SuppressLint("CheckResult")
    private fun setLiveRoomData(holder: VH, pos: Int) {
        val playerView = holder.getView<LivePlayerView>(com.i61.aiutil.R.id.player_view)
        val cover = holder.getView<ImageView>(R.id.iv_live_cover)
        val liveStatus = holder.getView<TextView>(R.id.tv_status)
        liveStatus.text = context.getText(if (liveConfig.liveStatus == 3) R.string.replay_ing else R.string.live_ing)
        val config = LivePlayerClient.LivePlayerBuilder().apply {
            setListener(liveListener)
            setMute(true)
        }.build()
        playerView.setConfig(config)
        // Stops the stream and GIF, shows the end cover and label, and forces the cover visible
        // for a finished room.
        if (needStopPlay || liveConfig.isLiveFinish()) {
            playerView.stopPlay()
            (holder.getView<GifImageView>(R.id.iv_live_ing)).stopGif()
            cover.setImageResource(R.mipmap.img_zhibo_cover_end)
            liveStatus.text = context.getText(R.string.is_finish)
            isLiveCoverVisible = true
            needStopPlay = false
        } else {
            // Stops and restarts the stream once after a CMS refresh, then clears the flag so
            // later binds leave the running stream alone.
            if (isCMSRefresh) {
                playerView.stopPlay()
                startTxPlayView(playerView)
                isCMSRefresh = false
            }
            cover.setImageResource(R.mipmap.img_zhibo_cover_fault)
            (holder.getView<GifImageView>(R.id.iv_live_ing)).startGif()
            holder.getView<TextView>(R.id.tv_audience).text = getAudienceNum(liveConfig.audienceNum?:0)
        }
        // While isLiveCoverVisible is true the cover hides the player; only onFirstIFrame sets it
        // false.
        cover.visibility = if (isLiveCoverVisible) View.VISIBLE else View.GONE
    }

    //展示直播封面
    private fun showLiveCover() {
        isLiveCoverVisible = true
        notifyDataSetChangedSelf()
    }

    private fun startTxPlayView(livePlayerView: LivePlayerView) {
        // Does nothing unless the room is currently live, so replay or finished rooms never start
        // playback here.
        if (!liveConfig.isLiveIng()) {
            return
        }
        livePlayerView.startPlay(liveConfig.getPlayUrl())
    }

    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
        // Marks the next bind to restart the stream.
        isCMSRefresh = true
    }

    /**
     * Copies the heat value into audienceNum and, when expireSeconds is present, stores the expiry
     * time; for example, 30 seconds gives now plus 30000 ms.
     */
    fun refreshLiveRoomHeat(heatData: LiveRoomHeatResponse) {
        liveConfig.audienceNum = heatData.heat
        heatData.expireSeconds?.let {
            nextRefreshHeatMills = System.currentTimeMillis() + it.toLong().times(1000)
        }
        notifyDataSetChangedSelf()
    }

    fun setupAssist(liveCardPresenter: LiveCardPresenter?, recyclerView: RecyclerView, attachLivePageSource:String = "首页") {
        mPresenter = liveCardPresenter
        this.attachLivePageSource = attachLivePageSource
        // Removes the item animator, unless a layout pass is running, so rebinds from
        // notifyDataSetChanged happen without change animations.
        if (recyclerView.itemAnimator != null && !recyclerView.isComputingLayout) {
            recyclerView.setItemAnimator(null)
        }
    }

    fun stopPlay() {
        // Takes effect on the next bind, which this call triggers.
        needStopPlay = true
        notifyDataSetChangedSelf()
    }

    override fun viewBindData(holder: VH, position: Int) {
        // Records the position, then fills every part of the card.
        itemPosition = position
        setLiveIngData(holder, position)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        val cmsModule = this.cmsModule
        val moduleId = cmsModule?.moduleId
        // Logs an exposure on every attach, then starts playback and the GIF unless a stop is
        // pending, and resumes this room's heat countdown.
        MarsUtil.exposureLiveCard(liveConfig, locationOrder, moduleId ?: 0)

        val playerView = holder.getView<LivePlayerView>(com.i61.aiutil.R.id.player_view)
        if (!needStopPlay) {
            startTxPlayView(playerView)
            if (liveConfig.isLiveIng()) {
                holder.getView<GifImageView?>(R.id.iv_live_ing)?.startGif()
            }
        }
        //恢复热度倒计时
        mPresenter?.resumeHeatCountDownTimer(liveConfig.id)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        // Stops the player and GIF and pauses this room's heat countdown while the card is off
        // screen.
        holder.getView<LivePlayerView>(com.i61.aiutil.R.id.player_view)?.stopPlay()
        (holder.getView<GifImageView?>(R.id.iv_live_ing))?.stopGif()
        mPresenter?.pauseCountDownFetchHeat(liveConfig.id)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // Same teardown as detach, for holders handed back to the pool.
        holder.getView<LivePlayerView>(com.i61.aiutil.R.id.player_view)?.stopPlay()
        (holder.getView<GifImageView?>(R.id.iv_live_ing))?.stopGif()
        mPresenter?.pauseCountDownFetchHeat(liveConfig.id)
    }

    private fun notifyDataSetChangedSelf() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Shows one card when cmsContents is a valid list, otherwise nothing.
        return if (CmsUtil.isValidList(cmsContents)) 1 else 0
    }

    /**
     * Returns the card's layout resource id.
     */
    override fun getItemId(): Int = R.layout.cms_live_card_ing
}
