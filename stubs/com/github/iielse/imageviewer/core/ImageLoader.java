// Stand-in for iielse ImageViewer (not served on Maven Central): fills a page's view from its Photo.
package com.github.iielse.imageviewer.core;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2;

public interface ImageLoader {
    default void load(ImageView view, Photo data, RecyclerView.ViewHolder viewHolder) {
    }

    default void load(SubsamplingScaleImageView subsamplingView, Photo data, RecyclerView.ViewHolder viewHolder) {
    }

    default void load(ExoVideoView2 exoVideoView, Photo data, RecyclerView.ViewHolder viewHolder) {
    }
}
