/*
 * Wraps ExoPlayer as one video player drawn on a TextureView plus a pool of at most MAX_AUDIO
 * audio-only players, with audioPlayers mapping each pooled player to the URL it currently serves.
 * Media sources are chosen by URI scheme: http and https go through the download tracker, which
 * supplies a stored download request if there is one, and otherwise through content-type
 * inference; every other scheme is read as a progressive local file. Audio calls reach a pooled
 * player through getAudioPlayer, which reuses, creates or recycles one per URL, and each audio
 * player reports its state changes to AudioEventListener under its mapped URL. Video calls need
 * initializePlayer or setUri first, and the getters return fallback values while no video player
 * exists. Every player creation rebuilds the shared trackSelector and dataSourceFactory, so these
 * fields always belong to the most recently built player, audio or video.
 */
package com.i61.aimedia;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.i61.aimedia.download.ExoUtil;
import com.i61.base.ui.hdimage.util.UriUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExoPlayerUtil {
    /**
     * Pool cap for audioPlayers; once four players exist, getAudioPlayer recycles one of them
     * instead of building another.
     */
    public static final int MAX_AUDIO = 4;

    private static final String TAG = "ExoPlayerUtil";

    /**
     * Needed to build players, track selectors and local data source factories; onDestroy clears
     * it, so players must be created before that call.
     */
    public Context context;

    public TextureView textureView;

    /**
     * Attached only to the video player when it is built and detached again in releasePlayer.
     */
    public Player.EventListener eventListener;

    /**
     * Receives state changes of pooled audio players, tagged with the URL each player is mapped to
     * when the event fires.
     */
    public AudioEventListener audioEventListener;

    /**
     * Attached only when the video player is built, so it must be set before initializePlayer or
     * setUri.
     */
    public VideoListener videoListener;

    /**
     * Read at callback time from every player's bandwidth estimate, so it can be swapped or
     * cleared at any moment.
     */
    public SpeedListener speedListener;

    /**
     * Read when any player renders its first frame; because it is looked up per event, later
     * changes apply to existing players.
     */
    public FirstFrameListener firstFrameListener;

    /**
     * 有视频播放内核
     */
    public SimpleExoPlayer player;

    /**
     * 用于缓存播放器
     * key为播放器，value为url
     */
    public Map<SimpleExoPlayer, String> audioPlayers;

    private TrackGroupArray lastSeenTrackGroupArray;

    /**
     * Replaced on each player creation, including audio players, so it is not necessarily the
     * video player's selector.
     */
    public DefaultTrackSelector trackSelector;

    /**
     * Rebuilt from default parameters on each player creation; releasePlayer copies the live
     * selector's parameters into it.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;

    /**
     * Cache-backed or plain factory chosen by autoCache at the last player creation;
     * createLeafMediaSource depends on it, so a player must have been built first.
     */
    private DataSource.Factory dataSourceFactory;

    /**
     * Read only inside internalInitializePlayer, so a change affects players created afterwards,
     * not existing ones.
     */
    private boolean autoCache = true;

    /**
     * Gets playing, first-frame and seek events forwarded from every player this class has
     * created.
     */
    private AnalyticsListener mAnalyticsListener;

    /**
     * The pool is a ConcurrentHashMap so its weakly consistent iteration tolerates changes made
     * while looping; the video player itself is created later, not here.
     */
    public ExoPlayerUtil(Context context, Player.EventListener eventListener, AudioEventListener audioEventListener, TextureView textureView) {
        this.context = context;
        this.eventListener = eventListener;
        this.audioEventListener = audioEventListener;
        this.textureView = textureView;
        audioPlayers = new ConcurrentHashMap<>();
    }

    /**
     * Infers the stream type from the URI path with no extension override, for example a path
     * ending in .m3u8 gives HLS, .mpd gives DASH, and a plain .mp3 gives TYPE_OTHER, which is
     * played as progressive media.
     */
    private MediaSource createLeafMediaSource(Uri uri, String extensions) {
        int type = Util.inferContentType(uri, extensions);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Local sources always use a fresh plain factory, skipping the cache factory, and are always
     * treated as progressive media.
     */
    private MediaSource createLocalFileMediaSource(Uri uri) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, ExoUtil.getUserAgent());
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * A URI known to the download tracker plays from its download request through the cache-backed
     * factory; anything else falls back to type inference.
     */
    private MediaSource createTopLevelMediaSource(Uri uri) {
        DownloadRequest downloadRequest =
                ExoUtil.getDownloadTracker().getDownloadRequest(uri);
        LogUtil.debug("downloadRequest:" + downloadRequest);
        if (downloadRequest != null) {
            return DownloadHelper.createMediaSource(downloadRequest, ExoUtil.buildDataSourceFactory());
        } else {
            return createLeafMediaSource(uri, null);
        }
    }

    /**
     * Returns the player already mapped to url; otherwise it picks a recycling candidate during
     * the scan and then either builds a new player (pool under the cap) or resets the candidate;
     * empty or null url yields null. Scan order follows hash iteration, not insertion order.
     */
    private SimpleExoPlayer getAudioPlayer(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        SimpleExoPlayer simpleExoPlayer = null;
        for (Map.Entry<SimpleExoPlayer, String> entry : audioPlayers.entrySet()) {
            if (url.equals(entry.getValue())) {
                return entry.getKey();
            }
            // The first player seen becomes the default candidate.
            if (simpleExoPlayer == null) {
                simpleExoPlayer = entry.getKey();
            } else if (entry.getKey().getPlaybackState() == Player.STATE_ENDED) {
                simpleExoPlayer = entry.getKey();
            } else if (simpleExoPlayer.getPlayWhenReady() && !entry.getKey().getPlayWhenReady()) {
                simpleExoPlayer = entry.getKey();
            } else if ((simpleExoPlayer.getPlaybackState() == Player.STATE_BUFFERING
                    || simpleExoPlayer.getPlaybackState() == Player.STATE_READY)
                    && !(entry.getKey().isPlaying()
                    && (!simpleExoPlayer.isPlaying()
                    || simpleExoPlayer.getDuration() >= entry.getKey().getDuration()))) {
                simpleExoPlayer = entry.getKey();
            }
        }
        // With fewer than four players the scanned candidate is left alone and a new one joins the
        // pool; an empty pool always reaches this branch.
        if (audioPlayers.size() < MAX_AUDIO) {
            simpleExoPlayer = internalInitializePlayer(false);
        } else if (simpleExoPlayer != null) {
            // Resetting drops the old media and position so the caller starts from a clean IDLE
            // player.
            simpleExoPlayer.stop(true);
        }
        // Keys are players, so this overwrites the recycled player's old URL and its later events
        // report the new one.
        audioPlayers.put(simpleExoPlayer, url);
        return simpleExoPlayer;
    }

    /**
     * hasSurface true builds the video player with its view and listeners; false builds a pooled
     * audio player whose listener reports through audioEventListener.
     */
    private SimpleExoPlayer internalInitializePlayer(boolean hasSurface) {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(context).build();
        // The factory chosen here stays in the shared field and is used by createLeafMediaSource
        // for later remote sources.
        if (autoCache) {
            dataSourceFactory = ExoUtil.buildDataSourceFactory();
        } else {
            dataSourceFactory = ExoUtil.buildDefaultSourceFactory();
        }
        trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);
        lastSeenTrackGroupArray = null;
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        // Starts paused so prepare only loads media until a caller asks for playback.
        player.setPlayWhenReady(false);
        // Logs ExoPlayer events through LogUtil and forwards selected ones to the optional
        // listeners held by this class.
        player.addAnalyticsListener(
                new EventLogger(trackSelector) {
                    @Override
                    public void onBandwidthEstimate(
                            AnalyticsListener.EventTime eventTime,
                            int totalLoadTimeMs,
                            long totalBytesLoaded,
                            long bitrateEstimate) {
                        super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
                        LogUtil.log("aimedia", "ExoPlayerUtil onBandwidthEstimate.totalLoadTimeMs: " + totalLoadTimeMs
                                + ", totalBytesLoaded: " + totalBytesLoaded + ", bitrateEstimate:" + bitrateEstimate);
                        if (speedListener != null) {
                            speedListener.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
                        }
                    }

                    @Override
                    public void logd(@NonNull String msg) {
                        LogUtil.log(msg);
                    }

                    @Override
                    public void loge(@NonNull String msg) {
                        LogUtil.log(msg);
                    }

                    @Override
                    public void onIsPlayingChanged(@NonNull EventTime eventTime, boolean isPlaying) {
                        super.onIsPlayingChanged(eventTime, isPlaying);
                        if (mAnalyticsListener != null) {
                            mAnalyticsListener.onIsPlayingChanged(eventTime, isPlaying);
                        }
                    }

                    @Override
                    public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output, long renderTimeMs) {
                        // firstFrameListener is called before the analytics listener for the same
                        // event.
                        super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
                        if (firstFrameListener != null) {
                            firstFrameListener.onRenderedFirstFrame();
                        }
                        if (mAnalyticsListener != null) {
                            mAnalyticsListener.onRenderedFirstFrame(eventTime, output, renderTimeMs);
                        }
                    }

                    @Override
                    public void onSeekProcessed(EventTime eventTime) {
                        super.onSeekProcessed(eventTime);
                        if (mAnalyticsListener != null) {
                            mAnalyticsListener.onSeekProcessed(eventTime);
                        }
                    }

                    @Override
                    public void onSeekStarted(EventTime eventTime) {
                        super.onSeekStarted(eventTime);
                        if (mAnalyticsListener != null) {
                            mAnalyticsListener.onSeekStarted(eventTime);
                        }
                    }
                });
        // The view and listeners are attached only if they were set before this call.
        if (hasSurface) {
            if (textureView != null) {
                player.setVideoTextureView(textureView);
            }
            if (eventListener != null) {
                player.addListener(eventListener);
            }
            if (videoListener != null) {
                player.addVideoListener(videoListener);
            }
        } else {
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    LogUtil.log("aimedia", "ExoPlayerUtil ExoPlaybackException:" + error.getMessage());
                    if (audioEventListener != null) {
                        audioEventListener.onPlayerStateChanged(audioPlayers.get(player), player.getPlayWhenReady(), Player.STATE_ENDED);
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The URL is looked up at event time, so a recycled player reports its current
                    // mapping.
                    LogUtil.log("aimedia", "ExoPlayerUtil playbackState:" + playbackState
                            + ",url:" + audioPlayers.get(player) + ",mAudioEventListener:" + audioEventListener);
                    if (audioEventListener != null) {
                        audioEventListener.onPlayerStateChanged(audioPlayers.get(player), playWhenReady, playbackState);
                    }
                }
            });
        }
        // Only the video player handles audio focus; pooled audio players play without requesting
        // it.
        player.setAudioAttributes(AudioAttributes.DEFAULT, hasSurface);
        LogUtil.debug("initializePlayer");
        return player;
    }

    /**
     * True only for source errors whose cause chain, walked to its end, contains a
     * BehindLiveWindowException.
     */
    private boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * Returns -1 while no video player exists.
     */
    public long getContentDuration() {
        if (isPlayerReady()) {
            return player.getContentDuration();
        }
        return -1;
    }

    public long getContentPosition() {
        if (isPlayerReady()) {
            return player.getContentPosition();
        }
        return -1;
    }

    /**
     * Unlike the other position getters, this returns 0 rather than -1 when no video player
     * exists.
     */
    public long getCurPosition() {
        if (isPlayerReady()) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public boolean getPlayWhenReady() {
        if (isPlayerReady()) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    /**
     * -1 cannot clash with Player.STATE_* values, which are all positive.
     */
    public int getPlaybackState() {
        if (isPlayerReady()) {
            return player.getPlaybackState();
        }
        return -1;
    }

    /**
     * Builds the video player only once; later calls keep the existing one until releasePlayer
     * clears it.
     */
    public void initializePlayer() {
        if (player == null) {
            synchronized (this) {
                if (player == null) {
                    player = internalInitializePlayer(true);
                }
            }
        }
    }

    public boolean isPlaying() {
        if (isPlayerReady()) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Clears references only; players are not released here, so releasePlayer and
     * releaseAudioPlayer must be called separately.
     */
    public void onDestroy() {
        context = null;
        textureView = null;
        eventListener = null;
        audioEventListener = null;
        trackSelector = null;
        trackSelectorParameters = null;
    }

    /**
     * Pausing keeps prepared media and positions, so resumeAllAudio can continue from where each
     * stopped.
     */
    public void pauseAllAudio() {
        for (Map.Entry<SimpleExoPlayer, String> entry : audioPlayers.entrySet()) {
            if (entry.getKey() != null) {
                entry.getKey().setPlayWhenReady(false);
                LogUtil.debug("pauseAllAudio.position:" + entry.getKey().getContentPosition() + ",url:" + entry.getValue());
            }
        }
    }

    /**
     * Goes through getAudioPlayer, so an unknown URL claims a pool slot, possibly resetting
     * another player, before being paused.
     */
    public void pauseAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SimpleExoPlayer current = getAudioPlayer(url);
        if (current != null) {
            current.setPlayWhenReady(false);
        }
        LogUtil.debug("pauseAudio:" + url);
    }

    /**
     * A cached file from CacheUtil is preferred over the network URL; parse or prepare failures
     * are logged and swallowed.
     */
    public void playAudio(String url, boolean loop) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            File cacheFile = CacheUtil.getCacheFile(url);
            Uri uri;
            if (cacheFile != null) {
                uri = UriUtil.getUriForFile(cacheFile);
            } else {
                uri = Uri.parse(url);
            }

            SimpleExoPlayer current = getAudioPlayer(url);
            if (current != null) {
                // Resetting a non-idle player first makes prepare reload the media from the start.
                if (current.getPlaybackState() != Player.STATE_IDLE) {
                    current.stop(true);
                }
                current.setPlayWhenReady(true);
                current.setRepeatMode(loop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
                String scheme = uri.getScheme();
                // A cached file URI never has an http scheme, so it always takes the local-file
                // branch.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    current.prepare(createTopLevelMediaSource(uri));
                } else {
                    current.prepare(createLocalFileMediaSource(uri));
                }
            }
        } catch (Exception e) {
            LogUtil.log("aimedia", "ExoPlayerUtil parse uri failed, url:" + url + ",error:" + e.getMessage());
        }
        LogUtil.debug("playAudio:" + url);
    }

    /**
     * Playing players are reported as ended before release so the listener learns their URL
     * stopped; clearing the map makes the next audio call build fresh players.
     */
    public void releaseAudioPlayer() {
        for (Map.Entry<SimpleExoPlayer, String> entry : audioPlayers.entrySet()) {
            if (entry.getKey() != null) {
                if (entry.getKey().isPlaying() && audioEventListener != null) {
                    audioEventListener.onPlayerStateChanged(entry.getValue(), entry.getKey().getPlayWhenReady(), Player.STATE_ENDED);
                }
                entry.getKey().release();
            }
        }
        audioPlayers.clear();
    }

    /**
     * Saves track parameters and detaches the event listener before release; nulling the field
     * makes isPlayerReady false so getters return fallbacks.
     */
    public void releasePlayer() {
        if (player != null) {
            updateTrackSelectorParameters();
            if (eventListener != null) {
                player.removeListener(eventListener);
            }
            player.release();
            player = null;
        }
    }

    /**
     * Restarts from position zero and resumes playback; does nothing while no video player exists.
     */
    public void replay() {
        if (isPlayerReady()) {
            player.seekTo(0);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Only READY players resume; idle, buffering and ended ones stay as they are.
     */
    public void resumeAllAudio() {
        for (Map.Entry<SimpleExoPlayer, String> entry : audioPlayers.entrySet()) {
            LogUtil.debug("resumeAllAudio.getPlaybackState:" + entry.getKey().getPlaybackState());
            if (entry.getKey() != null && entry.getKey().getPlaybackState() == Player.STATE_READY) {
                LogUtil.debug("resumeAllAudio.position:" + entry.getKey().getContentPosition() + ",url:" + entry.getValue());
                entry.getKey().setPlayWhenReady(true);
            }
        }
    }

    /**
     * Like pauseAudio, an unknown URL first claims a pool slot through getAudioPlayer.
     */
    public void resumeAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SimpleExoPlayer current = getAudioPlayer(url);
        if (current != null) {
            current.setPlayWhenReady(true);
        }
        LogUtil.debug("resumeAudio:" + url);
    }

    public void seekToTime(long time) {
        if (isPlayerReady()) {
            player.seekTo(time);
            LogUtil.debug("seekToTime.time:" + time);
        }
    }

    public void setPlayWhenReady(boolean autoPlay) {
        if (isPlayerReady()) {
            player.setPlayWhenReady(autoPlay);
            LogUtil.debug("setPlayWhenReady.autoPlay:" + autoPlay);
        }
    }

    /**
     * Creates the video player on demand; http and https go through the download-aware path, other
     * schemes through the local-file path.
     */
    public void setUri(@NonNull Uri uri) {
        if (!isPlayerReady()) {
            initializePlayer();
        }
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            player.prepare(createTopLevelMediaSource(uri));
        } else {
            player.prepare(createLocalFileMediaSource(uri));
        }
        LogUtil.debug("prepareSource:" + uri);
    }

    /**
     * Acts only while playing, so a paused player is not stopped; afterwards the player is IDLE at
     * position zero and needs prepare again.
     */
    public void stop() {
        if (isPlayerReady() && player.isPlaying()) {
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
        }
    }

    /**
     * Stopped players stay in the pool with their URL mapping and go IDLE, so playAudio prepares
     * them again.
     */
    public void stopAllAudio() {
        LogUtil.log("stopAllAudio !");
        for (Map.Entry<SimpleExoPlayer, String> entry : audioPlayers.entrySet()) {
            if (entry.getKey().isPlaying()) {
                entry.getKey().stop();
            }
        }
    }

    /**
     * Scans the pool directly instead of calling getAudioPlayer, so an unknown URL changes
     * nothing; only the first match is stopped.
     */
    public void stopAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        for (Map.Entry<SimpleExoPlayer, String> entry : audioPlayers.entrySet()) {
            if (url.equals(entry.getValue())) {
                entry.getKey().stop();
                LogUtil.log("stopAudio success.url:" + url);
                break;
            }
        }
    }

    /**
     * 获取分析监听
     */
    public static AnalyticsListener getAnalyticsListener(ExoPlayerUtil exoPlayerUtil) {
        return exoPlayerUtil.mAnalyticsListener;
    }

    /**
     * Returns the selector of the most recently created player, which may be an audio player.
     */
    public MappingTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public SimpleExoPlayer getVideoPlayer() {
        return player;
    }

    /**
     * True only means the video player exists, not that media has been prepared.
     */
    public boolean isPlayerReady() {
        return player != null;
    }

    public void removeFirstFrameListener() {
        firstFrameListener = null;
    }

    public void removeSpeedListener() {
        this.speedListener = null;
    }

    /**
     * Read at each forwarded event, so it applies to players already created.
     */
    public void setAnalyticsListener(AnalyticsListener analyticsListener) {
        mAnalyticsListener = analyticsListener;
    }

    public void setAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
    }

    public void setFirstFrameListener(FirstFrameListener firstFrameListener) {
        this.firstFrameListener = firstFrameListener;
    }

    public void setSpeedListener(SpeedListener listener) {
        speedListener = listener;
    }

    /**
     * Only players created after this call get the listener.
     */
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * url is the player's mapping in audioPlayers when the event fires.
     */
    public interface AudioEventListener {
        void onPlayerStateChanged(String url, boolean playWhenReady, int playbackState);
    }

    public interface FirstFrameListener {
        /**
         * Called when the first frame of a video is rendered.
         */
        void onRenderedFirstFrame();

    }

    /**
     * Receives the same bandwidth estimate values that ExoPlayer's analytics callback reports,
     * after they are logged.
     */
    public interface SpeedListener {
        void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);
    }

}
