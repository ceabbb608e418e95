// Stand-in for iielse ImageViewer (not served on Maven Central): the TextureView of the viewer's video pages. The app's
// loader (MineWorkImageLoader) puts no video into it, so it holds no player and its controls have nothing to act on.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class ExoVideoView extends TextureView {

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void release() {
    }
}
