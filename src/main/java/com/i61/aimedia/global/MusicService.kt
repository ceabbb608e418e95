/*
 * Runs an Android service that owns a song queue and drives a Playback implementation, keeping a
 * MediaSessionCompat, a notification and broadcast listeners in step with it. Opening tracks,
 * changing position, preparing the next track, audio-focus changes and volume fades are posted as
 * messages to PlaybackHandler, which runs them in order on its own HandlerThread. Clients reach
 * the service through MusicBinder or by sending action intents to onStartCommand. Each state
 * change goes through notifyChange, which first updates the notification and session for the
 * play-state, meta and queue actions and then broadcasts the action string. playingQueue and
 * originalPlayingQueue are edited together, position indexes playingQueue with -1 meaning no song,
 * and onCreate must run before any other member because it sets the lateinit fields and the
 * handler.
 */
package com.i61.aimedia.global

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.audiofx.AudioEffect
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.ThreadUtils
import java.lang.ref.WeakReference

/**
 * Implements Playback.PlaybackCallbacks so the player reports track start, track end and its own
 * advance to the prepared next track back here; end and advance are handed on to playerHandler.
 */
class MusicService : Service(), Playback.PlaybackCallbacks {


    private val musicBind:      IBinder = MusicBinder()
    private lateinit var playback:  Playback
    /**
     * Navigation and playback read this list; originalPlayingQueue gets the same inserts, moves
     * and removals, and openQueue rebuilds it first and then copies it into playingQueue.
     */
    private var playingQueue:   MutableList<Song>           = mutableListOf()
    private var originalPlayingQueue: MutableList<Song>     = mutableListOf()
    /**
     * Null until onCreate; every use dereferences it with !!, so calling a queue or playback
     * method before onCreate throws.
     */
    private var playerHandler:  PlaybackHandler?            = null
    private var musicPlayerHandlerThread:   HandlerThread?  = null
    private var becomingNoisyReceiverRegistered = false
    private lateinit var mediaSession:   MediaSessionCompat
    private lateinit var wakeLock            :PowerManager.WakeLock
    private val playingNotification: PlayingNotification by lazy { PlayingNotificationImpl() }
    /**
     * Index into playingQueue of the current song; -1 means none, and getSongAt turns any
     * out-of-range index into Song.EMPTY_SONG.
     */
    private var position: Int = -1
    /**
     * Index handed to the player by prepareNextImpl as the queued next track; TRACK_WENT_TO_NEXT
     * copies it into position when the player advances on its own.
     */
    private var mNextPosition = -1
    /**
     * When true, play() runs the metachanged handling once before broadcasting play state;
     * openTrackAndPrepareNextAt clears it after sending its own metachanged.
     */
    private var notHandledMetaChangedForCurrentTrack = false
    /**
     * Remembers that a transient focus loss paused audio that was playing, so a later
     * AUDIOFOCUS_GAIN resumes it; pause() clears it.
     */
    private var pausedByTransientLossOfFocus = false
    private var mRepeatMode = REPEAT_MODE_NONE


    val audioSessionId: Int
        get() = playback.mAudioSessionId

    /**
     * Never null: a position of -1 or past the end yields Song.EMPTY_SONG.
     */
    val currentSong: Song
        get() = getSongAt(getPosition())

    fun getPosition(): Int {
        return position
    }

    /**
     * Asynchronous: only the latest pending SET_POSITION survives, and the handler thread later
     * opens that track, prepares the next one and broadcasts metachanged and playstatechanged;
     * position itself changes only when that message runs.
     */
    fun setPosition(position: Int) {
        playerHandler!!.removeMessages(SET_POSITION)
        playerHandler!!.obtainMessage(SET_POSITION, position, 0).sendToTarget()
    }

    /**
     * Broadcasts the standard close-session intent for the player's session id so audio-effect
     * apps attached to it can let go; quit() sends it before stopping.
     */
    private fun closeAudioEffectSession() {
        val audioEffectsIntent = Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, playback.mAudioSessionId)
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
        sendBroadcast(audioEffectsIntent)
    }

    fun getPlayingQueue(): List<Song> {
        return playingQueue
    }

    val isPlaying: Boolean
        get() = playback.mIsPlaying

    private val audioManager:AudioManager by lazy { return@lazy getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * Focus changes are only forwarded as FOCUS_CHANGE with the focus code in arg1, so pausing,
     * resuming and fading run on the handler thread in order with other playback work.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        playerHandler!!.obtainMessage(
            FOCUS_CHANGE,
            focusChange,
            0
        ).sendToTarget()
    }
    private val becomingNoisyReceiverIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    /**
     * Pauses when the system reports audio becoming noisy, such as headphones being unplugged;
     * play() registers it once and onDestroy unregisters it.
     */
    private val becomingNoisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                pause()
            }
        }
    }

    /**
     * Steps one index back under the repeat mode. NONE clamps at 0, so position 0 stays 0; ALL and
     * forced THIS wrap, so position 0 in a 5-song queue gives 4; unforced THIS returns the current
     * index so the same song restarts.
     */
    private fun getPreviousPosition(force: Boolean):Int {
        var newPosition = getPosition() - 1
        when (mRepeatMode) {
            REPEAT_MODE_NONE -> {
                return if (newPosition < 0) {
                    0
                } else {
                    newPosition
                }
            }
            REPEAT_MODE_ALL -> {
                return if (newPosition < 0) {
                    playingQueue.size-1
                } else {
                    newPosition
                }
            }
            REPEAT_MODE_THIS -> {
                if (!force)
                    return getPosition()
                return if (newPosition < 0) {
                    playingQueue.size-1
                } else {
                    newPosition
                }
            }
            else -> {
                return if (newPosition < 0) {
                    0
                } else {
                    newPosition
                }
            }
        }
    }

    /**
     * NONE on the last track returns the same index: queue of 3 at position 2 gives newPosition 3,
     * isLastTrack is true, so 2 comes back. ALL wraps, so index 4 of 5 gives 0. Unforced THIS,
     * used by automatic advance, returns the current index; forced THIS acts like ALL.
     */
    private fun getNextPosition(force: Boolean):Int {
        var newPosition = getPosition() + 1
        when (mRepeatMode) {
            REPEAT_MODE_NONE -> {
                return if(!isLastTrack){
                    newPosition
                }else{
                    newPosition - 1
                }
            }
            REPEAT_MODE_ALL -> {
                return if(!isLastTrack){
                    newPosition
                }else{
                    0
                }
            }
            REPEAT_MODE_THIS -> {
                return if(!force){
                    newPosition - 1
                }else {
                    if (!isLastTrack) {
                        newPosition
                    } else {
                        0
                    }
                }
            }
            else -> {
                return if(!isLastTrack){
                    newPosition
                }else{
                    newPosition - 1
                }
            }
        }

    }

    /**
     * Every binding gets the same MusicBinder, whose service property returns this instance for
     * direct calls.
     */
    override fun onBind(intent: Intent): IBinder {
        return musicBind
    }

    companion object {

        /**
         * Message codes for the stepwise volume fade, posted only by focus handling and play().
         */
        private const val DUCK = 7
        private const val UNDUCK = 8

        const val RELEASE_WAKELOCK = 0
        const val TRACK_ENDED = 1
        const val TRACK_WENT_TO_NEXT = 2
        const val PLAY_SONG = 3
        const val PREPARE_NEXT = 4
        const val SET_POSITION = 5
        private const val FOCUS_CHANGE = 6

        const val REPEAT_MODE_NONE = 0
        const val REPEAT_MODE_ALL = 1
        const val REPEAT_MODE_THIS = 2
        /**
         * Actions advertised in each playback state, matching the callbacks installed in
         * setupMediaSession.
         */
        private const val MEDIA_SESSION_ACTIONS = (PlaybackStateCompat.ACTION_PLAY
                or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                or PlaybackStateCompat.ACTION_STOP
                or PlaybackStateCompat.ACTION_SEEK_TO)

        /**
         * Returns a non-mutable copy, falling back to ARGB_8888 when the source has no config, and
         * null instead of crashing when the copy runs out of memory.
         */
        private fun copy(src: Bitmap): Bitmap? {
            val config = src.config ?: Bitmap.Config.ARGB_8888
            var result: Bitmap? = null
            try {
                result = src.copy(config, false)
            } catch (oom: OutOfMemoryError) {
                oom.printStackTrace()
            }

            return result
        }

    }

    /**
     * Order matters: the wake lock, handler thread and handler exist before the player gets its
     * callbacks, and setupMediaSession assigns the lateinit mediaSession before the notification
     * is initialised and the session is activated.
     */
    override fun onCreate() {
        super.onCreate()

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            MusicService::class.java.name
        )
        // Not reference counted, so one release() frees it however many times acquire(30000) ran
        // for consecutive track ends.
        wakeLock.setReferenceCounted(false)

        musicPlayerHandlerThread = HandlerThread("PlaybackHandler")
        musicPlayerHandlerThread!!.start()

        // The handler runs on the background looper, so every message-driven step stays off the
        // main thread.
        playerHandler = PlaybackHandler(this, musicPlayerHandlerThread!!.looper)

        playback = ExoPlaybackImpl(this)
        playback.setCallbacks(this)

        setupMediaSession()

        playingNotification.init(this)

        mediaSession.isActive = true
    }

    /**
     * Unregisters the noisy receiver only if play() registered it, since unregistering an unknown
     * receiver throws IllegalArgumentException. quit() runs before releaseResources so pausing and
     * abandoning focus still reach a live player.
     */
    override fun onDestroy() {
        if (becomingNoisyReceiverRegistered) {
            unregisterReceiver(becomingNoisyReceiver)
            becomingNoisyReceiverRegistered = false
        }
        mediaSession.isActive = false
        quit()
        releaseResources()
        wakeLock.release()
    }

    /**
     * Maps action intents from notification and lock-screen controls onto service calls;
     * togglepause, rewind and skip rebroadcast their own action first. A playlist intent plays
     * from index 0 and is only logged when missing or empty. START_STICKY lets the system recreate
     * the service with a null intent, which the null check covers.
     */
    override fun onStartCommand(intent: Intent?, flags:Int, startId:Int):Int {
        val action = intent?.action
        if (action != null) {
            when (action) {
                "com.i61.music.togglepause" -> {
                    sendBroadcast(intent.action)

                    if (isPlaying) {
                        pause()
                    } else {
                        play()
                    }
                }
                "com.i61.music.pause" -> pause()
                "com.i61.music.play" -> play()
                "com.i61.music.play.playlist" -> {
                    val playlist = intent.getParcelableArrayListExtra<Song>("com.i61.music.intentextra.playlist")
                    if (playlist != null  &&  playlist.isNotEmpty()) {
                        openQueue(playlist, 0, true)
                    } else {
                        LogUtil.log("aimedia", "MusicService【锁屏播放】播放列表为空")
                    }
                }
                "com.i61.music.rewind" -> {
                    sendBroadcast(intent.action)
                    back(true)
                }
                "com.i61.music.skip" -> {
                    sendBroadcast(intent.action)
                    playNextSong(true)
                }
                "com.i61.music.stop", "com.i61.music.quitservice" -> quit()
            }
        }
        return Service.START_STICKY
    }

    /**
     * Drops pending messages before quitting the looper, then releases the player and session.
     */
    private fun releaseResources() {
        playerHandler!!.removeCallbacksAndMessages(null)
        musicPlayerHandlerThread!!.quitSafely()
        playback.release()
        mediaSession.release()
    }

    /**
     * Bounds-checked lookup; any index outside 0 until size, including -1, gives Song.EMPTY_SONG
     * rather than throwing.
     */
    private fun getSongAt(position: Int): Song {
        return if (position >= 0 && position < playingQueue.size) {
            playingQueue.get(position)
        } else {
            return Song.EMPTY_SONG
        }

    }

    /**
     * Uses the stream-based request; play() refuses to start unless focus is granted at once.
     */
    private fun requestFocus(): Boolean {
        return audioManager.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Builds the session with a pending intent aimed explicitly at MediaButtonIntentReceiver;
     * FLAG_IMMUTABLE is required for pending intents on Android 12 and later. Transport callbacks
     * reuse the service methods that intents use: skips are forced so repeat-one still moves, and
     * stop quits the service.
     */
    private fun setupMediaSession() {
        val mediaButtonReceiverComponentName = ComponentName(
            applicationContext,
            MediaButtonIntentReceiver::class.java
        )

        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.component = mediaButtonReceiverComponentName

        val mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(
            applicationContext, 0,
            mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE
        )

        mediaSession = MediaSessionCompat(
            this,
            "Music",
            mediaButtonReceiverComponentName,
            mediaButtonReceiverPendingIntent
        )


        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                play()
            }

            override fun onPause() {
                pause()
            }

            override fun onSkipToNext() {
                playNextSong(true)
            }

            override fun onSkipToPrevious() {
                back(true)
            }

            override fun onStop() {
                quit()
            }

            override fun onSeekTo(position: Long) {
                // The session gives a Long millisecond position, narrowed to Int, which holds
                // positions up to about 24 days.
                seek(position.toInt())
            }

            // The receiver's return value tells the session whether the button event was consumed.
            override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                return MediaButtonIntentReceiver.handleIntent(
                    this@MusicService,
                    mediaButtonEvent
                )
            }
        })

        mediaSession.setMediaButtonReceiver(mediaButtonReceiverPendingIntent)
    }


    /**
     * A song with an empty audioId is treated as no song, and the session metadata is cleared.
     */
    private fun updateMediaSessionMetaData() {
        val song = currentSong

        if (song.audioId == "") {
            mediaSession.setMetadata(null)
            return
        }

        // song.duration is multiplied by 1000, so it is read as seconds: 215 gives 215000 ms. The
        // track number is 1-based, so position 2 shows as track 3.
        val metaData = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.audioId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, song.subTitle)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (song.duration * 1000).toLong())
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, song.url)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, song.cover)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, song.cover)
            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, (getPosition() + 1).toLong())
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null)
            .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playingQueue.size.toLong())
            .build()
        mediaSession.setMetadata(metaData)
    }

    /**
     * Reports playing or paused with the player's current position and speed 1, from which
     * controllers extrapolate progress.
     */
    private fun updateMediaSessionPlaybackState() {
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(
                    if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    getSongProgressMillis().toLong(), 1f
                )
                .build()
        )
    }


    private fun notifyChange(what: String) {
        handleAndSendChangeInternal(what)
    }

    /**
     * Re-broadcasts an incoming action as a bare intent and ignores null.
     */
    private fun sendBroadcast(action: String?) {
        if (action != null) {
            sendBroadcast(Intent(action))
        }
    }

    private fun sendChangeInternal(what: String) {
        sendBroadcast(Intent(what))
    }

    /**
     * Internal handling runs before the broadcast so the notification and session are already
     * updated when receivers react.
     */
    private fun handleAndSendChangeInternal(what: String) {
        handleChangeInternal(what)
        sendChangeInternal(what)
    }

    /**
     * Queue changes refresh metadata, whose track count depends on queue size, and post
     * PREPARE_NEXT when songs remain, or stop the notification when the queue is empty. Other
     * actions, such as repeatmodechanged and media.start, are only broadcast.
     */
    private fun handleChangeInternal(what: String) {
        when (what) {
            "com.i61.music.playstatechanged" -> {
                LogUtil.log("aimedia", "【exoplayer锁屏播放】handleChangeInternal PLAY_STATE_CHANGED")
                updateNotification()
                updateMediaSessionPlaybackState()
            }
            "com.i61.music.metachanged" -> {
                LogUtil.log("aimedia", "【exoplayer锁屏播放】handleChangeInternal META_CHANGED")
                updateNotification()
                updateMediaSessionMetaData()
            }
            "com.i61.music.queuechanged" -> {
                updateMediaSessionMetaData()
                if (playingQueue.size > 0) {
                    prepareNext()
                } else {
                    playingNotification.stop()
                }
            }
        }
    }

    /**
     * Refreshes only when the current song has a non-empty audioId.
     */
    private fun updateNotification() {
        LogUtil.log("aimedia", "【exoplayer锁屏播放】service updateNotification，currentSong.audioId=" + currentSong.audioId)
        val id = currentSong.audioId
        if (id != null && id.length > 0) {
            playingNotification.update()
        }
    }

    /**
     * Timed acquire: the lock lapses after milli ms even if RELEASE_WAKELOCK never runs.
     */
    private fun acquireWakeLock(milli: Long) {
        wakeLock.acquire(milli)

    }


    /**
     * Appends to both queues; the queuechanged notification also re-posts preparation of the next
     * track.
     */
    fun addSong(song: Song) {
        playingQueue.add(song)
        originalPlayingQueue.add(song)
        notifyChange("com.i61.music.queuechanged")
    }

    /**
     * position must lie in 0..size, otherwise add throws IndexOutOfBoundsException before either
     * queue changes.
     */
    fun addSong(position: Int, song: Song) {
        playingQueue.add(position, song)
        originalPlayingQueue.add(position, song)
        notifyChange("com.i61.music.queuechanged")
    }

    /**
     * songs must be non-null: the !! throws NullPointerException before either queue is touched.
     */
    fun addSongs(songs: List<Song>?) {
        playingQueue.addAll(songs!!)
        originalPlayingQueue.addAll(songs)
        notifyChange("com.i61.music.queuechanged")
    }

    fun addSongs(position: Int, songs: List<Song>?) {

        playingQueue.addAll(position, songs!!)
        originalPlayingQueue.addAll(position, songs)
        notifyChange("com.i61.music.queuechanged")
    }

    /**
     * Empties both queues and posts SET_POSITION with -1; the queuechanged handling sees an empty
     * queue and stops the notification.
     */
    fun clearQueue() {
        playingQueue.clear()
        originalPlayingQueue.clear()
        setPosition(-1)
        notifyChange("com.i61.music.queuechanged")
    }


    /**
     * Cycles NONE to ALL to THIS and back to NONE; any other stored value also goes to NONE.
     */
    fun cycleRepeatMode() {
        when (getRepeatMode()) {
            REPEAT_MODE_NONE -> setRepeatMode(REPEAT_MODE_ALL)
            REPEAT_MODE_ALL -> setRepeatMode(REPEAT_MODE_THIS)
            else -> setRepeatMode(REPEAT_MODE_NONE)
        }
    }


    /**
     * Moves the song in both queues and shifts position so it still points at the same song. With
     * current 3: moving 5 to 1 gives 4, as the current song slid right; moving 1 to 5 gives 2, as
     * it slid left; moving 3 to 0 gives 0, as it moved itself. from and to must be valid indices.
     */
    fun moveSong(from: Int, to: Int) {
        if (from == to) {
            return
        }

        val currentPosition = getPosition()

        val playingQueueSong = playingQueue.removeAt(from)

        playingQueue.add(to, playingQueueSong)


        val originalPlayingQueueSong = originalPlayingQueue.removeAt(from)

        originalPlayingQueue.add(to, originalPlayingQueueSong)


        if (to <= currentPosition && currentPosition < from) {
            position = currentPosition + 1
        } else if (from + 1 <= currentPosition && currentPosition <= to) {
            position = currentPosition - 1
        } else if (from == currentPosition) {
            position = to
        }

        notifyChange("com.i61.music.queuechanged")
    }

    /**
     * Values other than the three modes are ignored. A valid mode re-posts next-track preparation,
     * because the next index depends on the mode, then broadcasts repeatmodechanged.
     */
    fun setRepeatMode(repeatMode: Int) {
        when (repeatMode) {
            REPEAT_MODE_NONE, REPEAT_MODE_ALL, REPEAT_MODE_THIS -> {
                mRepeatMode = repeatMode

                prepareNext()

                handleAndSendChangeInternal("com.i61.music.repeatmodechanged")
            }
        }
    }

    /**
     * Ignores null or empty queues and out-of-range starts. The list is copied, so later changes
     * to the caller's list do not reach the service. Playing and only opening are both posted to
     * the handler, so the queuechanged broadcast here may come before the track opens.
     */
    fun openQueue(queue: List<Song>?, startPosition: Int, startPlaying: Boolean) {
        if (queue != null && !queue.isEmpty() && startPosition >= 0 && startPosition < queue.size) {
            originalPlayingQueue = queue.toMutableList()
            playingQueue = originalPlayingQueue.toMutableList()
            if (startPlaying) {
                playSongAt(startPosition)
            } else {
                setPosition(startPosition)
            }
            notifyChange("com.i61.music.queuechanged")
        }
    }

    /**
     * Opens the list at index 0 without starting, then calls play(), which starts an initialised
     * player or else posts PLAY_SONG for the current position.
     */
    fun playSongs(songs: List<Song>?) {
        if (songs != null && !songs.isEmpty()) {
            openQueue(songs, 0, false)
            play()
        } else {
            LogUtil.log("【锁屏播放】播放列表为空")
        }
    }

    /**
     * Only the latest pending PLAY_SONG survives, so rapid skips collapse into one track open on
     * the handler thread.
     */
    fun playSongAt(position: Int) {
        playerHandler!!.removeMessages(PLAY_SONG)
        playerHandler!!.obtainMessage(PLAY_SONG, position, 0).sendToTarget()
    }


    /**
     * Sets position before opening so currentSong resolves to the new index. The next track is
     * prepared only when the open succeeds, but metachanged is sent either way.
     */
    @Synchronized
    private fun openTrackAndPrepareNextAt(position: Int): Boolean {
        this.position = position
        val prepared = openCurrent()
        if (prepared) {
            prepareNextImpl()
        }
        notifyChange("com.i61.music.metachanged")
        notHandledMetaChangedForCurrentTrack = false
        return prepared
    }


    /**
     * Starts playback only after a successful open; a failed open is logged and leaves the player
     * stopped.
     */
    private fun playSongAtImpl(position: Int) {
        if (openTrackAndPrepareNextAt(position)) {
            play()
        } else {
            LogUtil.log("【锁屏播放】播放歌曲出错")
        }
    }

    /**
     * force is true for user skips and false for automatic advance, which in repeat-one mode
     * replays the same index.
     */
    fun playNextSong(force: Boolean) {
        playSongAt(getNextPosition(force))
    }

    fun playPreviousSong(force: Boolean) {
        playSongAt(getPreviousPosition(force))
    }

    fun back(force: Boolean) {
        playPreviousSong(force)
    }

    /**
     * Any exception from setDataSource counts as a failed open.
     */
    @Synchronized
    private fun openCurrent(): Boolean {
        return try {
            playback.setDataSource(currentSong.url)
        } catch (ignored: Exception) {
            false
        }

    }

    /**
     * Only the latest pending PREPARE_NEXT survives, so bursts of queue edits prepare the next
     * track once.
     */
    @Synchronized
    private fun prepareNext() {
        playerHandler!!.removeMessages(PREPARE_NEXT)
        playerHandler!!.obtainMessage(PREPARE_NEXT).sendToTarget()
    }

    /**
     * Uses the unforced next index, so in repeat-one, or with repeat none on the last track, the
     * player is queued with the current song again. mNextPosition changes only when
     * setNextDataSource does not throw.
     */
    @Synchronized
    private fun prepareNextImpl(): Boolean {
        return try {
            val nextPosition = getNextPosition(false)
            playback.setNextDataSource(getSongAt(nextPosition).url)
            mNextPosition = nextPosition
            true
        } catch (e: Exception) {
            false
        }

    }

    /**
     * Holds the service weakly, so a message still queued after the service is gone is dropped
     * instead of keeping it alive.
     */
    class PlaybackHandler(service: MusicService, looper: Looper) : Handler(looper) {
        private val mService: WeakReference<MusicService>
        /**
         * Shared by DUCK and UNDUCK, so a fade reversed midway starts from where the other
         * stopped.
         */
        private var currentDuckVolume = 1.0f

        init {
            mService = WeakReference(service)
        }

        override fun handleMessage(msg: Message) {
            val service = mService.get() ?: return
            when (msg.what) {
                // Lowers by 0.05 every 10 ms down to a floor of 0.2, about 16 steps from full
                // volume; UNDUCK climbs by 0.03 back to 1.0, about 27 steps.
                DUCK -> {
                    currentDuckVolume -= 0.05f
                    if (currentDuckVolume > 0.2f) {
                        sendEmptyMessageDelayed(DUCK, 10)
                    } else {
                        currentDuckVolume = 0.2f
                    }
                    service.playback.setVolume(currentDuckVolume)

                }
                UNDUCK -> {
                    currentDuckVolume += 0.03f
                    if (currentDuckVolume < 1.0f) {
                        sendEmptyMessageDelayed(UNDUCK, 10)
                    } else {
                        currentDuckVolume = 1.0f
                    }
                    service.playback.setVolume(currentDuckVolume)

                }
                RELEASE_WAKELOCK -> service.releaseWakeLock()
                // With repeat none on the last track, playback ends there: the state is broadcast
                // and the player rewinds to 0. Otherwise the unforced next index is posted. Either
                // way the wake lock taken in onTrackEnded is released afterwards.
                TRACK_ENDED -> {
                    if (service.getRepeatMode() == REPEAT_MODE_NONE && service.isLastTrack) {
                        service.notifyChange("com.i61.music.playstatechanged")
                        service.seek(0)
                    } else {
                        service.playNextSong(false)
                    }
                    sendEmptyMessage(RELEASE_WAKELOCK)
                }
                // The player has already switched to the prepared track, so position adopts
                // mNextPosition and a new next track is prepared; at the end of a non-repeating
                // queue it pauses and rewinds instead.
                TRACK_WENT_TO_NEXT -> if (service.getRepeatMode() == REPEAT_MODE_NONE && service.isLastTrack) {
                    service.pause()
                    service.seek(0)
                } else {
                    service.position = service.mNextPosition
                    service.prepareNextImpl()
                    service.notifyChange("com.i61.music.metachanged")
                }
                PLAY_SONG -> service.playSongAtImpl(msg.arg1)
                PREPARE_NEXT -> service.prepareNextImpl()
                SET_POSITION -> {
                    service.openTrackAndPrepareNextAt(msg.arg1)
                    service.notifyChange("com.i61.music.playstatechanged")
                }
                // Can-duck losses fade down, transient losses pause and record whether audio was
                // playing, a full loss pauses with no resume, and regaining focus resumes only
                // after a transient pause, then fades back up.
                FOCUS_CHANGE ->
                    when (msg.arg1) {
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {

                            removeMessages(UNDUCK)
                            sendEmptyMessage(DUCK)
                        }
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {

                            val wasPlaying = service.isPlaying
                            service.pause()
                            // Assigned after pause(), because pause() resets the flag to false.
                            service.pausedByTransientLossOfFocus = wasPlaying
                        }
                        AudioManager.AUDIOFOCUS_LOSS -> service.pause()
                        AudioManager.AUDIOFOCUS_GAIN -> {

                            if (!service.isPlaying) {
                                if (service.pausedByTransientLossOfFocus) {
                                    service.play()
                                    service.pausedByTransientLossOfFocus = false
                                }
                            }

                            removeMessages(DUCK)
                            sendEmptyMessage(UNDUCK)
                        }
                    }
            }
        }
    }

    /**
     * Returns the player's result, or -1 when seeking throws.
     */
    @Synchronized
    fun seek(millis: Int): Int {
        return try {
            playback.seek(millis)
        } catch (ignored: Exception) {
            -1
        }

    }

    fun getSongProgressMillis(): Int {
        return playback.position()
    }

    fun getSongDurationMillis(): Int {
        return playback.duration()
    }

    /**
     * Pauses, removes the notification, closes the effect session and abandons focus before
     * stopSelf; the player and session are released in onDestroy.
     */
    fun quit() {
        pause()
        playingNotification.stop()
        closeAudioEffectSession()
        audioManager.abandonAudioFocus(audioFocusListener)
        stopSelf()
    }

    /**
     * Clearing the flag first means any explicit pause cancels a pending resume on focus gain. The
     * state broadcast goes out only if the player was actually playing.
     */
    fun pause() {
        LogUtil.log("【锁屏播放】pause")
        pausedByTransientLossOfFocus = false
        if (playback.mIsPlaying) {
            playback.pause()
            notifyChange("com.i61.music.playstatechanged")
        }
    }

    /**
     * Needs granted focus first. Without an initialised source it posts PLAY_SONG for the current
     * position, whose handler opens the track and calls play() again; otherwise it starts the
     * player, registers the noisy receiver once and fades the volume up from any duck.
     */
    @Synchronized
    fun play() {
        LogUtil.log("aimedia", "MusicService【锁屏播放】play")
        if (!requestFocus()) {
            LogUtil.log("aimedia", "MusicService【锁屏播放】无法获取音频焦点")
            return
        }

        if (playback.mIsPlaying) return

        if (!playback.mIsInitialized) {
            playSongAt(getPosition())
        } else {
            playback.start()
            if (!becomingNoisyReceiverRegistered) {
                registerReceiver(becomingNoisyReceiver, becomingNoisyReceiverIntentFilter)
                becomingNoisyReceiverRegistered = true
            }
            if (notHandledMetaChangedForCurrentTrack) {
                handleChangeInternal("com.i61.music.metachanged")
                notHandledMetaChangedForCurrentTrack = false
            }
            notifyChange("com.i61.music.playstatechanged")
            playerHandler!!.removeMessages(DUCK)
            playerHandler!!.sendEmptyMessage(UNDUCK)
        }

    }

    /**
     * True for position size-1; with an empty queue and position -1 it is also true.
     */
    private val isLastTrack: Boolean
        get() = getPosition() == playingQueue.size - 1

    fun getRepeatMode() :Int {
        return mRepeatMode
    }

    fun getMediaSession(): MediaSessionCompat {
        return mediaSession
    }

    /**
     * Broadcasts media.start at once and playstatechanged again 500 ms later on the main thread.
     */
    override fun onTrackStart() {
        notifyChange("com.i61.music.media.start")
        ThreadUtils.runOnUiThreadDelayed({
            notifyChange("com.i61.music.playstatechanged")
        },500)
    }

    /**
     * Holds the wake lock for up to 30 s so the device stays awake while TRACK_ENDED moves on; the
     * handler releases it.
     */
    override fun onTrackEnded() {
        acquireWakeLock(30000L)
        playerHandler!!.sendEmptyMessage(TRACK_ENDED)

        notifyChange("com.i61.music.media.end")
    }

    override fun onTrackWentToNext() {
        playerHandler!!.sendEmptyMessage(TRACK_WENT_TO_NEXT)
    }

    inner class MusicBinder : Binder() {
        val service: MusicService
            get() = this@MusicService
    }

    /**
     * Removes the index from both queues; rePosition then keeps position on the same song or
     * re-opens a neighbour when the current song was removed.
     */
    fun removeSong(position:Int) {
        playingQueue.removeAt(position)
        originalPlayingQueue.removeAt(position)
        rePosition(position)
        notifyChange("com.i61.music.queuechanged")
    }

    /**
     * Matches by audioId with a case-sensitive compare, so every copy of the song is removed and
     * position is adjusted after each removal.
     */
    fun removeSong(song:Song) {
        // Walk backwards so removals don't shift indices still to be visited
        for (i in playingQueue.size - 1 downTo 0) {
            if (playingQueue.get(i).audioId.equals(song.audioId, false)) {
                playingQueue.removeAt(i)
                rePosition(i)
            }
        }
        for (i in originalPlayingQueue.size - 1 downTo 0) {
            if (originalPlayingQueue.get(i).audioId.equals(song.audioId, false)) {
                originalPlayingQueue.removeAt(i)
            }
        }
        notifyChange("com.i61.music.queuechanged")
    }

    /**
     * A removal before the current index shifts it down: current 4, delete 1, gives 3. Removing
     * the current song posts SET_POSITION for the same index, now the following song, or for the
     * index before when it was last. Removals after the current index change nothing.
     */
    private fun rePosition(deletedPosition:Int) {
        val currentPosition = getPosition()
        if (deletedPosition < currentPosition) {
            position = currentPosition - 1
        } else if (deletedPosition == currentPosition) {
            if (playingQueue.size > deletedPosition) {
                setPosition(position)
            } else {
                setPosition(position - 1)
            }
        }
    }

    /**
     * Sums the stored durations of songs after position, excluding that song; -1 sums the whole
     * queue, and a position at or past the last index gives 0.
     */
    fun getQueueDurationMillis(position:Int):Long {
        var duration:Long = 0
        for (i in position+1 until playingQueue.size) {
            duration += playingQueue.get(i).duration
        }
        return duration
    }
    /**
     * Checks isHeld first because the timed acquire may already have lapsed.
     */
    fun releaseWakeLock() {
        if (wakeLock.isHeld()) wakeLock.release()
    }
}
