/*
 * Customises an image-viewer gallery of WorkData items. show builds the viewer from the given
 * list, a transformer keyed by the page key and a start index. It also registers this object as
 * both the page customiser and the overlay customiser. For each page, initialize adds the work
 * detail panel, and bind fills in the title, like count, voice-clip control and share button. One
 * CommonAudioPlayer is shared by all pages, and the viewer callback stops it when a page is
 * released.
 */
package com.i61.ailesson.mvp.viewer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.util.RxUtils
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.OverlayCustomizer
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.ViewerCallback
import com.i61.ailesson.R
import com.i61.ailesson.mvp.viewer.minework.MineWorkImageLoader
import com.i61.ailesson.mvp.viewer.minework.TransitionViewsRef
import com.i61.ailesson.mvp.viewer.minework.WorkSquareTransformer
import com.i61.ailesson.util.inflate
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.aiutil.entity.bean.BuriedWorkData
import com.i61.aiutil.entity.bean.WorkData
import com.i61.aiutil.mars.MarsUtil

class MineWorkImageViewer(
    private val context: Context,
    private val mineWorkImageLoader: MineWorkImageLoader,
    private val player: CommonAudioPlayer?,
    private val buriedWorkData: BuriedWorkData
): VHCustomizer, OverlayCustomizer{

    /**
     * The panel is inflated against the item view to get its layout params but is added
     * explicitly, and only when the item view is a ViewGroup.
     */
    override fun initialize(type: Int, viewHolder: RecyclerView.ViewHolder) {
    (viewHolder.itemView as? ViewGroup)?.let {
        it.addView(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.lay_mine_work_detail_info,
                    it,
                    false
                )
        )
    }
    }

    override fun bind(type: Int, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        // Every Photo must be a WorkData, which holds for pages that come from show's list; any
        // other type throws ClassCastException here.
        val item = data as WorkData
        // Both tracking events fire on every bind, so each page that is shown or rebound is
        // recorded again.
        marsUtil.trackMineWorkPortfolio(buriedWorkData)
        marsUtil.trackMineWorkDetail(buriedWorkData)
        viewHolder.find<TextView>(R.id.tvw_work_name).text = item.title
        val lay_like_count = viewHolder.find<View>(R.id.like_click_lay)
        // The like counter appears only when onTheWall is exactly 1; any other value hides it.
        if (1 == item.onTheWall){
            lay_like_count.visibility = View.VISIBLE
            val tvLikeNum = viewHolder.find<TextView>(R.id.tv_like_count)
            tvLikeNum.text = item.likeNum.toString()
        } else{
            lay_like_count.visibility = View.GONE
        }

        val greup_player = viewHolder.find<View>(R.id.group_player)
        // A null or empty voiceUrl hides the whole player group, and no click handler is set for
        // it.
        if (item.voiceUrl.isNullOrEmpty()) {
            greup_player.visibility = View.GONE
        } else {
            greup_player.visibility = View.VISIBLE


                val lay_connect_teacher = viewHolder.find<TextView>(R.id.tv_audio_time)
                updateAudioTime(lay_connect_teacher, item.voiceLen.toString())

                val listener = object : CommonAudioPlayer.AudioListener{
                    override fun onAttach(player: CommonAudioPlayer) {
                    }
                    override fun onDetach(player: CommonAudioPlayer) {
                    }
                    override fun onProgress(player: CommonAudioPlayer, percent: Float) {
                        // remaining seconds of the voice clip
                        val remainingSeconds = ((data as WorkData).voiceLen*(1.0f - percent)).toInt()
                        updateAudioTime(lay_connect_teacher, remainingSeconds.toString())
                    }
                    override fun onStateChange(player: CommonAudioPlayer, state: Int) {
                    }
                }
                RxUtils.clickView(greup_player, 2L).subscribe(
                    {
                        marsUtil.trackMineWorkClickVoice(buriedWorkData)
                        player?.run {
                            // Attaching on each tap sends progress to this page's time label
                            // before the toggle: a playing clip is stopped, and otherwise this
                            // item's clip starts.
                            attach(listener)
                            if (isPlaying){
                                stop()
                            }else{
                                play((data as WorkData).voiceUrl)
                            }
                        }
                    }
                )
        }

        val lay_share = viewHolder.find<View>(R.id.lay_share)
        RxUtils.clickView(lay_share, 2L)
            .subscribe(
                {
                    // Nothing happens if no ViewListener is set; the location order passed is
                    // always 0.
                    mViewListener?.onClickShare((data as WorkData).homeworkId, 0)
                }
            )
    }

    fun show(
        indexPosition: Long,
        list: List<WorkData>,
        transformerPageKey: TransitionViewsRef.TransformerPageKeyEnum
    ) {
        ImageViewerBuilder(
            context,
            mineWorkImageLoader,
            object : DataProvider {
                override fun loadInitial(): List<Photo> {
                    return list
                }
            },
            WorkSquareTransformer(transformerPageKey),
            indexPosition
        )
            .apply {
                /**
                 * Customize ImageViewer Appearance ( ViewHolder )
                 */
                setVHCustomizer(this@MineWorkImageViewer)

                /**
                 * Customize ImageViewer Appearance ( Overlay )
                 */
                setOverlayCustomizer(this@MineWorkImageViewer)

                /**
                 * Customize ImageViewer Callbacks
                 */
                setViewerCallback(object : ViewerCallback {
                    override fun onRelease(viewHolder: RecyclerView.ViewHolder, view: View) {
                        LogUtil.debug("MineWorkImageViewer onRelease")
                        // Stops the shared player no matter which page started it, and hides the
                        // page's mask view if its layout has one.
                        player?.stop()
                        viewHolder.itemView.findViewById<View>(R.id.mask)?.visibility = View.GONE
                    }

                    override fun onPageSelected(position: Int, viewHolder: RecyclerView.ViewHolder) {
                        LogUtil.debug("MineWorkImageViewer onPageSelected = $position")
                    }
                })

            }.show()
    }

    /**
     * Overlay drawn above the pages, inflated from layout_item_mine_work_viewer.
     */
    override fun provideView(parent: ViewGroup) = parent.inflate(R.layout.layout_item_mine_work_viewer)

    /**
     * Looks up a view inside the holder's item view, with T inferred from the call site.
     */
    fun <T : View> RecyclerView.ViewHolder.find(@IdRes id: Int): T = itemView.findViewById<T>(id)

    private fun updateAudioTime(textView: TextView, timeStr: String) {
        // Inserts timeStr into the time_work_length string resource.
        textView.text = textView.getContext().getString(R.string.time_work_length, timeStr)
    }

    /**
     * Created with the instance even though it is declared after the methods, so bind can use it.
     */
    private val marsUtil = MarsUtil()

    interface ViewListener{
        fun onClickShare(workId: Long, locationOrder: Long)
    }

    /**
     * Set by the caller to receive share taps; while it is null, taps do nothing.
     */
    var mViewListener :ViewListener? = null

}
