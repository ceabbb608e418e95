/*
 * Shows a list of work-detail entries in a paged image viewer and lays an info panel with author
 * avatar, name, like count and like animation over each page. show() wraps the list in a data
 * provider and builds the viewer with the injected loader and a transformer keyed for the main
 * page. It registers this object as both the view-holder customizer and the overlay customizer.
 * initialize() inflates the info layout into each page root, and bind() then fills it per item, so
 * bind depends on initialize having run on that holder. Like taps leave through mViewListener, and
 * they are ignored while it is null.
 */
package com.i61.ailesson.mvp.viewer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.util.RxUtils
import com.airbnb.lottie.LottieAnimationView
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.OverlayCustomizer
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.ViewerCallback
import com.i61.ailesson.R
import com.i61.ailesson.mvp.ui.activity.WorkDetailActivity
import com.i61.ailesson.mvp.viewer.minework.TransitionViewsRef
import com.i61.ailesson.mvp.viewer.minework.WorkSquareTransformer
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.base.util.GlideUtil

class WorkSquareImageViewer constructor(
    private val context: Context,
    private val imageLoader: WorkDetailActivity.WorkSquareImageLoader
) : VHCustomizer,
    OverlayCustomizer {
    /**
     * Receives like taps from bound pages; assign it before show() so early taps are not dropped.
     */
    var mViewListener: ViewListener? = null

    interface ViewListener {
        fun updateLikeAndLikeCount(
            tv_like_count: TextView,
            img_like_lottie: LottieAnimationView,
            mImg_like: LottieAnimationView
        )

        fun updateIndex(index: Int)
    }


    /**
     * Every Photo reaching the viewer must be a WorkDetailResponse, since any other Photo type
     * makes this cast throw.
     */
    override fun bind(type: Int, data: Photo, viewHolder: RecyclerView.ViewHolder) {
       var workDetail = data as WorkDetailResponse

       viewHolder.find<ImageView>(R.id.ivw_user_avatar).run {
           // Passes the trimmed head URL, or null when absent, together with the default head
           // drawable.
           GlideUtil.loadPicture(
               this,
               workDetail.userHeadUrl?.trim(),
               R.drawable.pic_head_default
           )

       }

        viewHolder.find<TextView>(R.id.tvw_user_name).run {
             // A null or empty nickname shows the placeholder string instead.
             text = if (workDetail.userNickName.isNullOrEmpty())
                  context.getString(R.string.user_center_no_user_name)
                  else
                  workDetail.userNickName
          }

        // Negative counts are clamped, so -3 displays "0" while 12 displays "12".
        viewHolder.find<TextView>(R.id.tv_like_count).run { text = if (workDetail.likeNum < 0) "0" else "${workDetail.likeNum}"}

        // Already-liked items get the "after" animation asset, and the rest get the "pre" one.
        viewHolder.find<LottieAnimationView>(R.id.img_like).setAnimation(if (workDetail.isLike)
                LOTTIE_LIKE_AFTER_IMAGEVIWER
       else
            LOTTIE_LIKE_PRE_IMAGEVIWER)

        // The overlay like animation starts hidden on every bind, so a recycled holder does not
        // keep showing the previous item's state.
        viewHolder.find<LottieAnimationView>(R.id.img_like_lottie).run { visibility = View.INVISIBLE }

        // Each bind subscribes on the click area and hands the listener this holder's count text,
        // overlay animation and like icon to update.
        RxUtils.clickView(viewHolder.find<View>(R.id.like_click_lay), 1L).subscribe {
            mViewListener?.updateLikeAndLikeCount(viewHolder.find<TextView>(R.id.tv_like_count),
                viewHolder.find<LottieAnimationView>(R.id.img_like_lottie),
                viewHolder.find<LottieAnimationView>(R.id.img_like)
                )

        }


    }


    /**
     * Asset paths for the two Lottie like states chosen in bind.
     */
    companion object {
        const val LOTTIE_LIKE_PRE_IMAGEVIWER = "lottie/lottie_like_pre_imageviewer.json"
        const val LOTTIE_LIKE_AFTER_IMAGEVIWER = "lottie/lottie_like_after_imageviewer.json"
    }

    override fun initialize(type: Int, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.let {

            // Only a ViewGroup root gets the info panel; with any other root, bind's lookups find
            // nothing.
            if (it is ViewGroup)  {
                // Inflated without attaching so the parent's layout params apply, then added
                // explicitly.
                val view = LayoutInflater.from(context).inflate(R.layout.item_work_info, it, false)
                it.addView(view)
            }
        }

    }

    /**
     * indexPosition is passed to the builder as the starting key, and the list is read through
     * WorkSquareDataProvider.
     */
    fun show(indexPosition: Long, list: MutableList<WorkDetailResponse>) {
        val dataProvider = WorkSquareDataProvider(list)
        ImageViewerBuilder(
            context,
            imageLoader,
            dataProvider,
            WorkSquareTransformer(TransitionViewsRef.TransformerPageKeyEnum.KEY_MAIN),
            indexPosition
        ).apply {
                setVHCustomizer(this@WorkSquareImageViewer)
                setOverlayCustomizer(this@WorkSquareImageViewer)
                // Most overrides only defer to the default behaviour; onRelease and onPageSelected
                // add their own steps.
                setViewerCallback(object : ViewerCallback{
                    override fun onInit(holder: RecyclerView.ViewHolder) {
                        super.onInit(holder)
                    }

                    override fun onDrag(
                        holder: RecyclerView.ViewHolder,
                        view: View,
                        fraction: Float
                    ) {
                        super.onDrag(holder, view, fraction)
                    }

                    override fun onRelease(holder: RecyclerView.ViewHolder, view: View) {
                        LogUtil.debug("view viewHolder.itemView.parent = " + holder.itemView.parent)
                        // Hides the page's mask view if the layout has one; the safe call skips
                        // pages without it.
                        holder.itemView.findViewById<View>(R.id.mask)?.visibility = View.GONE
                    }

                    override fun onRestore(
                        holder: RecyclerView.ViewHolder,
                        view: View,
                        fraction: Float
                    ) {
                        super.onRestore(holder, view, fraction)
                    }

                    override fun onPageSelected(position: Int, viewHolder: RecyclerView.ViewHolder) {
                        // Page changes are only logged here.
                        LogUtil.debug("onPageSelected = $position")
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                })
            }
            .show()
    }

    override fun provideView(group: ViewGroup): View? {
        // Keeps the library's default overlay view.
        return super.provideView(group)
    }

    /**
     * Member extension usable only inside this class; it returns whatever findViewById finds under
     * the page root.
     */
    fun <T : View> RecyclerView.ViewHolder.find(@IdRes id: Int): T = itemView.findViewById(id)

}
