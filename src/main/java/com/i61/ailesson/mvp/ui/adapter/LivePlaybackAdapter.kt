/*
 * Shows live-playback cards in a vlayout section and opens the video player when one is tapped.
 * The caller fills dataList through refreshContent or appendContent. getItemCount and viewBindData
 * read that same list, and the click listener from onCreateViewHolder looks the tapped element up
 * in it by position. A tap wraps the element in a VideoMediaInfo with a VideoInfo attached, starts
 * playback and then records the click through statAppClick.
 */
package com.i61.ailesson.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.braririo.log.StatisticManager
import com.braririo.util.TimeUtil
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.entity.local.VideoInfo
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.net.response.LivePlaybackListElement
import com.i61.aiutil.widgets.PromptDialog
import com.i61.base.base.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.PluginClassLoader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LivePlaybackAdapter(context: Context, layoutHelper: BaseLayoutHelper, dataList: MutableList<LivePlaybackListElement>) : BaseAdapter(context, layoutHelper) {
    var context: Context = context
    var layoutHelper: BaseLayoutHelper = layoutHelper
    var dataList: MutableList<LivePlaybackListElement> = dataList
        private var promptDialog: PromptDialog? = null
    private fun showPromptDialog() {
        if (promptDialog != null) {
            promptDialog?.show()
        } else {
            promptDialog = PromptDialog.Builder(context)
                    .setTitleText(R.string.play_live_playback_fail)
                    .setContentText(R.string.please_contract_teacher_or_customer_service)
                    .setButtonRight(R.string.dialog_confirm
                    ) { dialog, which -> dialog.dismiss() }.show()
        }
    }

    /**
     * 追加数据
     * @param dataList
     */
    fun appendContent(dataList: List<LivePlaybackListElement>) {
        // The size is read before adding so the reported range starts at the old end: with 10
        // cards and 5 new ones, positions 10 to 14 are announced as inserted.
        val oldSize = this.dataList.size
        this.dataList.addAll(dataList)
        notifyItemRangeInserted(oldSize, dataList.size)
    }

    /**
     * 刷新数据
     * @param dataList
     */
    fun refreshContent(dataList: List<LivePlaybackListElement>) {
        // The list is refilled in place, keeping the same list object, and every row is redrawn
        // because old positions no longer match.
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * 统计 直播回放卡片点击
     */
    fun statAppClick(title: String, roomId: String) {
        // The dollar signs are escaped so the key names and the event name keep a literal dollar
        // sign instead of being read as Kotlin templates; the subject uses the same category
        // lookup as the click handler.
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["\$title"] = "直播回放"
        hashMap["subject"] = CourseConstant.getCourseCategoryName(5L)
        hashMap["\$element_content"] = "直播回放卡片"
        hashMap["live_title"] = title
        hashMap["live_room_id"] = roomId
        StatisticManager.trackEvent("\$AppClick", hashMap)
    }

    override fun getItemId(): Int {
        return R.layout.item_live_playback
    }

    override fun viewBindData(holder: VH?, position: Int) {
        if (holder == null) {
            return
        }
        val data = dataList[position]
        val title: TextView = holder.getView(com.i61.im.R.id.tv_title)
        title.text = data.liveTitle
        val content: TextView = holder.getView(R.id.tv_content)
        content.text = data.explainDesc
        val ivPlaceHolder: ImageView = holder.getView(R.id.iv_left_placeholder)
        // Both images are made visible on every bind because holders are reused and an earlier
        // load may have hidden one; a successful load then hides the placeholder, and a failed
        // load hides the cover so the placeholder stays.
        ivPlaceHolder.visibility = View.VISIBLE
        val cover: ImageView = holder.getView(R.id.iv_left_header)
        cover.visibility = View.VISIBLE
        GlideUtil.loadPicture(cover, data.liveImg, object : GlideUtil.CallBack {
            override fun onLoadSuccessed() {
                PluginClassLoader.onCallback(this)
                ivPlaceHolder.visibility = View.GONE
            }

            override fun onLoadFailed() {
                cover.visibility = View.GONE
            }
        })
        val time = data.startTime
        // A missing start time leaves the bottom line blank; otherwise the pattern gives year,
        // month and day joined by dots, then the weekday name.
        val startTime: String = if (time == null) "" else TimeUtil.formatTime("yyyy.MM.dd E", time)
        val tvBottom: TextView = holder.getView(R.id.tv_bottom)
        tvBottom.text = startTime
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val vh: VH = super.onCreateViewHolder(parent, viewType)
        // These margins go on the layout helper, which covers the whole section rather than one
        // row, so each new holder writes the same values again.
        layoutHelper.setMarginTop(context.resources.getDimensionPixelSize(R.dimen.dp_12))
        layoutHelper.setMarginBottom(context.resources.getDimensionPixelSize(R.dimen.dp_76))
        vh.itemView.setOnClickListener(View.OnClickListener { view ->
            val position = vh.layoutPosition
            // The position is read at tap time, not captured at bind time, and is range-checked
            // because after a data change it can be -1 or past the end.
            if (!validPosition(position)) {
                return@OnClickListener
            }
            val element = dataList[position]
            val info = VideoInfo()
            info.subject = CourseConstant.getCourseCategoryName(5L)
            info.pageTitle = "直播回放"
            // A null title or URL becomes an empty string, while the room id is passed as is and
            // turned into a string for the click event.
            info.videoTitle = element.liveTitle ?: ""
            info.videoId = element.liveRoomId
            val mediaInfo = VideoMediaInfo(element.videoUrl ?: "", element.liveRoomId)
            mediaInfo.extraInfo = info
            AICommonVideoActivity.jump2PlaySingleVideo(mediaInfo)
            statAppClick(
                    element.liveTitle ?: "",
                    element.liveRoomId.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        return vh
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        promptDialog?.dismiss()
    }

    private fun validPosition(position: Int): Boolean {
        return position >= 0 && position < dataList.size
    }

    override fun getItemCount(): Int {
       return dataList.size
    }
}
