// Stand-in for iielse ImageViewer (not served on Maven Central): a TextureView playing a URL with ExoPlayer 2.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class ExoVideoView extends TextureView {
    private SimpleExoPlayer mPlayer;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepare(String url) {
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(getContext()).build();
            mPlayer.setVideoTextureView(this);
        }
        mPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        mPlayer.prepare();
        mPlayer.play();
    }

    public void resume() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
