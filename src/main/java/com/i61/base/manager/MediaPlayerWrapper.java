/*
 * Plays one raw resource at full volume through a player that belongs to each instance, so
 * separate wrappers can sound at the same time, unlike the shared manager. play stops any sound
 * this instance is playing, then creates and starts a new player whose completion listener
 * releases it. stop frees the player only while it is playing.
 */
package com.i61.base.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.bugly.crashreport.CrashReport;

public class MediaPlayerWrapper {

    private MediaPlayer mPlayer;

    public void play(final Context context, int resID) {
        try {
            stop();
            mPlayer = null;
            // create returns null when the resource cannot be loaded; the next call then throws,
            // and the catch logs it.
            mPlayer = MediaPlayer.create(context, resID);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                }
            });
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.start();
            mPlayer.setVolume(1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }
}
