// Stand-in for iielse ImageViewer (not served on Maven Central): gathers loader, data, customizers and callback and
// shows the viewer dialog on the context's FragmentActivity, starting at the photo whose id is initKey.
package com.github.iielse.imageviewer;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.github.iielse.imageviewer.core.DataProvider;
import com.github.iielse.imageviewer.core.ImageLoader;
import com.github.iielse.imageviewer.core.OverlayCustomizer;
import com.github.iielse.imageviewer.core.Transformer;
import com.github.iielse.imageviewer.core.VHCustomizer;
import com.github.iielse.imageviewer.core.ViewerCallback;

public class ImageViewerBuilder {
    final Context context;
    final ImageLoader imageLoader;
    final DataProvider dataProvider;
    final Transformer transformer;
    final long initKey;
    VHCustomizer vhCustomizer;
    OverlayCustomizer overlayCustomizer;
    ViewerCallback viewerCallback;
    ImageViewerDialogFragment.Factory viewerFactory = new ImageViewerDialogFragment.Factory();

    public ImageViewerBuilder(Context context, ImageLoader imageLoader, DataProvider dataProvider, Transformer transformer, long initKey) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.dataProvider = dataProvider;
        this.transformer = transformer;
        this.initKey = initKey;
    }

    public ImageViewerBuilder setVHCustomizer(VHCustomizer customizer) {
        this.vhCustomizer = customizer;
        return this;
    }

    public ImageViewerBuilder setOverlayCustomizer(OverlayCustomizer customizer) {
        this.overlayCustomizer = customizer;
        return this;
    }

    public ImageViewerBuilder setViewerCallback(ViewerCallback callback) {
        this.viewerCallback = callback;
        return this;
    }

    public ImageViewerBuilder setViewerFactory(ImageViewerDialogFragment.Factory factory) {
        this.viewerFactory = factory;
        return this;
    }

    public void show() {
        FragmentActivity activity = (FragmentActivity) context;
        ImageViewerDialogFragment fragment = viewerFactory.build();
        fragment.mBuilder = this;
        fragment.show(activity.getSupportFragmentManager(), ImageViewerDialogFragment.class.getSimpleName());
    }
}
