/*
 * Shows one live-stream preview card in a vlayout delegate list. Binding fills the cover, title,
 * start time and subscribe button, then works out the seconds left before the stream starts.
 * Inside the configured window it starts an RxJava timer that posts LiveActivityStartEvent; once
 * the start time is reached it posts that event at once. Subscribe clicks go out as a
 * LiveSubscribeEvent, and the host reports the new state back through refreshSubscribeStatus,
 * which rebinds the card.
 */
package com.i61.ailesson.cms.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView

import com.braririo.util.TimeUtil
import com.braririo.util.extend.singleClick
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.util.TypefaceUtils
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.data.LiveActivityStartEvent
import com.i61.cms.data.LiveSubscribeEvent
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil
import com.i61.kv.KeyValueManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * 直播预告卡片
 */
class CmsLiveCardPreAdapter(
    context: Context,
    helper: BaseLayoutHelper,
    val templateId: Long,
    var liveConfig: LiveRoomResponse,
    var locationOrder:Int
) : CmsBaseAdapter(context, helper, templateId) {
    /**
     * Holds the single pending countdown; a new countdown replaces it, and it is disposed on
     * recycle or once it fires.
     */
    var disposable: Disposable? = null  //计时器
    var isDetched: Boolean = false

    private fun setLivePreData(holder: VH) {
        val ivLive = holder.getView<ImageView>(R.id.iv_live)
        val tvNotice = holder.getView<AppCompatCheckedTextView>(R.id.tv_start_live_notice)
        GlideUtil.loadDefaultPicture(ivLive, liveConfig.liveImg, R.drawable.bg_column_recommend_placeholder)
        val tvLiveName = holder.getView<TextView>(R.id.tv_live_name)
        tvLiveName.text = liveConfig.liveTitle
        val tvLiveTime = holder.getView<TextView>(R.id.tv_live_time)
        tvLiveTime.text = TimeUtil.formatTimeWithMessage24(TimeUtil.parseFormatTimeHMS24(liveConfig.startTime))
        // When isSubscribe is null, the button keeps whatever checked state, text and font it
        // already had.
        liveConfig.isSubscribe?.let {
            tvNotice.isChecked = it
            tvNotice.text = context.getString(if (it) R.string.cancel_start_notice else R.string.live_start_notice)
            tvNotice.typeface = TypefaceUtils.getFont(context, if (it) "fonts/fzlantingyuan_55w.ttf" else "fonts/fzlantingyuan_75w.ttf")
        }
        // Posts the current subscribe state, not a toggled one, so the receiver decides what to do
        // and later calls refreshSubscribeStatus.
        tvNotice.singleClick(1L).subscribe {
            val moduleTitle = cmsModule?.title
            MarsUtil.clickSubscribe(liveConfig.isSubscribe == true)
            EventBus.getDefault().post(LiveSubscribeEvent(liveConfig.isSubscribe,  cmsModule?.moduleId,liveConfig.id,moduleTitle, locationOrder))
        }
        // Whole seconds until start, from server time rather than device time; e.g. start 20:00:00
        // and server 19:59:30 gives 30000 ms / 1000 = 30.
        val countDown = (TimeUtil.parseFormatTimeHMS24(liveConfig.startTime) - TimeUtil.parseFormatTimeHMS24(liveConfig.serverTime)) / 1000
        // A value above the configured limit does nothing, so only a later rebind can start the
        // timer.
        if (countDown in 1..KeyValueManager.getLiveRoomCountDown()) {
            // One extra second covers the truncated milliseconds: 1500 ms becomes 1, and the timer
            // then runs 2 s so it fires after the start.
            startCountDown(countDown + 1)
        } else if (countDown <= 0) {
            EventBus.getDefault().post(LiveActivityStartEvent())
        }
    }

    override fun getItemCount(): Int {
        // One card when the module has valid contents, otherwise none.
        return if (CmsUtil.isValidList(cmsContents)) if (getItemViewType(0) == -1) 0 else 1 else 0
    }

    override fun getItemId(): Int {
        return R.layout.cms_live_card_pre
    }

    override fun getItemViewType(position: Int): Int {
        // Derives a separate view type for each template; e.g. templateId 3 gives 10301.
        return 10001 + templateId.toInt() * 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(context).inflate(getItemId(), parent, false)
        return VH(view)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        liveConfig?.run {
            // Sends exposure tracking on every attach, with module id 0 when there is no module.
            MarsUtil.exposureLiveCard(liveConfig, locationOrder, cmsModule?.moduleId?:0)
        }
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // Cancels the pending countdown so a recycled card doesn't post a start event.
        disposable?.dispose()
    }

    override fun viewBindData(holder: VH, position: Int) {
        setLivePreData(holder)
    }

    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
    }

    //倒计时结束后发送直播开始事件
    private fun startCountDown(time: Long) {
        if (time <= 0) return
        // Cancels an earlier timer so repeated binds don't stack several start events.
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        // Fires on the main thread, posts the start event, then disposes itself.
        disposable = Observable.timer(time, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            EventBus.getDefault().post(LiveActivityStartEvent())
            disposable?.dispose()
        }
    }

    //订阅状态变化时刷新ui
    @SuppressLint("NotifyDataSetChanged")
    fun refreshSubscribeStatus(isSubscribe: Boolean) {
        liveConfig.isSubscribe = isSubscribe
        // A full rebind runs setLivePreData again, which refreshes the button and restarts the
        // countdown from the stored times.
        notifyDataSetChanged()
    }

    companion object {
        fun hasPreCard(adapters: List<DelegateAdapter.Adapter<*>>): Boolean {
            // True when any adapter in the list is a preview card.
            return adapters.any {it is CmsLiveCardPreAdapter}
        }
    }
}
