// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served on Maven Central): a FrameLayout playing its
// DataSource with ExoPlayer 2 on a TextureView, reporting "prepared" and "play complete" to its listener.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import java.io.File;

public class BaseVideoView extends FrameLayout {
    private final TextureView mTextureView;
    private SimpleExoPlayer mPlayer;
    private OnPlayerEventListener mListener;
    private boolean mPrepared;

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    private SimpleExoPlayer player() {
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(getContext()).build();
            mPlayer.setVideoTextureView(mTextureView);
            mPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY && !mPrepared) {
                        mPrepared = true;
                        dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED);
                    } else if (state == Player.STATE_ENDED) {
                        dispatch(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE);
                    }
                }
            });
        }
        return mPlayer;
    }

    private void dispatch(int code) {
        if (mListener != null) {
            // Only the prepared and play-complete codes are sent, each with a null bundle, whereas
            // PlayerBase reports many more player event codes.
            mListener.onPlayerEvent(code, null);
        }
    }

    public void setDataSource(DataSource dataSource) {
        String data = dataSource == null ? null : dataSource.getData();
        if (data == null) {
            return;
        }
        Uri uri = data.startsWith("/") ? Uri.fromFile(new File(data)) : Uri.parse(data);
        SimpleExoPlayer player = player();
        mPrepared = false;
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
    }

    public void start() {
        SimpleExoPlayer player = player();
        if (player.getPlaybackState() == Player.STATE_IDLE && player.getMediaItemCount() > 0) {
            player.prepare();
        }
        player.play();
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    public void seekTo(int msc) {
        player().seekTo(msc);
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void stopPlayback() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
