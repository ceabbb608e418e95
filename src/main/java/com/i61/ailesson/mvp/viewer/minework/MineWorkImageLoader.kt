/*
 * Image loader for the mine-work viewer. Subsampling images and videos fall through to the
 * library's default loading, while loads into a plain ImageView are ignored. The action view model
 * is taken in at construction and kept as a private field.
 */
package com.i61.ailesson.mvp.viewer.minework

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import com.i61.ailesson.R

class MineWorkImageLoader(private val viewModel: ImageViewerActionViewModel) : ImageLoader {
    override fun load(view: SubsamplingScaleImageView, photo: Photo, viewHolder: RecyclerView.ViewHolder) {
        super.load(view, photo, viewHolder)
    }

    override fun load(view: ExoVideoView2, photo: Photo, viewHolder: RecyclerView.ViewHolder) {
        super.load(view, photo, viewHolder)
    }

    override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        // Intentionally does nothing: this loader does not load plain images.
    }

    /**
     * Looks up the page's loadingView; this is null when the layout has none.
     */
    private fun findLoadingView(viewHolder: RecyclerView.ViewHolder) = viewHolder.itemView.findViewById<View>(R.id.loadingView)

}
