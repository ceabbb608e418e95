/*
 * Plays one audio source at a time through a single MediaPlayer tied to a LifecycleOwner, and
 * reports state codes and playback progress to one attached listener. play(path) and
 * playOrPause(path) reset the player and set the data source, then the private play() either
 * starts at once when already prepared or calls prepareAsync, and the prepared callback starts
 * playback. While playing, a Handler loop reports progress every 200 ms until endProgress removes
 * its messages. The flags mIsPrepared and mIsPreparing and the current URL are shared by every
 * path and are cleared by reset. The lifecycle pauses playback on ON_PAUSE and releases the player
 * on ON_DESTROY.
 */
package com.i61.aimedia.mediaplay;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;

public class CommonAudioPlayer implements LifecycleEventObserver {
    /**
     * 正在准备播放
     **/
    public static int STATE_PREPARING = 5;
    /**
     * 播放中
     **/
    public static int STATE_PLAYING = 0;
    /**
     * 暂停中
     **/
    public static int STATE_PAUSE = 1;
    /**
     * 重置中
     **/
    public static int STATE_RESET = 2;
    /**
     * 播放完成
     **/
    public static int STATE_COMPLETE = 3;
    /**
     * Sent from the prepared callback, just before the player starts and STATE_PLAYING is sent.
     */
    public static int STATE_PREPARED = 4;
    /**
     * Sent from the error callback after both flags are cleared and the player is reset.
     */
    public static int STATE_ERROR = -1;

    /**
     * Only one listener is held; attach replaces it and detach clears it.
     */
    private AudioListener mListener;
    private MediaPlayer mMediaPlayer;

    private String mMusicUrl;
    /**
     * Set true by the prepared callback and cleared by reset or an error; play() uses it to choose
     * between start and prepareAsync.
     */
    private boolean mIsPrepared = false;
    /**
     * True from prepareAsync until the prepared callback, an error or reset; playOrPause checks it
     * so a second prepareAsync is not issued while one is pending.
     */
    private boolean mIsPreparing = false;
    //指定播放时长，为0时按媒体内部返回的时长为准
    private long mSpecifiedDuration = 0;

    /**
     * Each call builds a new player with its own MediaPlayer and registers it as an observer of
     * the owner's lifecycle.
     */
    public static CommonAudioPlayer with(LifecycleOwner lifecycleOwner) {
        return new CommonAudioPlayer(lifecycleOwner);
    }

    /**
     * 设置指定的播放时长，该设置优先级比媒体内部设置的时长高
     *
     * @param specifiedDuration 毫秒
     */
    public void setSpecifiedDuration(long specifiedDuration) {
        this.mSpecifiedDuration = specifiedDuration;
    }

    public interface AudioListener {

        void onStateChange(@NonNull CommonAudioPlayer player, int state);

        void onAttach(@NonNull CommonAudioPlayer player);

        void onDetach(@NonNull CommonAudioPlayer player);

        void onProgress(@NonNull CommonAudioPlayer player, @FloatRange(from = 0, to = 1) float progress);
    }

    public void attach(AudioListener listener) {
        if (listener == null) {
            return;
        }

        // Switching listeners first runs the private detach, so the old listener gets STATE_RESET,
        // progress 0 and onDetach before the new one gets onAttach; attaching the same listener
        // again does nothing.
        if (mListener != listener) {
            detach();
            this.mListener = listener;
            listener.onAttach(this);
        }
    }

    public void detach(AudioListener listener) {
        if (listener == null) {
            return;
        }

        // Only the current listener can detach; any other listener is ignored.
        if (mListener == listener) {
            detach();
            mListener = null;
        }
    }

    /**
     * Clearing the URL first makes resume a no-op afterwards; stop and reset still notify the
     * current listener, which then gets onDetach.
     */
    private void detach() {
        mMusicUrl = null;
        stop();
        reset();
        if (mListener != null) {
            mListener.onDetach(this);
        }
    }

    private CommonAudioPlayer(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
        initMediaPlayer();
    }

    /**
     * Every handled message reschedules itself 200 ms later, even when nothing is playing, so the
     * loop runs until endProgress removes message 0.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                try {
                    int position = mMediaPlayer.getCurrentPosition();
                    long duration = getMediaDuration();
                    LogUtil.info("common-audio-player: " + position + " , duration: " + duration);
                    // Progress is skipped when no positive duration is known, which also covers a
                    // reported duration of -1.
                    if (mListener != null && duration > 0) {
                        // For example, position 3000 with duration 12000 gives 0.25; with a
                        // specified duration of 2000 the same position gives 1.5, which is clamped
                        // to 1.
                        float progress = Math.max(0, Math.min((float) position / duration, 1f));
                        mListener.onProgress(CommonAudioPlayer.this, progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mHandler.sendEmptyMessageDelayed(0, 200);
            return true;
        }
    });

    /**
     * A positive specified duration wins; otherwise the MediaPlayer's own duration is used, or 0
     * once the player is released.
     */
    public long getMediaDuration() {
        if (mSpecifiedDuration > 0) {
            return mSpecifiedDuration;
        }
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    private void updateProgress() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Reset, completion and error pass true so the listener sees progress 0; pause passes false so
     * the last progress stays shown.
     */
    private void endProgress(boolean tellListener) {
        mHandler.removeMessages(0);
        if (tellListener && mListener != null) {
            mListener.onProgress(this, 0);
        }
    }

    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // 配置播放完毕的监听器
            mMediaPlayer.setOnCompletionListener(mp -> {
                endProgress(true);
                if (mListener != null) {
                    mListener.onStateChange(this, STATE_COMPLETE);
                }
            });
            // 当播放准备完成后，启动播放
            mMediaPlayer.setOnPreparedListener((mp) -> {
                mIsPreparing = false;
                // 资源缓冲好后，标记此变量为true，下次播放时直接播放即可
                mIsPrepared = true;
                if (mListener != null) {
                    mListener.onStateChange(this, STATE_PREPARED);
                }
                mp.start();

                if (mListener != null) {
                    mListener.onStateChange(this, STATE_PLAYING);
                }
                updateProgress();
            });

            // 出现异常，重置状态，并通知监听器
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mIsPreparing = false;
                mIsPrepared = false;
                mp.reset();
                endProgress(true);
                if (mListener != null) {
                    mListener.onStateChange(this, STATE_ERROR);
                }
                // Returning false lets MediaPlayer go on to call the completion listener, per its
                // documented contract.
                return false;
            });

        }
    }

    /**
     * Does nothing while already playing; the unprepared branch needs a data source to be set,
     * which every caller ensures through the URL.
     */
    private void play() {
        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                if (mIsPrepared) { //已经准备好了，直接播放
                    mMediaPlayer.start();
                    if (mListener != null) {
                        mListener.onStateChange(this, STATE_PLAYING);
                    }
                    updateProgress();
                } else {
                    //未准备好，先处于准备状态，此方法不会卡顿。
                    mIsPreparing = true;
                    mMediaPlayer.prepareAsync();
                    if (mListener != null) {
                        mListener.onStateChange(this, STATE_PREPARING);
                    }
                }
            }
        }
    }

    public void resume() {
        // After detach or before any play(path) the URL is empty, so nothing happens.
        if (!StringUtils.isTrimEmpty(mMusicUrl)) {
            play();
        }
    }

    public void play(String path) {
        if (StringUtils.isTrimEmpty(path)) {
            return;
        }
        this.mMusicUrl = path;

        try {
            // Reset must come before setDataSource, since MediaPlayer accepts a data source only
            // in the idle state; on IOException the player stays idle and the listener has only
            // seen STATE_RESET.
            reset();
            mMediaPlayer.setDataSource(mMusicUrl);
            play();
        } catch (IOException ignored) {
        }
    }

    public void playOrPause(String path) {
        if (StringUtils.isTrimEmpty(path)) {
            return;
        }

        // A new URL switches sources and starts preparing; the same URL toggles, and while it is
        // still preparing a toggle does nothing.
        if (!path.equals(mMusicUrl)) {
            mMusicUrl = path;
            try {
                reset();
                mMediaPlayer.setDataSource(mMusicUrl);
                play();
            } catch (IOException ignored) {
            }
            return;
        }

        if (mMediaPlayer.isPlaying()) {
            pause();
        } else {
            if (!mIsPreparing) {
                play();
            }
        }
    }

    /**
     * Acts only while actually playing, and stops the progress loop without zeroing the reported
     * progress.
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            endProgress(false);
            if (mListener != null) {
                mListener.onStateChange(this, STATE_PAUSE);
            }
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            reset();
        }
    }

    /**
     * Clearing both flags forces the next play() to prepare again.
     */
    private void reset() {
        if (mMediaPlayer != null) {
            mIsPreparing = false;
            mIsPrepared = false;
            mMediaPlayer.reset();
            endProgress(true);
            if (mListener != null) {
                mListener.onStateChange(this, STATE_RESET);
            }
        }
    }

    /**
     * @param progress from 0 to 1
     */
    public void seekTo(@FloatRange(from = 0, to = 1) float progress) {
        if (mMediaPlayer == null || StringUtils.isTrimEmpty(mMusicUrl)) {
            return;
        }
        // Uses the MediaPlayer's own duration, not the specified one; for example, 0.5 of 180000
        // ms seeks to 90000 ms.
        int duration = mMediaPlayer.getDuration();
        if (duration != -1) {
            int position = (int) (progress * duration);
            mMediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Lifecycle events other than ON_PAUSE and ON_DESTROY are ignored.
        switch (event) {
            case ON_PAUSE:
                pause();
                break;
            case ON_DESTROY:
                release();
                source.getLifecycle().removeObserver(this);
                break;
        }
    }

    /**
     * Releases the player and stops the loop without sending progress; the player field becomes
     * null, so the null checks elsewhere turn later calls into no-ops.
     */
    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            endProgress(false);
            mMediaPlayer = null;
        }
    }
}
