/*
 * Plays short sounds from app resources or URIs through one shared MediaPlayer held by a
 * process-wide instance. Every play variant first calls stop(), then builds a new player with
 * MediaPlayer.create, wires its listeners and starts it, so only the latest sound owns mPlayer.
 * Completion listeners clear mPlayer, and the resource variants also release it, so pause, resume,
 * setVolume and isPlaying do nothing afterwards. Callers learn about progress only through the
 * Runnables they pass. The URL variants show a toast when setup throws, and the playback methods
 * catch every exception instead of throwing it.
 */
package com.i61.base.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.braririo.log.LogUtil;
import com.i61.base.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class MediaPlayManager {

    /**
     * Created lazily by getInstance and kept for the life of the process; the private constructor
     * allows no other instance.
     */
    private static MediaPlayManager mManager;
    private static final String TAG = "MediaPlayManager";

    /**
     * Returns the shared instance, creating it on the first call; because all callers share one
     * mPlayer, any play call cuts off a sound started by another caller.
     */
    public static MediaPlayManager getInstance() {
        if (mManager == null) {
            mManager = new MediaPlayManager();
        }
        return mManager;
    }

    /**
     * The current player, or null before the first play and after stop() or a completion listener
     * has cleared it; every method checks it for null before use.
     */
    private MediaPlayer mPlayer;

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Pauses only a player that is actually playing and keeps it allocated, so resume() continues
     * from the same position; exceptions are sent to the Bugly crash report and swallowed.
     */
    public void pause() {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    public void play(final Context context, int resID) {
        try {
            Log.i(TAG, "play:" + resID);
            // Stops and releases the previous sound before this one replaces it; stop() acts only
            // while the old player is playing.
            stop();
            mPlayer = null;
            // MediaPlayer.create prepares the player synchronously and returns null when the
            // resource cannot be loaded; the next call then throws a NullPointerException, which
            // the catch logs and swallows.
            mPlayer = MediaPlayer.create(context, resID);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the finished player and clears the field, so isPlaying, pause and
                    // resume then see no player.
                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i(TAG, "onError:" + what + " extra:" + extra);
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call the completion listener, which releases the player.
                    return false;
                }
            });
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.start();
            // Both channels are set to 1.0, the top of MediaPlayer's 0.0 to 1.0 volume scale.
            mPlayer.setVolume(1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument play, but runs callback after the finished player is released, so
     * the callback can start another sound; it also runs after a playback error, because onError
     * returns false and MediaPlayer then reports completion.
     */
    public void play(final Context context, int resID, final Runnable callback) {
        try {
            Log.i(TAG, "play:" + resID);
            stop();
            mPlayer = null;
            mPlayer = MediaPlayer.create(context, resID);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                    if (callback != null)
                        callback.run();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i(TAG, "onError:" + what + " extra:" + extra);
                    return false;
                }
            });
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.start();
            mPlayer.setVolume(1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a URI string at the given volume and returns the started player so the caller can
     * control it directly; it returns null when creation or start throws, for example when create
     * returns null for a url it cannot load.
     */
    public MediaPlayer playWithVolume(final Context context, String url, final float volume) {
        try {
            LogUtil.info("playWithVolume:" + url + " volume:" + volume);
            stop();
            mPlayer = null;
            mPlayer = MediaPlayer.create(context, Uri.parse(url));
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.info("playWithVolume onPrepared");
                    // Applies the volume to both channels when the player reports it is prepared;
                    // for example, 0.3f gives each channel 30% of full scale.
                    mp.setVolume(volume, volume);
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Shows the user a load-failure toast; returning false lets MediaPlayer go on
                    // to call the completion listener.
                    ToastUtil.show(context,"音频加载失败,请稍后重试!");
                    LogUtil.info("playWithVolume onError:" + what + " extra:" + extra);
                    return false;
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clears only the shared field, so later isPlaying, pause and stop treat
                    // nothing as playing; the caller may still hold the returned player.
                    mPlayer = null;
                }
            });
            mPlayer.start();
            return mPlayer;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context,"音频加载失败,请稍后重试!");
        }
        return null;
    }

    /**
     * Uses one callback as a general signal: it can run on prepare, on error, at completion and
     * when setup throws. It may therefore run more than once for one call, for instance after
     * prepare and again at the end, or on error and then at the completion that follows.
     */
    public void play(final Context context, String url, final Runnable callback) {
        try {
            stop();
            mPlayer = null;
            mPlayer = MediaPlayer.create(context, Uri.parse(url));
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (callback != null)
                        callback.run();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.show(context,"音频加载失败,请稍后重试!");
                    if (callback != null)
                        callback.run();
                    return false;
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayer = null;
                    if (callback != null)
                        callback.run();
                }
            });
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context,"音频加载失败,请稍后重试!");
            if (callback != null)
                callback.run();
        }
    }

    /**
     * Like the three-argument URL play, but adds completeCallback, which runs only from the
     * completion listener and after callback. Errors log the url and codes instead of showing a
     * toast. Since onError returns false, MediaPlayer follows an error with completion, so
     * completeCallback can also run after a failed playback.
     */
    public void play(final Context context, final String url, final Runnable callback, final Runnable completeCallback) {
        try {
            stop();
            mPlayer = null;
            mPlayer = MediaPlayer.create(context, Uri.parse(url));
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (callback != null)
                        callback.run();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.info("play url:" + url + " error:" + what + " extra:" + extra);
                    if (callback != null)
                        callback.run();
                    return false;
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayer = null;
                    if (callback != null)
                        callback.run();
                    if (completeCallback != null)
                        completeCallback.run();
                }
            });
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context,"音频加载失败,请稍后重试!");
            if (callback != null)
                callback.run();
        }
    }

    /**
     * Keeps the two signals apart: playCallback runs when the player reports prepared and
     * completeCallback when playback ends. Errors only show a toast, and an exception during setup
     * runs neither callback.
     */
    public void playWithPrepared(final Context context, String url, final Runnable playCallback, final Runnable completeCallback) {
        try {
            stop();
            mPlayer = null;
            mPlayer = MediaPlayer.create(context, Uri.parse(url));
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (playCallback != null)
                        playCallback.run();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.show(context,"音频加载失败,请稍后重试!");
                    return false;
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayer = null;
                    if (completeCallback != null)
                        completeCallback.run();
                }
            });
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context,"音频加载失败,请稍后重试!");
        }
    }

    /**
     * Toggles playback. If a sound is playing, it is stopped and released, not paused, and
     * callback runs. Otherwise the url plays from the start with the same callback wiring as
     * play(context, url, callback). The url is ignored in the stop branch, so the toggle stops
     * whatever sound is current.
     */
    public void playOrPause(final Context context, String url, final Runnable callback) {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                stop();
                if (callback != null)
                    callback.run();
            } else {
                stop();
                mPlayer = null;

                mPlayer = MediaPlayer.create(context, Uri.parse(url));
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (callback != null)
                            callback.run();
                    }
                });
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        ToastUtil.show(context,"音频加载失败,请稍后重试!");
                        if (callback != null)
                            callback.run();
                        return false;
                    }
                });
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mPlayer = null;
                        if (callback != null)
                            callback.run();
                    }
                });
                mPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context,"音频加载失败,请稍后重试!");
            if (callback != null)
                callback.run();
        }
    }


    /**
     * Continues a paused player from where it stopped; it does nothing after completion or after a
     * stop() that cleared mPlayer.
     */
    public void resume() {
        try {
            if (mPlayer != null) {
                mPlayer.start();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    /**
     * Changes both channels only while playing, so a paused player keeps its old level; for
     * example, setVolume(0.5f) during playback sets each channel to half of full scale.
     */
    public void setVolume(float volume) {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.setVolume(volume, volume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop, reset and release run in this order to free the native player before the field is
     * cleared; the block runs only while playing, so a paused player stays allocated and assigned.
     */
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

    private MediaPlayManager() {
    }
}
