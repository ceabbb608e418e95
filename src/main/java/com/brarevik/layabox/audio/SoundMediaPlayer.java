/*
 * Plays audio as a lazily created singleton, with one music player in mMusicPlayer and a list of
 * short-lived sound-effect players. Every music load goes through prepareMusic, which releases the
 * old player before preparing a new one asynchronously; mMusicPrepared guards start, pause, stop
 * and seek until preparation finishes. Each sound effect gets its own player, which playSound
 * registers in mSoundPlayers and finishSound removes and releases on completion or error. An
 * effect can pause the music and resume it afterwards, and a URL effect can fall back to a second
 * URL.
 */
package com.brarevik.layabox.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.Utils;
import com.brarevik.layabox.log.LoggerWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * AudioPlayer on android.media.MediaPlayer: one player for the background music and one player
 * per running sound effect.
 */
public class SoundMediaPlayer implements AudioPlayer {

    private static final String TAG = "SoundMediaPlayer";
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SoundMediaPlayer sInstance;

    private MediaPlayer mMusicPlayer;
    /**
     * Set only by the prepared listener of the current music player and cleared by releaseMusic.
     */
    private boolean mMusicPrepared;
    private boolean mMusicLoop;
    /**
     * Kept across players, so loadMusic prepares the next track at the last volume that was set.
     */
    private float mMusicVolume = 1f;
    /**
     * Guarded by synchronizing on the list itself. Holds each effect player from the start of its
     * preparation until it finishes or is stopped.
     */
    private final List<MediaPlayer> mSoundPlayers = new ArrayList<>();

    private SoundMediaPlayer() {
    }

    public static SoundMediaPlayer getInstance() {
        if (sInstance == null) {
            synchronized (SoundMediaPlayer.class) {
                if (sInstance == null) {
                    sInstance = new SoundMediaPlayer();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void pauseMusic() {
        // Pausing only a prepared player that is playing keeps MediaPlayer from raising an
        // IllegalStateException.
        if (mMusicPlayer != null && mMusicPrepared && mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
    }

    @Override
    public void startMusic() {
        if (mMusicPlayer != null && mMusicPrepared && !mMusicPlayer.isPlaying()) {
            mMusicPlayer.start();
        }
    }

    @Override
    public void loadMusic(String url) {
        // Prepares the track without looping or starting it, so it waits for startMusic.
        prepareMusic(url, 0, mMusicVolume, false, false);
    }

    @Override
    public void startPlayMusic(String url, float volume) {
        // This overload always loops and starts from the beginning.
        prepareMusic(url, 0, volume, true, true);
    }

    @Override
    public void startPlayMusic(String url, int startPosition, float volume, boolean isLoop) {
        prepareMusic(url, startPosition, volume, isLoop, true);
    }

    private void prepareMusic(String url, int startPosition, float volume, boolean isLoop, boolean autoStart) {
        // Releases the previous track first, so only one music player ever exists.
        stopMusic();
        mMusicVolume = volume;
        mMusicLoop = isLoop;
        MediaPlayer player = new MediaPlayer();
        // Stored before prepareAsync so that the prepared listener can check whether this player
        // is still the current one.
        mMusicPlayer = player;
        try {
            player.setDataSource(url);
            player.setLooping(isLoop);
            player.setVolume(volume, volume);
            player.setOnPreparedListener(mp -> {
                // Ignores a callback from a player that has since been replaced, so a stale track
                // cannot mark the new one prepared or start it.
                if (mp != mMusicPlayer) {
                    return;
                }
                mMusicPrepared = true;
                // A position of 0 or less plays from the beginning without a seek.
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                if (autoStart) {
                    mp.start();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                LoggerWriter.e(TAG, "music error " + what + "/" + extra + " " + url);
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            LoggerWriter.e(TAG, "music load failed: " + url, e);
            // Clears mMusicPlayer after a failed setDataSource or prepare, so later calls see no
            // music.
            releaseMusic();
        }
    }

    @Override
    public void stopMusic() {
        releaseMusic();
    }

    private void releaseMusic() {
        if (mMusicPlayer != null) {
            try {
                // Stops only a prepared player that is playing. An IllegalStateException is
                // swallowed so that release still runs.
                if (mMusicPrepared && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
        // Cleared even when there was no player, so the next track starts unprepared.
        mMusicPrepared = false;
    }

    @Override
    public void setMusicVolume(float volume) {
        mMusicVolume = volume;
        if (mMusicPlayer != null) {
            // Applied whether or not the player is prepared yet.
            mMusicPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void allStop() {
        stopMusic();
        stopAllSoundEffects();
    }

    @Override
    public void stopAllSoundEffects() {
        List<MediaPlayer> players;
        // Copies and clears the list under the lock, then stops and releases the players outside
        // it, so no player call runs while the lock is held.
        synchronized (mSoundPlayers) {
            players = new ArrayList<>(mSoundPlayers);
            mSoundPlayers.clear();
        }
        for (MediaPlayer player : players) {
            try {
                // stop can throw for a player that is not yet prepared; the exception is swallowed
                // so release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }

    @Override
    public void loadPlaySoundEffects(int rawResId) {
        loadPlaySoundEffects(rawResId, false, null);
    }

    @Override
    public void loadPlaySoundEffects(int rawResId, boolean needPauseMusic, OnAudioCompletionListener onAudioCompletionListener) {
        // True only when music was actually playing, so an effect never starts music that was
        // already paused.
        boolean resumeMusic = needPauseMusic && isMusicPlaying();
        if (resumeMusic) {
            pauseMusic();
        }
        MediaPlayer player = new MediaPlayer();
        // Try-with-resources closes the descriptor once setDataSource has taken its offset and
        // length.
        try (AssetFileDescriptor afd = Utils.getApp().getResources().openRawResourceFd(rawResId)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // afterPlay resumes the music. failUrl is null, so a raw resource has no fallback.
            playSound(player, () -> {
                if (resumeMusic) {
                    startMusic();
                }
            }, onAudioCompletionListener, null);
        } catch (Exception e) {
            LoggerWriter.e(TAG, "sound load failed: " + rawResId, e);
            player.release();
            if (onAudioCompletionListener != null) {
                // finish(true) reports a failure; normal completion reports finish(false).
                onAudioCompletionListener.finish(true);
            }
        }
    }

    @Override
    public void loadPlaySoundEffects(String url) {
        loadPlaySoundEffects(url, null, null);
    }

    @Override
    public void loadPlaySoundEffects(String url, String failUrl) {
        loadPlaySoundEffects(url, failUrl, null);
    }

    /**
     * Plays url; when it cannot be played and failUrl is given, failUrl is played instead.
     */
    @Override
    public void loadPlaySoundEffects(String url, String failUrl, OnAudioCompletionListener onAudioCompletionListener) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            playSound(player, null, onAudioCompletionListener, failUrl);
        } catch (Exception e) {
            player.release();
            // Falls back only to a non-empty failUrl that differs from url. The fallback call
            // passes no failUrl, so a setup failure falls back at most once.
            if (failUrl != null && !failUrl.isEmpty() && !failUrl.equals(url)) {
                loadPlaySoundEffects(failUrl, null, onAudioCompletionListener);
            } else {
                LoggerWriter.e(TAG, "sound load failed: " + url, e);
                if (onAudioCompletionListener != null) {
                    onAudioCompletionListener.finish(true);
                }
            }
        }
    }

    /**
     * Registers the player and starts it when it is prepared. On completion or error, finishSound
     * runs first, then afterPlay, then the listener.
     */
    private void playSound(MediaPlayer player, Runnable afterPlay, OnAudioCompletionListener listener, String failUrl) {
        synchronized (mSoundPlayers) {
            mSoundPlayers.add(player);
        }
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            finishSound(mp);
            if (afterPlay != null) {
                afterPlay.run();
            }
            if (listener != null) {
                listener.finish(false);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            finishSound(mp);
            if (afterPlay != null) {
                afterPlay.run();
            }
            // When a fallback is played, that attempt gets the listener and reports the result
            // itself, so finish(true) is not sent here as well.
            if (failUrl != null && !failUrl.isEmpty()) {
                loadPlaySoundEffects(failUrl, null, listener);
            } else if (listener != null) {
                listener.finish(true);
            }
            // Handled, so MediaPlayer does not also call the completion listener, which would run
            // finishSound and afterPlay a second time.
            return true;
        });
        player.prepareAsync();
    }

    private void finishSound(MediaPlayer player) {
        synchronized (mSoundPlayers) {
            mSoundPlayers.remove(player);
        }
        player.release();
    }

    @Override
    public void destroy() {
        // The singleton stays usable after destroy, because players are created again on demand.
        allStop();
    }

    @Override
    public boolean isSoundPlaying() {
        // Iterates under the same lock that playSound and finishSound use. A player that throws
        // from isPlaying counts as not playing.
        synchronized (mSoundPlayers) {
            for (MediaPlayer player : mSoundPlayers) {
                try {
                    if (player.isPlaying()) {
                        return true;
                    }
                } catch (IllegalStateException ignored) {
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMusicPlaying() {
        try {
            return mMusicPlayer != null && mMusicPrepared && mMusicPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekMusic(int progress, boolean start) {
        // Seeking is ignored until the track is prepared.
        if (mMusicPlayer == null || !mMusicPrepared) {
            return;
        }
        mMusicPlayer.seekTo(progress);
        // After the seek, start leaves the music playing and false leaves it paused.
        if (start) {
            startMusic();
        } else {
            pauseMusic();
        }
    }

    @Override
    public void setMusicVolume(float volume, boolean isLoop) {
        setMusicVolume(volume);
        mMusicLoop = isLoop;
        // Looping is applied to the current player as well as remembered.
        if (mMusicPlayer != null) {
            mMusicPlayer.setLooping(isLoop);
        }
    }
}
