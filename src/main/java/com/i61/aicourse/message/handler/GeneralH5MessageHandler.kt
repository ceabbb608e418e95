/*
 * Bridges action messages from a web page to native media features: audio recording with an
 * auto-stop timer, merging audio clips, short-clip and synchronized audio/video playback, a bound
 * background music service, camera preview and video recording, permission checks and file
 * uploads. processH5Message is the single entry point; it switches on the action name, reads
 * string parameters from actionPramas and hands off to a private helper. Outcomes return to the
 * page through the inherited success/fail callbacks under "g...Callback" names. Players, recorder
 * and camera are shared fields, so stop, pause, seek and cancel actions act on what earlier
 * actions started.
 */
package com.i61.aicourse.message.handler

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.i61.aicourse.R
import com.i61.aicourse.inter.CommonWebInterface
import com.i61.aicourse.inter.CommonWebInterface.H5Message
import com.i61.ailesson.uploader.UploadManager
import com.i61.ailesson.uploader.bean.StsToken
import com.i61.ailesson.uploader.callback.IUploadCallback
import com.i61.aimedia.global.MusicService
import com.i61.aimedia.global.MusicServiceRemote
import com.i61.aimedia.global.Song
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.aimedia.mediaplay.ExoAudioPlayerV2
import com.i61.aimedia.mediaplay.SyncPlayerV2
import com.i61.aiutil.utils.FileHelper
import com.i61.aiutil.utils.MediaUtils
import com.i61.aiutil.utils.PermissionHelper
import com.i61.base.model.CommonFileModel
import com.i61.base.util.BitmapUtil
import com.i61.base.util.ToastUtil
import com.i61.base.widget.PermissionDialog
import com.i61.camera.CameraRecorder
import com.i61.recorder.AbsProcessor
import com.i61.recorder.AiRecorder
import com.i61.recorder.EventListener
import com.i61.recorder.Mp3EncoderProcessor
import com.i61.recorder.WavEncoderProcessor
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tbruyelle.rxpermissions3.RxPermissions

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * Built with the hosting activity and web interface, which the base class keeps; construction only
 * hooks the lifecycle, while the camera, sync player and audio player are created lazily on first
 * use.
 */
class GeneralH5MessageHandler(
    activity: AppCompatActivity,
    webInterface: CommonWebInterface,
) : IH5MessageHandler(activity, webInterface) {
    /**
     * Receives the music service's state broadcasts and forwards them to the handler. The handler
     * is held through a weak reference so the registered receiver does not keep it reachable; once
     * it is collected, broadcasts are dropped.
     */
    class MusicStateReceiver(handler: GeneralH5MessageHandler) : BroadcastReceiver() {
        private val reference = WeakReference(handler)

        override fun onReceive(context: Context, intent: Intent) {
            // Each delivery is passed to the auto-tracking helper first, before the action is
            // read.
            PushAutoTrackHelper.onBroadcastReceiver(this@MusicStateReceiver, context, intent)
            // Intents without an action, or arriving after the handler is gone, are ignored.
            val action = intent.action ?: return
            val handler = reference.get() ?: return
            // Play-state changes restart or stop the progress ticker; metadata, repeat-mode and
            // queue changes are in the filter but do nothing here; start and end become page
            // callbacks.
            when (action) {
                "com.i61.music.playstatechanged" -> {
                    handler.onGlobalMediaPlayStateChange()
                }
                "com.i61.music.metachanged",
                "com.i61.music.repeatmodechanged",
                "com.i61.music.queuechanged" -> {
                }
                "com.i61.music.media.start" -> {
                    handler.onGlobalMediaStart()
                }
                "com.i61.music.media.end" -> {
                    handler.onGlobalMediaEnd()
                }
                "com.i61.music.togglepause",
                "com.i61.music.rewind",
                "com.i61.music.skip" -> {
                    // Toggle-pause, rewind and skip each send moveToBackground and then
                    // moveToFront to the page, in that order.
                    handler.successResultCallback("moveToBackground")
                    handler.successResultCallback("moveToFront")
                }
            }
        }
    }

    /**
     * STOP_TYPE values go back to the page as stopType in gStopRecordAudioCallback; PERMISSION
     * values are the type codes accepted by gCheckDeviceAuthorizationStatus.
     */
    companion object {
        const val STOP_TYPE_MANUAL = 0
        const val STOP_TYPE_SCHEDULE = 1

        const val PERMISSION_ALBUM = 1
        const val PERMISSION_CAMERA = 2
        const val PERMISSION_AUDIO_RECORD = 3
    }

    /*
    工具方法区域
     */
    private val mFileModel = CommonFileModel()
    /**
     * Built on the application context; supplies the cache directories and new file names for
     * recordings, merges, downloads and uploads.
     */
    private val mFileHelper = FileHelper(activity.applicationContext)

    /*
    相机区域
     */
    private val mCameraHelper: CameraRecorder by lazy {
        // Created on first use; the activity's layout must already contain layer_media, which the
        // recorder is given as its host view.
        CameraRecorder(activity, activity.findViewById(R.id.layer_media))
    }

    /*
    音频录制区域
     */
    private var mRecordFile: File? = null
    /**
     * Live recorder, assigned after startRecord() returns and cleared by its error listener.
     * Stopping leaves it set, so a later start stops it again only if it still reports recording.
     * mRecordFile above holds the file of the latest recording, read by doStopRecordAudio.
     */
    private var mRecorder: AiRecorder? = null

    /*
    音频播放区域
     */
    private val mSyncPlayer: SyncPlayerV2 by lazy {
        // Created lazily like the camera and sharing the layer_media host view; used for playback
        // preview with separate video and audio sources.
        SyncPlayerV2(activity, activity.findViewById(R.id.layer_media))
    }
    /**
     * Maps player states to page callbacks: error reports a failed start, prepared a successful
     * start, complete the end; progress, attach and detach events are ignored.
     */
    private val mMediaPlayer = CommonAudioPlayer.with(activity).apply {
        attach(object : CommonAudioPlayer.AudioListener {
            override fun onStateChange(player: CommonAudioPlayer, state: Int) {
                if (state == CommonAudioPlayer.STATE_ERROR) {
                    failResultCallback("gPlayAudioStartCallback")
                } else if (state == CommonAudioPlayer.STATE_COMPLETE) {
                    successResultCallback("gPlayAudioEndCallback")
                } else if (state == CommonAudioPlayer.STATE_PREPARED) {
                    successResultCallback("gPlayAudioStartCallback")
                }
            }

            override fun onProgress(player: CommonAudioPlayer, progress: Float) {
            }

            override fun onAttach(player: CommonAudioPlayer) {
            }

            override fun onDetach(player: CommonAudioPlayer) {
            }

        })
    }

    /*
    新音频播放器区域
     */
    private val mAudioPlayer: ExoAudioPlayerV2 by lazy {
        // Player behind gPlayAudio and its pause, resume, seek and stop actions; created on first
        // use.
        ExoAudioPlayerV2(activity)
    }

    /*
    倒计时区域
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper(), Handler.Callback {
        // Any message posted here, whatever its what value, ends the recording as a scheduled
        // stop. startRecordAudio posts what 0 delayed by the requested length, and the stop, clean
        // and error paths all remove it first.
        doStopRecordAudio(STOP_TYPE_SCHEDULE)
        true
    })

    /*
    音乐区域
     */
    private var mMusicToken: MusicServiceRemote.ServiceToken? = null
    /**
     * Ticker that sends global playback progress once a second; replaced on each play-state
     * change.
     */
    private var mProgressDisposable: Disposable? = null
    private var musicStateReceiver: MusicStateReceiver? = null
    /**
     * Guards against registering the receiver twice and against unregistering one that was never
     * registered.
     */
    private var mIsReceiverRegistered = false

    /**
     * Each upload's disposable is kept so gUploadFileToOSSCancel can dispose all of them at once;
     * entries leave the list only through that cancel.
     */
    private val mUploadDisposableList = mutableListOf<Disposable>()

    init {
        initialize()
    }

    private fun initialize() {
        observeLifecycle()
    }

    /*
    ========================== 功能方法区域 ========================
     */

    /*
    音频伴奏
     */
    @Synchronized
    private fun mergeAudio(data: H5Message) {
        // Paths arrive as a JSON array string; a missing key is read as an empty array, which
        // fails below without starting any work.
        val paths: List<String> = GsonUtils.fromJson(
            data.actionPramas["paths"] ?: "[]",
            object : TypeToken<MutableList<String?>?>() {}.type,
        )

        if (paths.isNotEmpty()) {
            // concatMap keeps input order, so the merge follows the order of the paths array while
            // remote files are fetched one at a time. The @Synchronized lock is held only while
            // this chain is built and subscribed, not while it runs on the io scheduler.
            Flowable.fromIterable(paths)
                .concatMap { uri ->
                    if (!uri.startsWith("http") && !uri.startsWith("https")) {
                        Flowable.just(uri)
                    } else {
                        // Remote audio is cached under a file derived from the URL; an existing
                        // cache file is reused and the download skipped.
                        val targetFile = mFileHelper.getAudioCacheFileBySuffix(uri)
                        if (targetFile == null || !targetFile.exists()) {
                            // The download runs synchronously, on the io scheduler chosen by
                            // subscribeOn below. An HTTP error, an empty body or a failed write
                            // each becomes an error that ends the whole merge.
                            val response = mFileModel.downloadFileSync(uri).execute()
                            if (response.isSuccessful) {
                                val body: ResponseBody? = response.body()
                                if (body != null) {
                                    val succeed = FileIOUtils.writeFileFromIS(targetFile, body.byteStream())
                                    if (succeed) {
                                        Flowable.just(targetFile!!.path)
                                    } else {
                                        Flowable.error(Exception("File download failed. url = [${uri}]"))
                                    }
                                } else {
                                    Flowable.error(Exception("File download failed. url = [${uri}]"))
                                }
                            } else {
                                Flowable.error(Exception("File download failed. url = [${uri}]"))
                            }
                        } else {
                            Flowable.just(targetFile.path)
                        }
                    }
                }
                .buffer(paths.size)
                .map { mediaFiles ->
                    val targetFile = mFileHelper.newMp3File("merge")
                    // buffer(paths.size) gathers every resolved path into one list, so this block
                    // runs once. The sample rate and the output format both come from the first
                    // file: an .mp3 first file merges as MP3, anything else as WAV.
                    val sampleRate = MediaUtils.getSampleRate(mediaFiles[0])
                    val mediaFile = mediaFiles[0]
                    if (mediaFile.endsWith(".mp3")) {
                        val tempFile = mFileHelper.getTempAudioFile(".mp3")
                        // MP3 clips are joined into a temporary file first; FFmpeg then copies the
                        // audio stream unchanged into the target while adding a comments tag with
                        // the app version name and code.
                        MediaUtils.mergeMP3(mediaFiles, tempFile, sampleRate)
                        val cmdList = RxFFmpegCommandList()
                        cmdList.append("-i").append(tempFile.path)
                            .append("-metadata")
                            .append("comments=Android-v${AppUtils.getAppVersionName()}-${AppUtils.getAppVersionCode()}")
                            .append("-acodec").append("copy")
                            .append(targetFile.path)
                        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmdList.build())
                    } else {
                        // For WAV the merge writes straight into the target file.
                        MediaUtils.mergeWav(mediaFiles, targetFile, sampleRate, true)
                    }
                    targetFile.path
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resultPath ->
                    if (FileUtils.isFileExists(resultPath)) {
                        // On success the page gets the merged path as data and its length as
                        // durationMs; a missing output file is reported as failure without a
                        // message.
                        val result = mutableMapOf<String, Any?>()
                        result["data"] = resultPath
                        result["durationMs"] = MediaUtils.getMediaDuring(resultPath)
                        successDataCallback("gMergeAudioCallback", result)
                    } else {
                        failResultCallback("gMergeAudioCallback")
                    }
                }, { e ->
                    failMessageCallback("gMergeAudioCallback", e.message)
                })
        } else {
            failResultCallback("gMergeAudioCallback")
        }
    }

    /**
     * Builds the on-screen preview rectangle for synchronized playback, attaches the sync player
     * there and loads the video and audio sources with their start and end offsets.
     */
    private fun playbackPrepare(data: H5Message) {
        val webViewPramas = data.actionPramas

        val screenOrientationStr = webViewPramas["screenOrientation"]
        // A missing screenOrientation leaves this null, which takes the explicit-rectangle branch.
        val screenOrientation = screenOrientationStr?.toInt()
        // Define preview area on screen
        var previewRect: Rect? = null
        if (screenOrientation == 1) {
            // 16:9 area, limited by the screen width
            var width = ScreenUtils.getScreenHeight().toFloat()
            val screenWidth = ScreenUtils.getScreenWidth()
            // For orientation 1 the box starts as wide as the screen height with a 16:9 height,
            // and shrinks to fit if that overflows the screen width. Example: height 1440, width
            // 2340 gives 1440×2560; 2560 exceeds 2340, so it becomes 1316×2340 (0.5625 is 9/16).
            var height = 16 / 9f * width

            if (height > screenWidth) {
                width = 0.5625f * screenWidth
                height = screenWidth.toFloat()
            }
            previewRect = Rect(0, 0, width.toInt(), height.toInt())
        } else {
            try {
                // Coordinates come in dp and are converted to pixels; a missing or non-numeric
                // value throws, is swallowed, and leaves previewRect null, which reports failure.
                val previewX = SizeUtils.dp2px(webViewPramas["x"]!!.toFloat())
                val previewY = SizeUtils.dp2px(webViewPramas["y"]!!.toFloat())
                val previewW = SizeUtils.dp2px(webViewPramas["width"]!!.toFloat())
                val previewH = SizeUtils.dp2px(webViewPramas["height"]!!.toFloat())

                previewRect = Rect(previewX, previewY, previewX + previewW, previewY + previewH)
            } catch (e: Exception) {
            }
        }

        if (null != previewRect) {
            mSyncPlayer.attach(previewRect, screenOrientation)
            // Missing URIs become empty strings and missing or unparsable offsets become 0.
            val videoUri = webViewPramas["videoUri"] ?: ""
            val videoStart = webViewPramas["videoStart"]?.toLongOrNull() ?: 0L
            val videoEnd = webViewPramas["videoEnd"]?.toLongOrNull() ?: 0L
            val audioUri = webViewPramas["audioUri"] ?: ""
            val audioStart = webViewPramas["audioStart"]?.toLongOrNull() ?: 0L
            val audioEnd = webViewPramas["audioEnd"]?.toLongOrNull() ?: 0L
            mSyncPlayer.setData(Uri.parse(videoUri), videoStart, videoEnd, Uri.parse(audioUri), audioStart, audioEnd)
            successResultCallback("gOpenPlaybackVideoPreviewCallback")
        } else {
            failResultCallback("gOpenPlaybackVideoPreviewCallback")
        }
    }

    /**
     * On Android 13 (API 33) and above, global playback starts only once POST_NOTIFICATIONS is
     * granted; the dialog explains the request before the system prompt. A denial only shows a
     * toast, so the page gets no callback. Earlier versions play at once.
     */
    private fun checkPostNotificationPermission(data: H5Message) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(!PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)){
                val rxPermissions = RxPermissions(activity)
                PermissionDialog(activity, "", activity.getString(R.string.permission_post_notification)){
                    rxPermissions.request(Manifest.permission.POST_NOTIFICATIONS)
                        .subscribe { succeed ->
                            if (succeed) {
                                playAudioGlobal(data)
                            } else {
                                ToastUtil.show(activity, activity.getString(R.string.with_no_permission_to_do_next))
                            }
                        };
                }.show()
            }else{
                playAudioGlobal(data)
            }
        }else{
            playAudioGlobal(data)
        }
    }

    private fun playAudioGlobal(data: H5Message) {
        val webViewPramas = data.actionPramas
        val playList = webViewPramas["playlist"]
        // The playlist parameter is a JSON array of Song objects.
        val songs: List<Song> = GsonUtils.fromJson(
            playList,
            object : TypeToken<MutableList<Song?>?>() {}.type,
        )

        // webViewPramas中 audioId 是歌的id
        val audioId = webViewPramas["audioId"]
        // startIndex ends as the last song whose audioId matches; with no match playback starts
        // from the first song.
        var startIndex = 0
        for ((index, song) in songs.withIndex()) {
            if (song.audioId == audioId) {
                startIndex = index
            }
        }
        // playMode "0" repeats the current song and "1" the whole queue; any other value keeps the
        // service's current repeat mode.
        val playMode = webViewPramas["playMode"]

        if (null != audioId) {
            // The first call binds the service and defers the mode and queue until it connects,
            // which also registers the broadcast receiver; later calls reuse the binding and apply
            // them at once.
            if (mMusicToken == null) {
                mMusicToken = MusicServiceRemote.bindToService(activity, object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        this@GeneralH5MessageHandler.onServiceConnected()

                        // 设置播放模式
                        if (playMode == "0") {
                            MusicServiceRemote.setRepeatMode(MusicService.REPEAT_MODE_THIS)
                        } else if (playMode == "1") {
                            MusicServiceRemote.setRepeatMode(MusicService.REPEAT_MODE_ALL)
                        }
                        MusicServiceRemote.openQueue(songs, startIndex, true)
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        this@GeneralH5MessageHandler.onServiceDisconnected()
                    }
                })
            } else {
                // 设置播放模式
                if (playMode == "0") {
                    MusicServiceRemote.setRepeatMode(MusicService.REPEAT_MODE_THIS)
                } else if (playMode == "1") {
                    MusicServiceRemote.setRepeatMode(MusicService.REPEAT_MODE_ALL)
                }

                MusicServiceRemote.openQueue(songs, startIndex, true)
            }
        } else {
            failMessageCallback("gPlayAudioGlobalStartCallback", "audioId is empty.")
        }
    }

    /*
    全局播放器进度发生回调
     */
    fun onGlobalMediaPlayStateChange() {
        // Disposing first keeps a single ticker alive; when the service is not playing no ticker
        // starts, so pausing stops progress reports.
        mProgressDisposable?.dispose()
        mProgressDisposable = if (MusicServiceRemote.isPlaying) {
            Flowable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    val progress = MusicServiceRemote.songProgressMillis
                    val duration = MusicServiceRemote.songDurationMillis
                    val currentSong = MusicServiceRemote.getCurrentSong()
                    val result = mutableMapOf<String, Any?>()
                    // Song ids are strings; a missing or non-numeric id is sent as -1.
                    val audioId = currentSong.audioId?.toIntOrNull() ?: -1
                    result["currentAudioId"] = audioId
                    result["currentDuration"] = progress
                    result["totalDuration"] = duration
                    // Example: 30000 ms of 120000 gives 25. With a zero duration the float
                    // division yields NaN or infinity, which toInt and coerceIn turn into 0 or
                    // 100.
                    result["progress"] = (progress.toFloat() / duration * 100).toInt().coerceIn(0, 100)
                    successDataCallback("gPlayAudioGlobalProgressCallback", result)
                }
        } else {
            null
        }
    }

    private fun playAudio(data: H5Message) {
        val webViewPramas = data.actionPramas
        val audio = webViewPramas["path"]
        // Playback starts before the callbacks are attached; the four lambdas handle start with
        // the total duration, progress, end, and errors reported as a failed start.
        mAudioPlayer.playAudio(Uri.parse(audio))
        mAudioPlayer.callbacks({ uri, duration ->
            val result = mutableMapOf<String, Any?>()
            result["totalDuration"] = duration
            successDataCallback("gPlayAudioStartCallback", result)
        }, { uri, progress, duration ->
            val result = mutableMapOf<String, Any?>()
            result["currentDuration"] = progress
            result["totalDuration"] = duration
            result["progress"] = (progress.toFloat() / duration).toInt().coerceIn(0, 100)
            successDataCallback("gPlayAudioProgressCallback", result)
        }, { uri ->
            successResultCallback("gPlayAudioEndCallback")
        }, { uri, errorMsg ->
            failMessageCallback("gPlayAudioStartCallback", errorMsg)
        })
    }

    private fun syncPlay() {
        // The lambdas map the sync player's start, progress, end and error to page callbacks;
        // progress is passed on as the player reports it.
        mSyncPlayer.play({ _, _ ->
            successResultCallback("gSyncPlayStartCallback")
        }, { _, _, progress ->
            val result = mutableMapOf<String, Any?>()
            result["progress"] = progress
            successDataCallback("gSyncPlayProgressCallback", result)
        }, { _, _ ->
            successResultCallback("gSyncPlayEndCallback")
        }, { _, _ ->
            failResultCallback("gSyncPlayStartCallback")
        })
    }

    /**
     * Starts a new audio recording after the record-audio permission check, choosing WAV or MP3
     * output, and arms a timer that stops it when a length is given.
     */
    private fun startRecordAudio(data: H5Message) {
        val webViewPramas = data.actionPramas
        val check = PermissionHelper.checkAudioPermission(activity)
        if (!check) {
            failResultCallback("gStartRecordAudioCallback")
            return
        }

        // Length can come in milliseconds or whole seconds; milliduration wins when positive, and
        // with neither positive no timer is set. Example: duration 30 and no milliduration
        // schedules the stop after 30000 ms.
        val duration = webViewPramas["duration"]?.toInt() ?: 0
        val milliduration = webViewPramas["milliduration"]?.toLong() ?: 0L
        val oldRecorder = mRecorder
        // A recording still in progress is stopped before a new one replaces it.
        if (oldRecorder != null && oldRecorder.isRecording) {
            oldRecorder.stopRecord()
        }

        // Format 0 or a missing value records WAV, 1 records MP3 with the encoder's 1024 argument,
        // and other values create no processor and fail. Each file is named "audio-" plus a random
        // UUID, the prefix cleanAudioRecord deletes by.
        val createdProcessor: AbsProcessor?
        createdProcessor = when (webViewPramas["format"]?.toIntOrNull() ?: 0) {
            0 -> {
                val file = mFileHelper.newWavFile("audio-" + UUID.randomUUID())
                this@GeneralH5MessageHandler.mRecordFile = file
                WavEncoderProcessor(activity, file)
            }
            1 -> {
                val file = mFileHelper.newMp3File("audio-" + UUID.randomUUID())
                this@GeneralH5MessageHandler.mRecordFile = file
                Mp3EncoderProcessor(activity, file, 1024)
            }
            else -> null
        }

        if (null != createdProcessor) {
            // On a recording error the recorder and its file are dropped and the timer cancelled,
            // so a later stop finds no file and reports failure.
            val eventListener: EventListener = object : EventListener {
                override fun onError(throwable: Throwable?) {
                    mRecorder?.stopRecord()
                    mRecorder = null
                    this@GeneralH5MessageHandler.mRecordFile = null

                    mHandler.removeMessages(0)
                    failMessageCallback("gRecordAudioInterruptCallback", "Recording error: " + throwable?.message)
                }
            }
            val recorder = AiRecorder(activity)
            // Both the encoding processor and the error listener receive the recorder's events;
            // the processor writes the file.
            recorder.addEventListener(createdProcessor)
            recorder.addEventListener(eventListener)
            recorder.startRecord()
            // Success is sent right after startRecord returns, before the timer is armed.
            successResultCallback("gStartRecordAudioCallback")
            if (milliduration > 0L) {
                mHandler.removeMessages(0)
                mHandler.sendEmptyMessageDelayed(0, milliduration)
            } else if (duration > 0) {
                mHandler.removeMessages(0)
                mHandler.sendEmptyMessageDelayed(0, duration * 1000L)
            }
            mRecorder = recorder
        } else {
            failMessageCallback(
                "gStartRecordAudioCallback",
                "UnSupport format value " + webViewPramas["format"],
            )
        }
    }

    /**
     * Requires both camera and audio permission; the camera helper reports its start result later
     * as a nullable Boolean, and only true counts as success.
     */
    private fun startRecordVideo() {
        if (PermissionHelper.checkCameraPermission(activity) &&
            PermissionHelper.checkAudioPermission(activity)
        ) {
            mCameraHelper.startVideoRecord{
                if (it == true) {
                    successResultCallback("gStartRecordVideoCallback")
                } else {
                    failResultCallback("gStartRecordVideoCallback")
                }
            }
        } else {
            failResultCallback("gStartRecordVideoCallback")
        }
    }

    private fun authority(data: H5Message) {
        // Runs on the main thread in the activity's lifecycle scope, so it is cancelled with the
        // activity. Type 1 (album) always succeeds, 2 checks and requests camera, 3 audio; a
        // missing or other type fails with a message.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val webViewPramas = data.actionPramas
            when (webViewPramas["type"]?.toIntOrNull() ?: 0) {
                PERMISSION_ALBUM -> {
                    successResultCallback("gCheckDeviceAuthorizationStatusCallback")
                    return@launch
                }
                PERMISSION_CAMERA -> {
                    if (!PermissionHelper.isCameraPermissionAgree(activity)) {
                        failResultCallback("gCheckDeviceAuthorizationStatusCallback")
                    } else {
                        val isSuccess = PermissionHelper.requestCameraPermission(activity)
                        if (isSuccess) {
                            successResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        } else {
                            failResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        }
                    }
                    return@launch
                }
                PERMISSION_AUDIO_RECORD -> {
                    if (PermissionHelper.isAudioPermissionAgree(activity)) {
                        val isSuccess = PermissionHelper.requestAudioPermission(activity)
                        if (isSuccess) {
                            successResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        } else {
                            failResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        }
                        return@launch
                    } else {
                        failResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        return@launch
                    }
                }
                else -> {
                    failMessageCallback("gCheckDeviceAuthorizationStatusCallback", "UnHandle Permission Requesst")
                    return@launch
                }
            }
        }
    }

    private fun stopRecordVideo() {
        // The camera helper hands back the raw recording's path; the steps below run on the io
        // scheduler.
        mCameraHelper.stopVideoRecord { inputPath ->
            Flowable.just(inputPath)
                .map {
                    // FFmpeg copies the streams into the final MP4 with faststart, which places
                    // the file index at the front, and adds the version comment; a missing input
                    // yields an empty path.
                    if (FileUtils.isFileExists(it)) {
                        val targetPath = FileHelper(activity).getMp4TargetFile()
                        val cmdList = RxFFmpegCommandList();
                        cmdList.append("-i").append(it)
                            .append("-movflags").append("faststart")
                            .append("-metadata")
                            .append("comments=Android-v${AppUtils.getAppVersionName()}-${AppUtils.getAppVersionCode()}")
                            .append("-c").append("copy")
                            .append(targetPath.path)
                        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmdList.build())
                        targetPath.path
                    } else {
                        ""
                    }
                }
                .concatMap {
                    // A null cover frame ends the chain with an error, which is logged and
                    // reported to the page as failure.
                    val coverBitmap = MediaUtils.getVideoFrameAt(it, 1)
                    if (coverBitmap == null) {
                        Flowable.error(Throwable("Create cover failed."))
                    } else {
                        val map = hashMapOf<String, Any?>("path" to it,
                            "duration" to MediaUtils.getMediaDuringSecond(it),
                            "coverBase64" to BitmapUtil.toBase64String(coverBitmap))
                        // Size is in decimal megabytes: 2,500,000 bytes gives 2.5.
                        map["size"] = File(it).length() / 1000000f
                        Flowable.just(map)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        successDataCallback("gStopRecordVideoCallback", data)
                    },
                    { ex ->
                        LogUtil.log("录制视频出错，ex=" + ex.message)
                        failResultCallback("gStopRecordVideoCallback")
                    }
            )
        }
    }

    /**
     * Validates a local file and starts an upload with progress, relaying its start, progress,
     * success and error to the page.
     */
    private fun upload(data: H5Message) {
        val webViewPramas = data.actionPramas
        val path = webViewPramas["path"]
        // A missing type becomes 0, which fails validation below.
        val type = webViewPramas["type"]?.toInt() ?: 0 // 图片上传，视频上传，音频上传
        var filePath: String? = null
        if (path != null) {
            // An empty path, a path with no file, or a type outside 1 to 3 fails at once.
            if (path.isEmpty() || !File(path).exists() || type <= 0 || type > 3) {
                failMessageCallback("gStartUploadFileToOSSCallback", "File not exist with path=" + path + ", type=" + type)
                return
            } else {
                // Images and audio are copied into the temporary upload directory and the copy is
                // uploaded; videos upload from their own path. A failed copy leaves filePath null.
                if (type == 1 || type == 3) {
                    val targetFile = mFileHelper.copyToTempUploadFile(File(path))
                    filePath = targetFile?.path
                } else {
                    filePath = path
                }
            }
        }

        if (filePath != null && filePath.isEmpty()) {
            failMessageCallback("gStartUploadFileToOSSCallback", "File copy failed with path=" + path)
            return
        }

        // Each upload gets a random id; the type selects the category passed as suffix, and the
        // file extension is passed on separately.
        val id: String = UUID.randomUUID().toString()
        val uploadPath = filePath as String
        val ext = File(uploadPath).extension
        val suffix = when (type) {
            1 -> "img"
            2 -> "video"
            3 -> "mp3"
            else -> "default"
        }
        // Sizes are reported in MiB: 5,242,880 bytes gives 5.0. Errors carry the endpoint, size
        // and time used.
        val disposable = UploadManager.uploadFileWithProgress(id, uploadPath, suffix, object : IUploadCallback {
            override fun onError(id: String, e: Throwable, token: StsToken?, timeUsed: Long) {
                val result = mutableMapOf<String, Any?>()
                result["endpoint"] = token?.mEndPoint ?: ""
                result["size"] = (File(uploadPath).length() / (1024f * 1024f))
                result["timeConsuming"] = (timeUsed)
                failResultCallback("gFinishUploadFileToOSSCallback", 0, e.message, result)
            }

            // 进度更新
            override fun onProgress(id: String, progress: Int) {
                val result = mutableMapOf<String, Any?>()
                result["progress"] = progress
                successDataCallback("gUploadFileToOSSProgressCallback", result)
            }

            // 开始上传
            override fun onStart(id: String, token: StsToken?) {
                val result = mutableMapOf<String, Any?>()
                result["endpoint"] = token?.mEndPoint ?: ""
                result["size"] = (File(uploadPath).length() / (1024f * 1024f))
                successDataCallback("gStartUploadFileToOSSCallback", result)
            }

            // 上传成功
            override fun onSuccess(id: String, url: String, token: StsToken?, timeUsed: Long) {
                val result = mutableMapOf<String, Any?>()
                result["url"] = url
                result["endpoint"] = token?.mEndPoint ?: ""
                result["size"] = (File(uploadPath).length() / (1024f * 1024f))
                result["timeConsuming"] = (timeUsed)
                when (type) {
                    1 -> {
                        val options = BitmapFactory.Options()
                        // Only the image bounds are decoded, not the pixels, which is enough for
                        // width and height.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(uploadPath, options)
                        result["width"] = options.outWidth
                        result["height"] = options.outHeight
                        successDataCallback("gFinishUploadFileToOSSCallback", result)
                    }
                    2 -> {
                        // 视频相关
                        result["duration"] = MediaUtils.getMediaDuringSecond(uploadPath)
                        // Cover dimensions come from the camera helper's current video file; the
                        // cover JPEG is then uploaded and its URL added before success is sent. If
                        // the cover upload fails, failure goes out with the data gathered so far.
                        val cover = MediaUtils.saveVideoCover(activity, mCameraHelper.videoFile.path)
                        if (cover != null) {
                            result["coverWidth"] = cover.width
                            result["coverHeight"] = cover.height
                        }
                        Flowable.just(MediaUtils.getOutputCoverJPEG(activity))
                            .concatMap { UploadManager.uploadImage(it.path) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                result["coverURL"] = it
                                successDataCallback("gFinishUploadFileToOSSCallback", result)
                            }, { ex ->
                                failResultCallback("gFinishUploadFileToOSSCallback", 0, "Upload Cover failed, with ex=" + ex.message, result)
                            })
                    }
                    3 -> {
                        // 音频相关
                        result["duration"] = MediaUtils.getMediaDuringSecond(uploadPath)
                        successDataCallback("gFinishUploadFileToOSSCallback", result)
                    }
                }
            }
        }, ext)

        mUploadDisposableList.add(disposable)
    }

    /**
     * Stops any recording, cancels the auto-stop timer, deletes recorded audio files and empties
     * the upload cache.
     */
    private fun cleanAudioRecord() {
        // 1. 停止录音
        if (null != mRecorder) {
            mRecorder!!.stopRecord()
        }
        mHandler.removeMessages(0)

        // 2.删除录音相关文件
        val dir = mFileHelper.mAudioCacheDir
        val audios = dir.listFiles()
        if (null != audios && audios.isNotEmpty()) {
            // Matching files are collected first and deleted in a second pass; only names starting
            // with "audio" are removed.
            val targets: MutableList<File> = ArrayList()
            for (file in audios) {
                val fileName = file.name
                if (fileName.startsWith("audio")) {
                    targets.add(file)
                }
            }

            for (target in targets) {
                target.delete()
            }
        }
        // Success is sent before the upload cache is emptied, whether or not each delete worked.
        successResultCallback("gCleanAudioRecordCallback")
        FileUtils.deleteAllInDir(mFileHelper.mUploadCacheDir)
    }

    /**
     * stopType is STOP_TYPE_MANUAL from the page or STOP_TYPE_SCHEDULE from the timer. The result
     * depends only on the recorded file existing, and mRecorder is not cleared here.
     */
    private fun doStopRecordAudio(stopType: Int) {
        if (null != mRecorder) {
            mRecorder!!.stopRecord()
        }
        mHandler.removeMessages(0)

        val target = mRecordFile
        if (FileUtils.isFileExists(target)) {
            val result = mutableMapOf<String, Any?>()
            result["data"] = target!!.path
            result["stopType"] = stopType
            successDataCallback("gStopRecordAudioCallback", result)
        } else {
            failResultCallback("gStopRecordAudioCallback")
        }
    }

    /**
     * Runs when the music service connects; registers the receiver for the service's broadcast
     * actions only if none is registered yet.
     */
    fun onServiceConnected() {
        if (!mIsReceiverRegistered) {
            musicStateReceiver = MusicStateReceiver(this)
            val filter = IntentFilter()
            filter.addAction("com.i61.music.playstatechanged")
            filter.addAction("com.i61.music.repeatmodechanged")
            filter.addAction("com.i61.music.metachanged")
            filter.addAction("com.i61.music.queuechanged")
            filter.addAction("com.i61.music.media.start")
            filter.addAction("com.i61.music.media.end")
            filter.addAction("com.i61.music.togglepause")
            filter.addAction("com.i61.music.skip")
            filter.addAction("com.i61.music.rewind")
            activity.registerReceiver(musicStateReceiver, filter)
            mIsReceiverRegistered = true
        }
    }

    /**
     * Unregisters only when registered, since unregistering an unknown receiver throws.
     */
    fun onServiceDisconnected() {
        if (mIsReceiverRegistered) {
            activity.unregisterReceiver(musicStateReceiver)
            mIsReceiverRegistered = false
        }
    }

    /**
     * Reports the end of the current song unless the service has no song loaded; the id is sent as
     * a number or -1.
     */
    fun onGlobalMediaEnd() {
        val currentSong = MusicServiceRemote.getCurrentSong()
        if (currentSong != Song.EMPTY_SONG){
            val result = mutableMapOf<String, Any?>()
            val audioId = currentSong.audioId?.toIntOrNull() ?: -1
            result["currentAudioId"] = audioId
            successDataCallback("gPlayAudioGlobalEndCallback", result)
        }
    }

    /**
     * Reports a start with the song's total duration; nothing is sent when the service has no
     * current song.
     */
    fun onGlobalMediaStart() {
        val song = MusicServiceRemote.getCurrentSong()
        if (song != Song.EMPTY_SONG) {
            val result = mutableMapOf<String, Any?>()

            val audioId = song.audioId?.toIntOrNull() ?: -1
            result["currentAudioId"] = audioId
            result["totalDuration"] = MusicServiceRemote.songDurationMillis

            successDataCallback("gPlayAudioGlobalStartCallback", result)
        }
    }

    private fun startVideoPreview(data: H5Message) {
        val webViewPramas = data.actionPramas
        var previewRect: Rect? = null
        try {
            // Example: x 10, y 20, width 100, height 50 dp at density 2 becomes Rect(20, 40, 220,
            // 140). Missing or non-numeric values leave the rect null.
            val previewX = SizeUtils.dp2px(webViewPramas["x"]!!.toFloat())
            val previewY = SizeUtils.dp2px(webViewPramas["y"]!!.toFloat())
            val previewW = SizeUtils.dp2px(webViewPramas["width"]!!.toFloat())
            val previewH = SizeUtils.dp2px(webViewPramas["height"]!!.toFloat())

            previewRect = Rect(previewX, previewY, previewX + previewW, previewY + previewH)
        } catch (e: Exception) {
        }

        // A null or zero-area rectangle fails, with the rectangle's text in the message.
        if (previewRect == null || previewRect.isEmpty) {
            failMessageCallback(
                "gOpenCameraPreviewCallback",
                "Invalid preview area " + ObjectUtils.toString(previewRect),
            )
        } else {
            mCameraHelper.startPreview(previewRect) {
                if (it == true) {
                    successResultCallback("gOpenCameraPreviewCallback")
                } else {
                    failResultCallback("gOpenCameraPreviewCallback")
                }
            }
        }
    }

    fun onRotationChange(rotation: Int) {
        mSyncPlayer?.onRotationChange(rotation);
    }

    /**
     * Stops and unbinds the music service and drops the token, so global actions after this report
     * failure.
     */
    override fun onDestroy() {
        MusicServiceRemote.stop()
        MusicServiceRemote.unbindFromService(mMusicToken)
        mMusicToken = null
    }

    /*
    ========================== 唯一方法对外区域 ========================
     */
    override fun processH5Message(data: H5Message): Boolean {
        // Returns true in every case, including a null action name or an unlisted action; unlisted
        // actions get no callback.
        val actionName = data.actionName
        if (actionName != null) {
            when (actionName) {
                /*
                gResumeAudio 恢复音频播放
                 */
                "gResumeAudio" -> {
                    mAudioPlayer.resume()
                    successResultCallback("gResumeAudioCallback")
                }
                /*
                gMergeAudio 音频混合总体流程
                 */
                "gMergeAudio" -> mergeAudio(data)
                /*
                gUploadFileToOSS 上传文件
                gPauseAudio 暂停音频播放
                 */
                "gUploadFileToOSS" -> upload(data)
                "gPauseAudio" -> {
                    mAudioPlayer.pause()
                    successResultCallback("gPauseAudioCallback")
                }
                /*
                gStopRecordAudio  停止录制音频
                gPlayAudio 播放短音频
                 */
                "gStartRecordAudio" -> {
                    startRecordAudio(data)
                }
                "gStopRecordAudio" -> doStopRecordAudio(STOP_TYPE_MANUAL)
                "gPlayAudio" -> playAudio(data)
                /*
                gCheckDeviceAuthorizationStatus 设备授权
                gCleanAudioRecord  清理音频
                 */

                "gCheckDeviceAuthorizationStatus" -> authority(data)
                "gCleanAudioRecord" -> cleanAudioRecord()
                /*
                更新视频播放参数
                 */
                "updateVideoPlayRate" -> {
                    // The whole parameter map goes to the sync player, and no callback is sent.
                    mSyncPlayer.setPlaybackParameters(data.actionPramas)
                }
                /*
                gPlayAudioGlobal开启全局播放
                 */
                "gPlayAudioGlobal" -> {
                    // Global playback first passes the notification permission check.
                    checkPostNotificationPermission(data)
                }
                /*
                gSyncAudioGlobal 同步全局音频状态
                 */
                "gSyncAudioGlobal" -> {
                    val currentSong = MusicServiceRemote.getCurrentSong()
                    val result = mutableMapOf<String, Any?>()
                    // audioState is 0 when there is no current song id, 2 while playing, and 1
                    // otherwise; currentDuration is the playback position.
                    result["currentAudioId"] = currentSong.audioId?.toIntOrNull() ?: -1
                    if (currentSong.audioId.isNullOrEmpty()) {
                        result["audioState"] = 0
                    } else {
                        result["audioState"] = if (MusicServiceRemote.isPlaying) 2 else 1
                    }
                    result["currentDuration"] = MusicServiceRemote.songProgressMillis
                    successDataCallback("gSyncAudioGlobalCallback", result)
                }
                /*
                gSyncResume 音频恢复同步
                 */
                "gSyncResume" -> {
                    mSyncPlayer.resume()
                    successResultCallback("gSyncResumeCallback")
                }
                /*
                gResumeAudioGlobal 全局音频恢复
                 */
                "gResumeAudioGlobal" -> {
                    // Global controls need the binding made by gPlayAudioGlobal; without a token
                    // they fail.
                    if (null != mMusicToken) {
                        MusicServiceRemote.resumePlaying()
                        successResultCallback("gResumeAudioGlobalCallback")
                    } else {
                        failResultCallback("gResumeAudioGlobalCallback")
                    }
                }
                /*
                gStartRecordVideo 开始录制视频
                 */
                "gStartRecordVideo" -> {
                    startRecordVideo()
                }
                /*
                gCloseCameraPreview 关闭相机预览
                 */
                "gCloseCameraPreview" -> {
                    // Closing the preview reports success only when the camera helper returns
                    // true.
                    mCameraHelper.stopPreview {
                        if (it == true) {
                            successResultCallback("gCloseCameraPreviewCallback")
                        } else {
                            failResultCallback("gCloseCameraPreviewCallback")
                        }
                    }
                }
                /*
                gUploadFileToOSSCancel 取消上传
                gOpenCameraPreview 相机预览
                 */
                "gOpenCameraPreview" -> {
                    startVideoPreview(data)
                }
                "gUploadFileToOSSCancel" -> {
                    // Every pending upload chain is disposed and the list cleared, then success is
                    // sent.
                    for (disposable in mUploadDisposableList) {
                        if (!disposable.isDisposed) {
                            disposable.dispose()
                        }
                    }
                    mUploadDisposableList.clear()
                    successResultCallback("gUploadFileToOSSCancelCallback")
                }
                /*
                gOpenPlaybackVideoPreview 开启回看
                 */
                "gOpenPlaybackVideoPreview" -> {
                    playbackPrepare(data)
                }
                /*
                gSeekToAudioGlobal 全局音频时间跳转
                 */
                "gSeekToAudioGlobal" -> {
                    val webViewPramas = data.actionPramas
                    if (null != mMusicToken) {
                        // time is narrowed to Int for seekTo; isPause 1 pauses the song right
                        // after the seek.
                        val time = webViewPramas["time"]?.toLong() ?: 0L
                        val isPause = webViewPramas["isPause"]?.toInt() ?: 0L

                        MusicServiceRemote.seekTo(time.toInt())
                        if (isPause == 1) {
                            MusicServiceRemote.pauseSong()
                        }
                        successResultCallback("gSeekToAudioGlobalCallback")
                    } else {
                        failResultCallback("gSeekToAudioGlobalCallback")
                    }
                }
                /*
                gClosePlaybackVideoPreview 关闭回看
                 */
                "gClosePlaybackVideoPreview" -> {
                    mSyncPlayer.detach()
                    successResultCallback("gClosePlaybackVideoPreviewCallback")
                }
                /*
                gSyncPlay 多媒体混放播放
                 */
                "gSyncPlay" -> syncPlay()
                /*
                gStopAudioGlobal 全局音频停止
                 */
                "gStopAudioGlobal" -> {
                    if (null != mMusicToken) {
                        MusicServiceRemote.stop()
                        successResultCallback("gStopAudioGlobalCallback")
                    } else {
                        failResultCallback("gStopAudioGlobalCallback")
                    }
                }
                "gSeekToAudio" -> {
                    val webViewPramas = data.actionPramas
                    val time = webViewPramas["time"]?.toLong() ?: 0L
                    val isPause = webViewPramas["isPause"]?.toInt() ?: 0L

                    // isPause 1 asks the player to stay paused after seeking.
                    mAudioPlayer.seekTo(time, isPause == 1)
                    successResultCallback("gSeekToAudioCallback")
                }
                /*
                gSyncSeekTo 多媒体混放跳转
                 */
                "gSyncSeekTo" -> {
                    val webViewPramas = data.actionPramas
                    val time = webViewPramas["time"]?.toLong() ?: 0L
                    val isPause = webViewPramas["isPause"]?.toInt() ?: 0L
                    mSyncPlayer.seekTo(time, isPause == 0)
                    successResultCallback("gSyncSeekToCallback")
                }
                /*
                gSyncPause 多媒体混放暂停
                 */
                "gSyncPause" -> {
                    mSyncPlayer.pause()
                    successResultCallback("gSyncPauseCallback")
                }
                "gPauseAudioGlobal" -> {
                    if (null != mMusicToken) {
                        MusicServiceRemote.pauseSong()
                        successResultCallback("gPauseAudioGlobalCallback")
                    } else {
                        failResultCallback("gPauseAudioGlobalCallback")
                    }
                }
                "gSyncStop" -> {
                    mSyncPlayer?.stop()
                    successResultCallback("gSyncStopCallback")
                }
                "gStopAudio" -> {
                    mAudioPlayer.stop()
                    successResultCallback("gStopAudioCallback")
                }
                "gStopRecordVideo" -> stopRecordVideo()
                else -> {
                }
            }
        }

        return true
    }
}
