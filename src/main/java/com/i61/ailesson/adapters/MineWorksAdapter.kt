/*
 * Feeds a banner with a user's works and shows each one as a video, picture or audio card,
 * depending on its work type. The constructor sizes every card once from the first item in the
 * list. onBindView reuses that height and scale type for all positions and switches which of the
 * three containers in the shared layout is visible. Images load through GlideUtil, either from the
 * work's URLs or, for audio, from a fixed cover resource.
 */
package com.i61.ailesson.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.aiutil.entity.bean.UserCourseData
import com.i61.aiutil.entity.bean.UserHomeWorkData
import com.i61.base.util.GlideUtil
import com.i61.base.widget.RoundImageView
import com.youth.banner.adapter.BannerAdapter
import kotlin.math.abs

class MineWorksAdapter(val context: Context, val list: MutableList<UserHomeWorkData>, private val userCourseData: UserCourseData)
    : BannerAdapter<UserHomeWorkData, RecyclerView.ViewHolder>(list) {

    /**
     * Each card is as wide as the screen in pixels.
     */
    private val itemCacheWith = ScreenUtils.getScreenWidth()
    private val itemVideoFixRatio = 1.7764705f
    /**
     * Kept only if the first work's type is none of 1 to 4; otherwise init overwrites it.
     */
    private var itemComputeHeight: Float = 170f  //初始化赋值
    private var mVideoImgScaleType = ImageView.ScaleType.CENTER_CROP
    /**
     * Only the first work decides the height for the whole banner, so later works of other types
     * or sizes share it. An empty list makes first() throw here.
     */
    init {
        // work types: 1, 2 video; 3 picture; 4 audio
        when (list.first().workType) {
            1, 2 -> {
                // With a 1080-pixel screen width, 1080 / 1.7764705 gives a height of about 608
                // pixels.
                itemComputeHeight = itemCacheWith / itemVideoFixRatio
                mVideoImgScaleType = ImageView.ScaleType.CENTER_CROP
            }
            3 -> {
                // A picture keeps its own aspect ratio when both sides are positive. For example,
                // an 800-wide, 600-high picture on a 1080-pixel screen gets 600 * 1080 / 800 =
                // 810. Otherwise it falls back to the same division used for video.
                itemComputeHeight = if (list.first().width > 0 && list.first().height > 0)
                    abs(list.first().height * itemCacheWith / list.first().width.toFloat())
                else itemCacheWith / itemVideoFixRatio
                mVideoImgScaleType = ImageView.ScaleType.FIT_CENTER
                LogUtil.debug("MineWorksAdapter", "itemCacheWith = $itemCacheWith")
                LogUtil.debug("MineWorksAdapter", "itemComputeHeight = $itemComputeHeight")
            }
            4 -> {
                itemComputeHeight = itemCacheWith / itemVideoFixRatio
                mVideoImgScaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: UserHomeWorkData?, position: Int, size: Int) {
        LogUtil.debug("MineWorksAdapter", "onBindView $position $data")
        // A null work leaves the row as it was.
        data?.apply {
            when (workType) {
                1, 2 -> {
                    // Exactly one of the three containers is shown for each type, and the row is
                    // made visible. Views are reused across positions and may still hold the
                    // previous work's state.
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.picture_display_container).visibility = View.GONE
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.video_display_container).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.audio_display_container).visibility = View.GONE
                    viewHolder.itemView.visibility = View.VISIBLE

                    val ivVideoWork = viewHolder.itemView.findViewById<AppCompatImageView>(R.id.iv_video_work)
                    // Uses the scale type chosen in init: crop when the first work is type 1, 2 or
                    // 4, and fit when it is type 3.
                    ivVideoWork.scaleType = mVideoImgScaleType
                    ivVideoWork.layoutParams = RelativeLayout.LayoutParams(itemCacheWith, itemComputeHeight.toInt())
                    GlideUtil.loadPicture(ivVideoWork, imgUrl?.trim())
                }
                3 -> {
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.picture_display_container).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.video_display_container).visibility = View.GONE
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.audio_display_container).visibility = View.GONE
                    viewHolder.itemView.visibility = View.VISIBLE

                    val ivPictureWork = viewHolder.itemView.findViewById<AppCompatImageView>(R.id.iv_picture_work)
                    ivPictureWork.scaleType = ImageView.ScaleType.FIT_CENTER
                    ivPictureWork.layoutParams = RelativeLayout.LayoutParams(itemCacheWith, itemComputeHeight.toInt())
                    // Pictures load detailWorkUrl, while video and audio cards load imgUrl.
                    GlideUtil.loadPicture(ivPictureWork, detailWorkUrl?.trim())
                }
                4 -> {
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.picture_display_container).visibility = View.GONE
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.video_display_container).visibility = View.GONE
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.audio_display_container).visibility = View.VISIBLE
                    viewHolder.itemView.visibility = View.VISIBLE


                    val imgAudioWorkBg = viewHolder.itemView.findViewById<ImageView>(R.id.img_audio_work_bg)
                    imgAudioWorkBg.scaleType = ImageView.ScaleType.FIT_CENTER
                    imgAudioWorkBg.layoutParams = RelativeLayout.LayoutParams(itemCacheWith, itemComputeHeight.toInt())
                    // Audio cards pair a fixed cover background with the work's imgUrl in the
                    // round image.
                    GlideUtil.loadPicture(imgAudioWorkBg, R.mipmap.img_mwaudio_cover)
                    val ivAudioWork = viewHolder.itemView.findViewById<RoundImageView>(R.id.iv_audio_work)
                    GlideUtil.loadPicture(ivAudioWork, imgUrl?.trim())
                }
                else -> {
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the inflated view itself.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_works_inner_v3, parent, false)){}
    }

}
