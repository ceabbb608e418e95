// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served on Maven Central): a plain ImageView standing in for
// the SVGA renderer; it keeps the video item and an animating flag but draws no animation frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private SVGAVideoEntity mVideoItem;
    private boolean mAnimating;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    public void startAnimation() {
        mAnimating = mVideoItem != null;
    }

    public void stopAnimation() {
        mAnimating = false;
    }

    public void clear() {
        mAnimating = false;
        mVideoItem = null;
        setImageDrawable(null);
    }
}
