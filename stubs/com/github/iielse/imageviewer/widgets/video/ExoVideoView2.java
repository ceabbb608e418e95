// Stand-in for iielse ImageViewer (not served on Maven Central): the video view of the viewer's video pages.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;

public class ExoVideoView2 extends ExoVideoView {
    public ExoVideoView2(Context context) {
        this(context, null);
    }

    public ExoVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
