/*
 * Takes action messages from the H5 page and runs the native media side of a music lesson. That
 * covers plain and piano audio recording, piano-key detection, merging and playing MP3/WAV
 * sentence arrays, MIDI playback, camera preview and recording, video playback and uploads.
 * processH5Message is the single entry point: it dispatches on actionName to private handlers, and
 * every result goes back to the page through successResultCallback or failResultCallback under a
 * named callback. Players, camera and sync player are built once in init and push their own
 * progress and completion callbacks. Actions share the current recorder, the piano detector keyed
 * by lastId, the set of recorded audio ids used for merging, and the upload subscriptions that
 * cleanAllAudioRecord disposes.
 */
package com.i61.aicourse.message.handler

import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.i61.aicourse.R
import com.i61.aicourse.inter.CommonWebInterface
import com.i61.aicourse.inter.CommonWebInterface.H5Message
import com.i61.ailesson.uploader.UploadManager
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.aimedia.mediaplay.CommonAudioPlayer.AudioListener
import com.i61.aimedia.mediaplay.ExoAudioPlayer
import com.i61.aimedia.mediaplay.ExoVideoPlayer
import com.i61.aimedia.mediaplay.SyncPlayer
import com.i61.aiutil.AIUtil
import com.i61.aiutil.model.CommonModel
import com.i61.aiutil.utils.FileHelper
import com.i61.aiutil.utils.LogPerformance
import com.i61.aiutil.utils.MediaUtils
import com.i61.aiutil.utils.PermissionHelper
import com.i61.base.model.CommonFileModel
import com.i61.base.util.BitmapUtil
import com.i61.base.util.app.NetworkUtil
import com.i61.camera.Camera1Recorder
import com.i61.camera.CameraRecorder
import com.i61.camera.ICamera
import com.i61.music.DetectorV2
import com.i61.music.MidiPlayerCompat
import com.i61.music.PianoDetectProcessorV2
import com.i61.recorder.AiRecorder
import com.i61.recorder.EventListener
import com.i61.recorder.Mp3EncoderProcessor
import com.i61.recorder.WavEncoderProcessor
import com.tencent.bugly.crashreport.CrashReport
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Construction order matters here. The init block runs before the properties declared below it
 * (mDisposable, mHandler, mMusicRecordSet, mStopRecordRunnable and others), so init must not touch
 * them. They are only used later, from action handlers.
 */
class MusicH5MessageHandler(activity: AppCompatActivity, webInterface: CommonWebInterface) :
    IH5MessageHandler(activity, webInterface) {


    /**
     * The single FileHelper behind all cache paths. Recordings, merges and downloads are found by
     * name through it, so a file written by one action is found again by another.
     */
    private val mFileHelper = FileHelper(activity.applicationContext)
    /**
     * Used only for the synchronous downloads in handlePlayMp3Array and playMIDI; uploads go
     * through mUploadModel and UploadManager.
     */
    private val mFileModel = CommonFileModel()

    /**
     * Plays merged MP3 arrays. Its progress listener in init reports playMP3ArrayOnProgress and
     * finishedPlayMP3ArrayCallback.
     */
    private val mMusicPlayer = ExoAudioPlayer(activity)
    /**
     * Plays merged piano recordings. Only completion is reported, as
     * playPianoAudioRecordFinishedCallback.
     */
    private val mMusicPlayer2 = ExoAudioPlayer(activity)


    /**
     * Holds the download-and-merge chain of the latest playMP3Array so stopPlayMP3Array can cancel
     * it; each new call replaces the reference.
     */
    private var mPlayMp3ArrayDisposable: Disposable? = null


    /**
     * Plays MIDI files fetched by playMIDI. The listener attached in init reports start, progress
     * and finish.
     */
    private val mMediaPlayer = CommonAudioPlayer.with(activity)
    /**
     * Plays single WAV recordings for playAudioRecord and is paused and resumed by the
     * pausePlayAudioRecord and resumePlayAudioRecord actions.
     */
    private val mMediaPlayer2 = CommonAudioPlayer.with(activity)

    /**
     * Plays single MIDI notes. It is replaced whenever the requested compat mode differs from its
     * forceMp3 flag, and it is destroyed in onDestroy.
     */
    private var mMidiPlayer: MidiPlayerCompat = MidiPlayerCompat(activity, true)
    /**
     * Piano detector created by startPianoAudioRecord and fed by the detect and cancel actions. It
     * is null until the first detecting recording and again after cleanAllRecord.
     */
    private var mPianoDetectorV2: DetectorV2? = null

    /**
     * The one active recorder, used for both plain audio and piano recording. Starting either kind
     * stops whatever recording is held here.
     */
    var recorder: AiRecorder? = null

    //一次播放全部课上音频
    private var mSyncPlayer: SyncPlayer? = null
    /**
     * Chosen once from the user config flag switchVideoRecordApi: Camera1Recorder when true,
     * CameraRecorder otherwise. Both draw into the layer_media container.
     */
    val mCameraHelper: ICamera
    private val mVideoPlayer: ExoVideoPlayer

    /**
     * Counter appended to piano recording file names so successive segments of one recordId get
     * distinct files. It is never reset, so segments become piano-7-0, piano-7-1 and so on.
     */
    private val increaseInt = AtomicInteger(0)

    /**
     * recordId used for the last detector build. 0 means none, so a detector is built when a
     * different recordId arrives, and again after cleanAllRecord resets this to 0.
     */
    private var lastId = 0L

    init {
        // Only a ratio of exactly 1f counts as completion. Every other ratio sends position and
        // total divided by 1000 with integer division, so 125400 becomes 125.
        mMusicPlayer.progressListener { ratio ->
            if (ratio == 1f) {
                successResultCallback("finishedPlayMP3ArrayCallback")
            } else {
                val map = mutableMapOf<String, Any>()
                map.put("totalDuration", mMusicPlayer.getDuration() / 1000L)
                map.put("currentDuration", mMusicPlayer.getCurrentPosition() / 1000L)
                successResultCallback("playMP3ArrayOnProgress", map)
            }
        }

        mMusicPlayer2.progressListener { ratio ->
            if (ratio == 1f) {
                successResultCallback("playPianoAudioRecordFinishedCallback")
            }
        }

        // MIDI playback events. Progress becomes a whole percentage (0.427 gives 42), PREPARED
        // reports the start and COMPLETE reports the finish.
        mMediaPlayer.attach(object : AudioListener {
            override fun onProgress(player: CommonAudioPlayer, progress: Float) {
                val map = mutableMapOf<String, Any>()
                map.put("progress", (progress * 100).toInt())
                successResultCallback("playMIDIOnProgress", map)
            }

            override fun onStateChange(player: CommonAudioPlayer, state: Int) {
                if (state == CommonAudioPlayer.STATE_PREPARED) {
                    successResultCallback("startPlayMIDICallback")
                } else if (state == CommonAudioPlayer.STATE_COMPLETE) {
                    successResultCallback("finishedPlayMIDICallback")
                }
            }

            override fun onAttach(player: CommonAudioPlayer) {

            }

            override fun onDetach(player: CommonAudioPlayer) {
            }

        })
        // SyncPlayer shares the layer_media container with the camera and the video player, and
        // reports finishedPlayAllAudioRecordCallback when its combined playback ends.
        val layout = activity.findViewById<FrameLayout>(R.id.layer_media)
        mSyncPlayer = SyncPlayer(activity, layout)
        mSyncPlayer?.setOnPlayFinishCallback {
            successResultCallback("finishedPlayAllAudioRecordCallback")
        }

        mCameraHelper = if (AIUtil.getUserConfig().switchVideoRecordApi) {
            Camera1Recorder(activity, activity.findViewById(R.id.layer_media))
        } else {
            CameraRecorder(activity, activity.findViewById(R.id.layer_media))
        }

        mVideoPlayer = ExoVideoPlayer(activity)


        observeLifecycle()
    }

    //新建检测器，检测结果在主线程回调给H5
    private fun createDetectorV2(): DetectorV2 {
        val detectorV2 = DetectorV2()
        detectorV2.setOnDetectResultCallback {
            activity.runOnUiThread {
                val map = mutableMapOf<String, Any>()
                map.put("resultList", it.detectResultArr)
                successResultCallback("detectResultCallback", map)
            }
        }
        return detectorV2
    }

    /**
     * 取消检测钢琴键
     * {"index":8}
     * cancelDetectPianoKeyCallback
     */
    private fun cancelDetectPianoKey(data: H5Message) {
        // A missing index fails. A non-numeric index makes toInt throw. With no detector yet, the
        // ?. call skips the deletion and success is still reported.
        val index = data.actionPramas["index"]?.toInt()
        if (index != null) {
            mPianoDetectorV2?.deleteDetectDataByIndex(index)
            successResultCallback("cancelDetectPianoKeyCallback")
        } else {
            failResultCallback("cancelDetectPianoKeyCallback")

        }
    }

    /**
     * 开始检测钢琴键
     * detectPianoKeyCallback
     * detectResultCallback
     */
    private fun detectPianoRecord(data: H5Message) {
        // Only index, note and duration are required. pitchs defaults to an empty array, and the
        // tolerance, hit window and frequency bounds default to 0 when absent.
        val actionParams = data.actionPramas
        val index = actionParams["index"]?.toInt()
        val note = actionParams["note"]?.toInt()//钢琴键的midi值
        val duration = actionParams["duration"]?.toFloat()//录音时长
        val pitch = actionParams["pitch"]?.toFloat()//中心音频频率
        // pitchs arrives as a JSON array string, for example "[261.6,523.2]", and is parsed into a
        // FloatArray.
        val pitchs = GsonUtils.fromJson<FloatArray>(
            actionParams["pitchs"] ?: "[]",
            object : TypeToken<FloatArray>() {}.type
        )
        val pitchTolerant = actionParams["pitchTolerant"]?.toFloat() ?: 0f
        val hitWin = actionParams["hitWin"]?.toInt() ?: 0
        //频率下限和上限
        val lowPitch = actionParams["freqMin"]?.toFloat() ?: 0f
        val highPitch = actionParams["freqMax"]?.toFloat() ?: 0f


        if (index == null || note == null || duration == null) {
            failResultCallback("detectPianoKeyCallback")
            return
        }
        // With no detector (no detecting recording started), the call is skipped and success is
        // still reported below.
        mPianoDetectorV2?.sendDetect(
            note,
            duration,
            index,
            pitchs,
            pitchTolerant,
            hitWin,
            lowPitch,
            highPitch
        )
        successResultCallback("detectPianoKeyCallback")
    }

    /**
     * 开始检测钢琴键(使用DRNN后)
     * detectPianoKeyCallback
     * detectResultCallback
     */
    private fun detectPianoRecordByDrnn(data: H5Message) {
        val actionParams = data.actionPramas
        val index = actionParams["index"]?.toInt() //检测的唯一标识
        // note is a JSON array of MIDI pitches, for example "[60,64,67]". An absent key parses as
        // an empty array, which fails the check below.
        val note = GsonUtils.fromJson<IntArray>(
            actionParams["note"] ?: "[]",
            object : TypeToken<IntArray>() {}.type
        ) //midi音高，例如 C4 = 60
        val duration = actionParams["duration"]?.toFloat()
        val continueWin = actionParams["continueWin"]?.toInt() ?: 0
        val hitWin = actionParams["hitWin"]?.toInt() ?: 0
        val patternType = actionParams["patternType"]?.toInt() ?: 0
        val threshold = actionParams["threshold"]?.toFloat() ?: 0f

        if (index == null || duration == null || note.isEmpty()) {
            failResultCallback("detectPianoKeyCallback")
            return
        }
        mPianoDetectorV2?.detectByDrnn(
            note,
            duration,
            index,
            continueWin,
            hitWin,
            patternType,
            threshold
        )
        successResultCallback("detectPianoKeyCallback")
    }


    /**
     * Downloads any uncached URLs in order, merges them into one file and plays it, optionally
     * with a background track, starting at sentence index. All I/O runs on the io scheduler and
     * results are delivered on the main thread.
     */
    private fun handlePlayMp3Array(data: H5Message) {
        val mp3UrlArray = GsonUtils.fromJson<List<String>>(
            data.actionPramas["urls"] ?: "[]",
            object : TypeToken<List<String>>() {}.type
        ) ?: arrayListOf()
        val index = data.actionPramas["index"]?.toInt() ?: 0
        if (mp3UrlArray.isNotEmpty()) {
            // concatMap keeps URL order, and buffer(size) holds the paths until every one is
            // ready, then emits them as one list. Any download error ends the whole chain and
            // reports its message with code -1.
            mPlayMp3ArrayDisposable = Flowable.fromIterable(mp3UrlArray)
                .concatMap { url ->
                    val file = mFileHelper.getAudioCacheFileBySuffix(url)
                    // On a cache miss the file is fetched synchronously on the io thread and
                    // written to the cache path, so later calls with the same URL skip the
                    // download.
                    if (file == null || !file.exists()) {
                        val response = mFileModel.downloadFileSync(url).execute()
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null && FileIOUtils.writeFileFromIS(file, body.byteStream())) {
                                Flowable.just(file!!.path)
                            } else {
                                Flowable.error(Exception("File download failed. url = [${url}]"))
                            }
                        } else {
                            Flowable.error(Exception("File download failed. url = [${url}]"))
                        }
                    } else {
                        Flowable.just(file.path)
                    }
                }
                .buffer(mp3UrlArray.size)
                .map {
                    val mergeFile = mFileHelper.newMp3File("merge")
                    // The first file decides both the sample rate and the format: a .mp3 extension
                    // merges every file as MP3, otherwise every file is merged as WAV.
                    val sampleRate = MediaUtils.getSampleRate(it[0])
                    if (it[0].endsWith(".mp3")) {
                        MediaUtils.mergeMP3(it, mergeFile, sampleRate)
                    } else {
                        MediaUtils.mergeWav(it, mergeFile, sampleRate, true)
                    }
                    mergeFile.path
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The existence check catches a merge that produced no file.
                    if (FileUtils.isFileExists(it)) {
                        //得到混合音频文件的平均时长
                        val averageDuration = MediaUtils.getMediaDuring(it) / mp3UrlArray.size
                        val map = mutableMapOf<String, Any>()
                        map.put("averageDuration", averageDuration)

                        //判断是否开始背景音
                        val bgmUrl = data.actionPramas["bgmUrl"] ?: ""
                        if (bgmUrl.isNotEmpty()) {
                            // When bgmUrl is given, it plays alongside the merged file.
                            mMusicPlayer.playAudioTogether(it.toUri(), bgmUrl.toUri())
                        } else {
                            mMusicPlayer.playAudio(it.toUri())
                        }

                        //从第index句开始播放
                        mMusicPlayer.seekTo(averageDuration * index)

                        successResultCallback("playMP3ArrayCallback", map)
                    } else {
                        failResultCallback("playMP3ArrayCallback")
                    }
                }, {
                    failResultCallback(
                        "playMP3ArrayCallback",
                        -1,
                        it.message
                    )
                })
        } else {
            failResultCallback("playMP3ArrayCallback")
        }
    }

    /**
     * Collects the uploadAudioRecord subscriptions.
     */
    private val mDisposable = CompositeDisposable()

    /**
     * Main-looper handler for the timed stop of startAudioRecord. stopAudioRecord and
     * cleanAllAudioRecord remove any pending stop.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * audioIds of the plain recordings made so far. As a TreeSet it iterates in string order, and
     * that order sets the merge order: ids 1, 2 and 10 merge as 1, 10, 2.
     */
    private val mMusicRecordSet = TreeSet<String>()
    private val mUploadModel: CommonFileModel by lazy {
        CommonFileModel()
    }
    /**
     * Upload subscriptions for piano and video uploads. cleanAllAudioRecord disposes any still
     * running and empties the list.
     */
    private var mUploadDisposableList = mutableListOf<Disposable>()


    private val mCommonModel: CommonModel by lazy {
        CommonModel()
    }

    /**
     * Requests an update check and hands the result to a VersionCheckCallback.
     */
    private fun checkAndDownloadNewVersion() {
        mCommonModel.requestUpdate(VersionCheckCallback())
    }

    /**
     * Rejects any name containing a forward slash, a backslash or a NUL character, so an audioId
     * stays a single file name. An empty name passes here and is rejected later by the callers'
     * isNotEmpty checks.
     */
    private fun isPlainFileName(name: String): Boolean {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\u0000') < 0
    }

    /**
     * Reads recording and detection tuning from the message, with a default for almost every key.
     * Inside a lifecycle coroutine it then checks permission, builds an MP3-encoding recorder and,
     * when isDetect is 1, attaches a detector. Without a recordId the start fails.
     */
    private fun startPianoAudioRecord(data: H5Message) {
        //在开始之前需要停止上一次录音
        recorder?.run {
            if (isRecording) {
                stopRecord()
            }
            recorder = null
        }

        val actionParams = data.actionPramas
        val isDetect = actionParams["isDetect"]?.toInt() ?: 0
        val pitchMethod = actionParams["pitchMethod"]
        val recordId = actionParams["recordId"]?.toLong()
        val bufferSize = actionParams["bufferSize"]?.toInt() ?: 4096
        val winSize = actionParams["winSize"]?.toInt() ?: 1024//doppler参数，窗口大小
        val hopSize = actionParams["hopSize"]?.toInt() ?: 1024//doppler参数，步长
        val samplerate = actionParams["samplerate"]?.toInt() ?: 44100//采样率
        val silenceDB = actionParams["silenceDB"]?.toFloat() //流参数
        val pitchTolerant = actionParams["pitchTolerant"]?.toFloat() ?: 5f
        val continueWin = actionParams["continueWin"]?.toInt() ?: 60
        val hitWin = actionParams["hitWin"]?.toInt() ?: 3
        val correctInterval = actionParams["correctInterval"]?.toInt() ?: 55
        val correctFixInterval = actionParams["correctFixInterval"]?.toInt() ?: 2
        val errorHitWin = actionParams["errorHitWin"]?.toInt() ?: 25
        val errorInterval = actionParams["errorInterval"]?.toInt() ?: 10
        val troughThreshold = actionParams["troughThreshold"]?.toFloat() ?: 0.1f
        val isNoiseReduction =
            actionParams["isNoiseReduction"]?.toInt() ?: 0//是否开启降噪  默认否（0）

        val isUseDrnn = actionParams["isUseDrnn"]?.toInt() ?: 0 //是否使用DRNN检测方式 默认否（0）
        val drnnCorrectInterval = actionParams["drnnCorrectInterval"]?.toInt()
            ?: 10
        val drnnCorrectFixInterval = actionParams["drnnCorrectFixInterval"]?.toInt()
            ?: 2
        //易错音符
        val drnnErrorDetectNotes =
            GsonUtils.fromJson<IntArray>(
                actionParams["drnnErrorDetectNotes"] ?: "[]",
                object : TypeToken<IntArray>() {}.type
            ) ?: IntArray(0)
        val drnnErrorPattern =
            actionParams["drnnErrorPattern"]?.toInt() ?: 1
        val drnnErrorContinueWin = actionParams["drnnErrorContinueWin"]?.toInt() ?: 10
        val drnnErrorHitWin = actionParams["drnnErrorHitWin"]?.toInt() ?: 3
        val drnnErrorThreshold = actionParams["drnnErrorThreshold"]?.toFloat() ?: 0.8f
        val drnnErrorInterval = actionParams["drnnErrorInterval"]?.toInt() ?: 45
        val drnnFrameSlidingWindow = actionParams["drnnFrameSlidingWindow"]?.toInt() ?: 3



        activity.lifecycleScope.launch {
            //检查 申请录音权限
            val permission = PermissionHelper.isAudioPermissionAgree(activity)
                    && PermissionHelper.requestAudioPermission(activity)

            if (permission && recordId != null) {

                // File names follow piano-<recordId>-<counter>, for example piano-7-3.
                // getMergePianoFile later collects every file of the recordId by this prefix.
                val file = mFileHelper.newMp3File(
                    "piano-${recordId}-${increaseInt.getAndIncrement()}"
                )
                // hopSize * 2 sets the frame size; the default hopSize of 1024 gives 2048. The
                // same value is passed to initRecorder below.
                val mp3Processor = Mp3EncoderProcessor(activity, file, hopSize * 2)//mp3录制
                val eventProcessor = PianoRecordEventListener(this@MusicH5MessageHandler)//错误监听

                val recorder = AiRecorder(activity)
                recorder.initRecorder(samplerate, hopSize * 2)
                recorder.addEventListener(eventProcessor, mp3Processor)
                // Stored only once fully built, so stopPianoAudioRecord and onDestroy reach this
                // recorder.
                this@MusicH5MessageHandler.recorder = recorder

                if (isDetect == 1) {
                    // A repeated recordId keeps the existing detector and its pending detections;
                    // a new recordId replaces it.
                    if (lastId != recordId) {
                        lastId = recordId

                        //同一个recordId只新建一次检测器
                        mPianoDetectorV2 = createDetectorV2()
                        mPianoDetectorV2?.initDetector(
                            activity,//传递给初始化模型时需要使用
                            bufferSize,
                            winSize,
                            hopSize,
                            samplerate,
                            troughThreshold,
                            pitchTolerant,
                            continueWin,
                            hitWin,
                            correctInterval,
                            correctFixInterval,
                            errorHitWin,
                            errorInterval,
                            isNoiseReduction == 1,

                            isUseDrnn == 1,
                            drnnCorrectInterval,
                            drnnCorrectFixInterval,
                            drnnErrorDetectNotes,
                            drnnErrorPattern,
                            drnnErrorContinueWin,
                            drnnErrorHitWin,
                            drnnErrorThreshold,
                            drnnErrorInterval,
                            drnnFrameSlidingWindow
                        )
                    }


                    // The detector's processor is added after the MP3 encoder and the error
                    // listener.
                    mPianoDetectorV2?.let {
                        recorder.addEventListener(PianoDetectProcessorV2(it))
                    }
                }
                recorder.startRecord()

                successResultCallback("startPianoAudioRecordCallback")
            } else {
                failResultCallback("startPianoAudioRecordCallback")
            }
        }
    }

    /**
     * cleanAllRecord 为1时清除检测器和所有钢琴录音
     * stopPianoAudioRecordCallback
     */
    private fun stopPianoAudioRecord(data: H5Message) {
        val actionParams = data.actionPramas
        recorder?.stopRecord()
        recorder = null

        // When cleanAllRecord is 1, this also disposes the detector, resets lastId so the next
        // recording builds a fresh one, and deletes every cached file whose name starts with
        // piano.
        val clean = actionParams["cleanAllRecord"]
        if ((clean?.toInt() ?: 0) == 1) {
            mPianoDetectorV2?.safeDispose()
            mPianoDetectorV2 = null
            lastId = 0L

            mFileHelper.mAudioCacheDir.listFiles()?.let {
                it.filter {
                    it.name.startsWith("piano")
                }.forEach {
                    it.delete()
                }
            }
        }
        successResultCallback("stopPianoAudioRecordCallback")
    }

    /**
     * 按文件名顺序合并同一recordId下的钢琴录音
     */
    private fun getMergePianoFile(recordId: Long): File {
        // Any earlier merge file is deleted before merging, and paths are sorted as strings. If no
        // segment matches, the file is returned untouched and callers check whether it exists.
        val mergeFile = mFileHelper.newMp3File("piano-merge")
        val list = mFileHelper.mAudioCacheDir.listFiles { _, name ->
            name.startsWith("piano-$recordId")
        }?.map {
            it.path
        }?.sorted()


        if (list != null && list.isNotEmpty()) {
            FileUtils.delete(mergeFile)
            MediaUtils.mergeMP3(list, mergeFile, MediaUtils.getSampleRate(list[0]))
        }
        return mergeFile
    }

    private fun uploadPianoAudioRecord(data: H5Message) {
        val recordId = data.actionPramas["recordId"]
        // A missing recordId becomes 0.
        val mergeFile = getMergePianoFile(recordId?.toLong() ?: 0L)
        if (mergeFile.exists()) {
            // Connectivity is checked first. When offline, the call fails at once with
            // FailType.HttpFailed; a failed merge instead reports type 1.
            if (NetworkUtil.isConnected(activity)) {
                val uuid = UUID.randomUUID().toString()
                val disposable = UploadManager.uploadFileWithProgress(
                    uuid,
                    localFilePath = mergeFile.path,
                    "mp3",
                    callback = PianoAudioUploadCallback(mergeFile, this),
                    suffix = ".mp3"
                )
                // Tracked so cleanAllAudioRecord can cancel the upload.
                mUploadDisposableList.add(disposable)
            } else {
                val extra = mutableMapOf<String, Any>()
                extra["type"] = FailType.HttpFailed.type
                failResultCallback("uploadPianoAudioRecordCallback", msg = "Network disconnected.", extra = extra)
            }
        } else {
            val extra = mutableMapOf<String, Any>()
            extra["type"] = 1
            failResultCallback("uploadPianoAudioRecordCallback", msg = "Merge files error.", extra = extra)
        }
    }

    /**
     * 混合音频
     */
    private fun getMergeAudioFile(): File {
        // Rebuilds the merged file on every call from the WAV of each id in mMusicRecordSet. With
        // an empty set, list[0] throws; the catch sends the exception to the crash reporter and
        // the already deleted merge file is returned, so callers find it missing.
        val mergeFile = mFileHelper.getMp3MergeFile()

        FileUtils.delete(mergeFile)
        val list = mutableListOf<String>()
        mMusicRecordSet.forEach {
            val filePath = mFileHelper.newWavFile("audio-${it}").path
            list.add(filePath)
        }
        try {
            MediaUtils.mergeWav(
                list,
                mergeFile,
                MediaUtils.getSampleRate(list[0]),
                true
            )
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        return mergeFile
    }

    /**
     * {"url":"xxx","beginTime":10,"endTime":10,"x":0,"y":0,"width":0,"height":0}
     * 视频与合并后的课上录音一起播放
     * playAllAudioRecordCallback
     */
    private fun playAllAudioRecord(data: H5Message) {
        // Position and size arrive in dp and are converted to pixels. beginTime and endTime
        // default to 0 when absent or non-numeric.
        val actionParams = data.actionPramas ?: return
        val mp3Url = actionParams["url"]
        val beginTime = actionParams["beginTime"]?.toLongOrNull() ?: 0
        val endTime = actionParams["endTime"]?.toLongOrNull() ?: 0
        val x = SizeUtils.dp2px(actionParams["x"]?.toFloat() ?: 0f)
        val y = SizeUtils.dp2px(actionParams["y"]?.toFloat() ?: 0f)
        val width = SizeUtils.dp2px(actionParams["width"]?.toFloat() ?: 0f)
        val height = SizeUtils.dp2px(actionParams["height"]?.toFloat() ?: 0f)

        val mergeFile = getMergeAudioFile()

        // Fails when there are no recordings, because the merge then leaves no file.
        if (FileUtils.isFileExists(mergeFile)) {
            mSyncPlayer?.location(Rect(x, y, x + width, y + height))
            mSyncPlayer?.playTogether(Uri.parse(mp3Url), beginTime, endTime, mergeFile.toUri())
            successResultCallback("playAllAudioRecordCallback")
        } else {
            failResultCallback("playAllAudioRecordCallback")
        }
    }


    /**
     * 上传课中所有的音频文件 开始
     * uploadAudioStartCallback
     * uploadAudioFinishedCallback
     * mp3Url
     * duration
     */
    private fun uploadAudioRecord(data: H5Message) {
        // Start is reported before merging. The finished callback carries the uploaded url and the
        // value of getMediaDuringSecond for the merged file.
        successResultCallback("uploadAudioStartCallback")

        val mergeFile = getMergeAudioFile()

        mDisposable.add(
            mUploadModel.uploadMp3(mergeFile.path)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.succeed) {
                        val duration = MediaUtils.getMediaDuringSecond(mergeFile.path)
                        val map = mutableMapOf<String, Any>()
                        map.put("url", it.data as String? ?: "")
                        map.put("duration", duration)
                        successResultCallback("uploadAudioFinishedCallback", map)


                    } else {
                        failResultCallback("uploadAudioFinishedCallback")
                    }
                }, {
                    failResultCallback("uploadAudioFinishedCallback")
                })
        )
    }

    /**
     * Resolves the MIDI URL to a cached file, downloading it on a miss, then plays it. Start and
     * finish come from the listener set in init, so only failures are reported here.
     */
    private fun playMIDI(data: H5Message) {
        val mp3Url = data.actionPramas["url"] ?: ""
        if (mp3Url.isNotEmpty()) {
            Flowable.just(mp3Url)
                .map {
                    // Both failure branches throw, so the error consumer sends the failure
                    // callback.
                    val file = mFileHelper.getMidiCacheFile(it)
                    if (file == null || !file.exists()) {
                        val response = mFileModel.downloadFileSync(it).execute()
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null && FileIOUtils.writeFileFromIS(file, body.byteStream())) {
                                file!!.path
                            } else {
                                LogUtil.log("Midi Http Request Failed.[url]=${it}")
                                throw java.lang.IllegalStateException("Midi Http Request Failed.")
                            }
                        } else {
                            LogUtil.log("Midi Http Request Failed.[url]=${it}")
                            throw java.lang.IllegalStateException("Midi Http Request Failed.")
                        }
                    } else {
                        file.path
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mMediaPlayer.play(it)
                }, {
                    failResultCallback("startPlayMIDI")
                })
        } else {
            failResultCallback("startPlayMIDI")
        }
    }

    private fun startVideoPreview(data: H5Message) {
        // Missing action params or any parse error give a null rect. A missing coordinate defaults
        // to 0.
        val rect: Rect? = if (data.actionPramas != null) {
            try {
                val x = SizeUtils.dp2px(data.actionPramas["x"]?.toFloat() ?: 0f)
                val y = SizeUtils.dp2px(data.actionPramas["y"]?.toFloat() ?: 0f)
                val width = SizeUtils.dp2px(data.actionPramas["width"]?.toFloat() ?: 0f)
                val height = SizeUtils.dp2px(data.actionPramas["height"]?.toFloat() ?: 0f)
                Rect(x, y, x + width, y + height)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // Rect.isEmpty is true when width or height is zero or negative. An area without width and
        // height therefore fails, with the rect's text in the message.
        if (rect == null || rect.isEmpty) {
            failResultCallback("startVideoPreviewCallback", -1, "Invalid preview area ${ObjectUtils.toString(rect)}")
        } else {
            mCameraHelper.startPreview(rect) {
                if (it) {
                    successResultCallback("startVideoPreviewCallback")
                } else {
                    failResultCallback("startVideoPreviewCallback")
                }
            }
        }

    }


    private fun stopVideoPreview(data: H5Message) {
        mCameraHelper.stopPreview {
            if (it) {
                successResultCallback("stopVideoPreviewCallback")
            } else {
                failResultCallback("stopVideoPreviewCallback")
            }
        }
    }

    //result {url,cover}
    //stopVideoRecordCallback
    private fun stopVideoRecord(data: H5Message) {
        // The camera hands back the raw video path. ffmpeg rewrites it as an MP4 with -movflags
        // faststart and stream copy; on an exception the raw path is used instead.
        mCameraHelper.stopVideoRecord {
            Flowable.just(it)
                .map { path ->
                    val mp4Path = FileHelper(activity).getMp4TargetFile().path
                    val fFmpegCommandList = RxFFmpegCommandList()
                    fFmpegCommandList.append("-i")
                        .append(path)
                        .append("-movflags")
                        .append("faststart")
                        .append("-c")
                        .append("copy")
                        .append(mp4Path)
                    try {
                        RxFFmpegInvoke.getInstance().runFFmpegCmd(fFmpegCommandList.build())
                        mp4Path
                    } catch (e: Exception) {
                        path
                    }
                }
                .concatMap { path ->
                    val bitmap = MediaUtils.getVideoFrameAt(path, 1)
                    if (bitmap != null) {
                        val map = mutableMapOf<String, Any>()
                        map["url"] = path
                        map["cover"] = BitmapUtil.toBase64String(bitmap)
                        Flowable.just(map)
                    } else {
                        Flowable.error<MutableMap<String, Any>>(Throwable("Create cover failed."))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ map ->
                    successResultCallback("stopVideoRecordCallback", map)
                }, {
                    LogUtil.log("录制视频出错，ex=${it.message}")
                    failResultCallback("stopVideoRecordCallback")
                })

        }
    }


    private fun uploadVideo(data: H5Message) {
        if (NetworkUtil.isConnected(activity)) {
            // The same uuid names both the upload and its callback.
            val uuid = UUID.randomUUID().toString()
            val videoFile = mCameraHelper.getVideoFile()
            // The fully qualified name selects the package-level VideoUploadCallback rather than
            // the inner class of the same name declared below.
            val disposable = UploadManager.uploadFileWithProgress(
                uuid,
                localFilePath = mCameraHelper.getVideoFile().path,
                "video",
                callback = com.i61.aicourse.message.handler.VideoUploadCallback(uuid, videoFile, this),
                suffix = ".mp4"
            )
            mUploadDisposableList.add(disposable)
        } else {
            failResultCallback("uploadVideoFinishedCallback", -1, "Network disconnect.")
        }
    }

    /**
     * {"url":"xxx","x":0,"y":0,"width":0,"height":0}
     */
    private fun startPlayVideoRecord(data: H5Message) {
        // Every coordinate must be present and an integer string. A missing key hits !!, and a
        // value like 1.5 makes toInt throw; either way url becomes null and the action fails.
        var url: String? = null
        var rect: Rect? = null
        if (data.actionPramas != null) {
            try {
                val x = SizeUtils.dp2px(data.actionPramas["x"]!!.toInt().toFloat())
                val y = SizeUtils.dp2px(data.actionPramas["y"]!!.toInt().toFloat())
                val width = SizeUtils.dp2px(data.actionPramas["width"]!!.toInt().toFloat())
                val height = SizeUtils.dp2px(data.actionPramas["height"]!!.toInt().toFloat())
                rect = Rect(x, y, x + width, y + height)
                url = data.actionPramas["url"]
            } catch (e: Exception) {
                url = null
            }
        }

        if (!TextUtils.isEmpty(url) && rect != null && !rect.isEmpty) {
            val uri = Uri.parse(url)
            val layer = activity.findViewById<FrameLayout>(R.id.layer_media)
            // The three lambdas report start, finish and error, in that order.
            mVideoPlayer.play(
                uri, layer, rect,
                { successResultCallback("startPlayVideoRecordCallback") },
                { successResultCallback("finishedPlayVideoRecordCallback") },
                { failResultCallback("startPlayVideoRecordCallback") }
            )
        } else {
            failResultCallback("startPlayVideoRecordCallback")
        }
    }

    private fun stopPlayVideoRecord(data: H5Message) {
        mVideoPlayer.stop()
        successResultCallback("stopPlayVideoRecordCallback")
    }

    private fun replayVideoRecord(data: H5Message) {
        // replayVideoRecordCallback is sent at once. Start, finish and error then follow from the
        // player, as in startPlayVideoRecord.
        mVideoPlayer.replay(
            { successResultCallback("startPlayVideoRecordCallback") },
            { successResultCallback("finishedPlayVideoRecordCallback") },
            { failResultCallback("startPlayVideoRecordCallback") }
        )
        successResultCallback("replayVideoRecordCallback")
    }

    /**
     * Returns false when the activity is finishing or the action is not one of those below,
     * telling the caller the message was not consumed. Every listed action returns true, including
     * stopPlayMIDI and setMIDIPlayerSpeed, which reach the final return.
     */
    override fun processH5Message(data: H5Message): Boolean {
        if (activity.isFinishing) return false
        when (data.actionName) {
            "applyAudioAuthority" -> {
                // Reports success only when both permission calls return true; the request is
                // skipped when the first check fails.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    if (PermissionHelper.isAudioPermissionAgree(activity)) {
                        if (PermissionHelper.requestAudioPermission(activity)) {
                            successResultCallback("applyAudioAuthorityCallback")
                        } else {
                            failResultCallback("applyAudioAuthorityCallback")
                        }
                    } else {
                        failResultCallback("applyAudioAuthorityCallback")
                    }
                }
                return true
            }
            "uploadPianoAudioRecord" -> {
                uploadPianoAudioRecord(data)
                return true
            }
            "closePianoRealkeys" -> {
                successResultCallback("closePianoRealkeysCallback")
                return true
            }
            "openPianoRealkeys" -> {
                successResultCallback("openPianoRealkeysCallback")
                return true
            }
            "playPianoAudioRecord" -> {
                // Plays the merged piano segments of recordId on mMusicPlayer2. The reported
                // duration is the media length divided by 1000, so 12500 gives 12.5.
                val recordId = data.actionPramas["recordId"]
                val mergeFile = getMergePianoFile(recordId?.toLong() ?: 0L)
                if (FileUtils.isFileExists(mergeFile)) {
                    mMusicPlayer2.playAudio(mergeFile.toUri())
                    val map = mutableMapOf<String, Any>()
                    map.put("duration", MediaUtils.getMediaDuring(mergeFile.path) / 1000f)
                    successResultCallback("playPianoAudioRecordCallback", map)
                } else {
                    val extra = mutableMapOf<String, Any>()
                    extra["type"] = 1
                    failResultCallback("playPianoAudioRecordCallback", extra = extra)
                }
                return true
            }
            "resumePlayPianoAudioRecord" -> {
                mMusicPlayer2.resume()
                successResultCallback("resumePlayPianoAudioRecordCallback")
                return true
            }
            "pausePlayPianoAudioRecord" -> {
                mMusicPlayer2.pause()
                successResultCallback("pausePlayPianoAudioRecordCallback")
                return true
            }
            "startAudioRecord" -> {
                //{"index":1,"audioId":"12345","milliduration":2000,"duration":4}
                var audioId: String = data.actionPramas["audioId"] ?: ""
                // The id is checked as a plain name before it becomes part of a file name.
                if (!isPlainFileName(audioId)) {
                    failResultCallback("startAudioRecordCallback", -1, "Invalid audioId")
                    return true
                }
                if (audioId.isNotEmpty()) {
                    // A running recording is stopped before the new one starts, and the new
                    // recorder then replaces the field.
                    recorder?.run {
                        if (isRecording) {
                            stopRecord()
                        }
                    }

                    val wavFile =
                        mFileHelper.newWavFile(
                            "audio-$audioId"
                        )
                    val wavProcessor = WavEncoderProcessor(activity, wavFile)

                    // On a recording error the id is removed from mMusicRecordSet, so merges skip
                    // its file.
                    val errorHandler = object : EventListener {
                        override fun onError(throwable: Throwable?) {
                            recorder?.stopRecord()
                            recorder = null
                            mMusicRecordSet.remove(audioId)
                            failResultCallback("startAudioRecordCallback")
                        }
                    }
                    val recorder = AiRecorder(activity)
                    recorder.addEventListener(wavProcessor)
                    recorder.addEventListener(errorHandler)
                    recorder.startRecord()
                    this@MusicH5MessageHandler.recorder = recorder


                    // The id is added after startRecord, so later merges and cleanAllAudioRecord
                    // include its file.
                    mMusicRecordSet.add(audioId)

                    successResultCallback("startAudioRecordCallback")

                    // milliduration takes priority; otherwise duration is in seconds, so 4
                    // schedules the stop after 4000 ms. If neither is positive, there is no
                    // automatic stop.
                    val milliDuration = data.actionPramas["milliduration"]?.toLong() ?: 0
                    if (milliDuration > 0) {
                        mHandler.postDelayed(mStopRecordRunnable, milliDuration)
                    } else {
                        val duration = (data.actionPramas["duration"]?.toInt() ?: 0)
                        if (duration > 0) {
                            mHandler.postDelayed(mStopRecordRunnable, (duration * 1000).toLong())
                        }
                    }
                } else {
                    failResultCallback("startAudioRecordCallback", -1, "AudioId is null")
                }
                return true
            }
            "stopAudioRecord" -> {
                // Cancels the timed stop so it cannot fire later with the schedule stop type.
                mHandler.removeCallbacks(mStopRecordRunnable)
                recorder?.stopRecord()
                val map = mutableMapOf<String, Any>()
                map.put("stopType", GeneralH5MessageHandler.STOP_TYPE_MANUAL)
                successResultCallback("stopAudioRecordCallback", map)
                return true
            }
            "addDeviceCurrentStatusInfoLog" -> {
                LogPerformance.log()
                return true
            }
            "playAudioRecord" -> {
                var audioId = data.actionPramas["audioId"] ?: ""
                if (!isPlainFileName(audioId)) {
                    failResultCallback("playAudioRecordCallback", -1, "Invalid audioId")
                    return true
                }
                if (audioId.isNotEmpty()) {
                    audioId = "audio-$audioId"
                    val playFile = mFileHelper.newWavFile(audioId)
                    if (FileUtils.isFileExists(playFile)) {
                        mMediaPlayer2.play(playFile.path)
                        successResultCallback("playAudioRecordCallback")
                    } else {
                        failResultCallback("playAudioRecordCallback")
                    }
                } else {
                    failResultCallback("playAudioRecordCallback", -1, "AudioId is null")
                }
                return true
            }
            "cleanAllAudioRecord" -> {
                // Deletes each recorded WAV and the merged MP3, clears the id set, removes the
                // sync player's view and disposes any running uploads.
                recorder?.stopRecord()
                mHandler.removeCallbacks(mStopRecordRunnable)

                mMusicRecordSet.forEach {
                    FileUtils.delete(mFileHelper.newWavFile("audio-${it}"))
                }
                FileUtils.delete(mFileHelper.getMp3MergeFile())
                mMusicRecordSet.clear()

                mSyncPlayer?.removePlayView()

                mUploadDisposableList.forEach {
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                }
                mUploadDisposableList.clear()

                successResultCallback("cleanAllAudioRecordCallback")
                return true
            }
            "startVideoPreview" -> {
                startVideoPreview(data)
                return true
            }
            "startVideoRecord" -> {
                // The camera's callback result is mapped to success or failure.
                mCameraHelper.startVideoRecord {
                    if (it) {
                        successResultCallback("startVideoRecordCallback")
                    } else {
                        failResultCallback("startVideoRecordCallback")
                    }
                }
                return true
            }
            "stopVideoRecord" -> {
                stopVideoRecord(data)
                return true
            }
            "stopVideoPreview" -> {
                stopVideoPreview(data)
                return true
            }
            "startPianoAudioRecord" -> {
                startPianoAudioRecord(data)
                return true
            }
            "stopPianoAudioRecord" -> {
                stopPianoAudioRecord(data)
                return true
            }
            "detectPianoKey" -> {
                detectPianoRecord(data)
                return true
            }
            "detectPianoKeyByDrnn" -> {
                detectPianoRecordByDrnn(data)
                return true
            }
            "cancelDetectPianoKey" -> {
                cancelDetectPianoKey(data)
                return true
            }
            "playAllAudioRecord" -> {
                playAllAudioRecord(data)
                return true
            }
            "pausePlayMP3Array" -> {
                mMusicPlayer.pause()
                successResultCallback("pausePlayMP3ArrayCallback")
                return true
            }
            "resumePlayMP3Array" -> {
                // When given, currentDuration is passed straight to seekTo before resuming.
                val currentDuration = data.actionPramas["currentDuration"]?.toLong()
                if (currentDuration != null) {
                    mMusicPlayer.seekTo(currentDuration)
                }
                mMusicPlayer.resume()
                successResultCallback("resumePlayMP3ArrayCallback")
                return true
            }
            "pausePlayAllAudioRecord" -> {
                mSyncPlayer?.pause()
                successResultCallback("pausePlayAllAudioRecordCallback")
                return true
            }
            "resumePlayAllAudioRecord" -> {
                mSyncPlayer?.resume()
                successResultCallback("resumePlayAllAudioRecordCallback")
                return true
            }
            "pausePlayAudioRecord" -> {
                mMediaPlayer2.pause()
                successResultCallback("pausePlayAudioRecordCallback")
                return true
            }
            "resumePlayAudioRecord" -> {
                mMediaPlayer2.resume()
                successResultCallback("resumePlayAudioRecordCallback")
                return true
            }
            "startPlayVideoRecord" -> {
                startPlayVideoRecord(data)
                return true
            }
            "stopPlayVideoRecord" -> {
                stopPlayVideoRecord(data)
                return true
            }
            "replayVideoRecord" -> {
                replayVideoRecord(data)
                return true
            }
            "pausePlayVideoRecord" -> {
                mVideoPlayer.pause()
                successResultCallback("pausePlayVideoRecordCallback")
                return true
            }
            "resumePlayVideoRecord" -> {
                mVideoPlayer.resume()
                successResultCallback("resumePlayVideoRecordCallback")
                return true
            }
            "playMP3Array" -> {
                handlePlayMp3Array(data)
                return true
            }
            "stopPlayMP3Array" -> {
                // Disposing the chain stops any download or merge still in progress, and the
                // player is stopped as well.
                mPlayMp3ArrayDisposable?.dispose()
                mMusicPlayer.stop()
                successResultCallback("stopPlayMP3ArrayCallback")
                return true
            }
            "uploadAudioRecord" -> {
                uploadAudioRecord(data)
                return true
            }
            "uploadVideo" -> {
                uploadVideo(data)
                return true
            }
            "startPlayMIDI" -> {
                playMIDI(data)
                return true
            }
            "stopPlayMIDI" -> {
                // There is no return here; control reaches the final return true.
                mMediaPlayer.stop()
                successResultCallback("stopPlayMIDICallback")
            }
            "pausePlayMIDI" -> {
                mMediaPlayer.pause()
                successResultCallback("pausePlayMIDICallback")
                return true
            }
            "resumePlayMIDI" -> {
                mMediaPlayer.resume()
                successResultCallback("resumePlayMIDICallback")
                return true
            }
            "setMIDIPlayerSpeed" -> {
            }
            "playMIDINote" -> {

                val note = data.actionPramas["note"]?.toInt()
                // Duration arrives in seconds and becomes milliseconds, so 0.5 gives 500. velocity
                // defaults to 0.
                val duration = data.actionPramas["duration"]?.let { (it.toFloat() * 1000).toLong() }
                val velocity = data.actionPramas["velocity"]?.toIntOrNull() ?: 0

                //兼容模式改变时重建播放器
                val compatMidi = data.actionPramas["useCompatMode"]?.toIntOrNull() ?: 0
                // The player is rebuilt only when useCompatMode disagrees with the current
                // forceMp3 flag, so alternating the mode rebuilds it each time.
                if (mMidiPlayer.forceMp3 != (compatMidi == 1)) {
                    mMidiPlayer = MidiPlayerCompat(activity, compatMidi == 1)
                }

                if (note == null || duration == null) {
                    failResultCallback("playMIDINoteCallback")
                } else {
                    mMidiPlayer.play(note, duration, velocity)
                    successResultCallback("playMIDINoteCallback")
                }
                return true
            }
            "appNewVersionDownload" -> {
                checkAndDownloadNewVersion()
                return true
            }
            else -> return false
        }
        return true
    }

    /**
     * Stops an active recording and releases the MIDI note player.
     */
    override fun onDestroy() {
        recorder?.run {
            if (isRecording) {
                stopRecord()
            }
        }
        mMidiPlayer.destroy()
    }

    /**
     * Appends the file path and size when a file is given. Levels at or above LEVEL_ERROR go to
     * the error log, the rest to debug.
     */
    private fun stat(data: StatReportData, videoFile: File? = null) {
        val msg = if (videoFile == null) "$data" else "$data;[file]=${videoFile.path};[size]=${videoFile.length()}"
        if (data.level >= StatConstants.LEVEL_ERROR) LogUtil.error(msg) else LogUtil.debug(msg)
    }

    /**
     * Both outcomes are ignored; the two methods have empty bodies.
     */
    class NewVersionCallback : ICommonCallback<NewVersionInfo> {
        override fun success(data: NewVersionInfo?) {
        }

        override fun failed(code: Int, errMsg: String) {
        }
    }

    /**
     * Reports uploadVideoFinishedCallback through baseHandler and records a stat entry whose
     * duration runs from this callback's creation to success.
     */
    inner class VideoUploadCallback<T>(
        private val uuid: String,
        private val videoFile: File,
        private val baseHandler: IH5MessageHandler
    ) : BaseFileUploadCallback<T>(uuid) {
        private val time = System.currentTimeMillis()
        override fun onSuccess(data: T) {
            LogUtil.log("Upload file success. [uuid]=${uuid}")
            if (data is UploadParams) {
                val map = mutableMapOf<String, Any>()
                val resultString = data.result ?: ""
                // result is parsed as JSON. If it has no url, an error stat with the serialized
                // params is logged, yet success is still reported with data.url and coverUrl.
                val resultJson = JSONObject(resultString)
                map["url"] = data.url ?: ""
                map["coverUrl"] = data.coverUrl ?: ""
                val urlString = resultJson.optString("url") ?: ""
                if (urlString.isEmpty()) {
                    val jsonStr = GsonUtils.toJson(data)
                    stat(
                        StatReportData.newBuilder().apply {
                            clsCode = StatConstants.CODE_QQ_MUSIC_UPLOAD_ERROR
                            identifier = StatConstants.IDENT_UPLOAD_FILE
                            level = StatConstants.LEVEL_ERROR
                            msg = "[uuid]=${uuid};[result]=$jsonStr"
                        }.build()
                    )
                }

                baseHandler.successResultCallback(
                    "uploadVideoFinishedCallback",
                    map
                )
                stat(StatReportData.newBuilder().apply {
                    clsCode = StatConstants.CODE_QQ_MUSIC_UPLOAD_MP4_FILE
                    identifier = StatConstants.IDENT_UPLOAD_MP4
                    level = StatConstants.LEVEL_DEBUG
                    duration = System.currentTimeMillis() - time
                }.build(), videoFile = videoFile)
            } else {
                // A result of any other type fails with code 0.
                baseHandler.failResultCallback("uploadVideoFinishedCallback", 0, "Can not get upload params.")
            }
        }

        /**
         * Reports the failure with the server code and message, and logs an error stat carrying
         * the same code.
         */
        override fun onError(code: Int, errmsg: String) {
            LogUtil.log("Upload file failed. [uuid]=${uuid} [errcode]=${code} [errmsg]=${errmsg}")
            baseHandler.failResultCallback(
                "uploadVideoFinishedCallback",
                -1,
                "Upload file failed. [code]=${code} [errmsg]=${errmsg}"
            )
            stat(StatReportData.newBuilder().apply {
                clsCode = StatConstants.CODE_QQ_MUSIC_VIDEO_ERROR
                identifier = StatConstants.IDENT_VIDEO_ERROR_LOCAL
                level = StatConstants.LEVEL_ERROR
                errorCode = code
                msg = "uuid=${uuid};errmsg=${errmsg}"
            }.build())
        }

    }

    //上传的录音文件
    inner class PianoUploadCallback(private val mergeFile: File, private val baseHandler: IH5MessageHandler) :
        BaseFileUploadCallback<UploadParams>(UUID.randomUUID().toString()) {
        /**
         * Progress at the last report. It is reset to 0 when the upload ends, so a reused callback
         * starts over.
         */
        private var lastUploadProgress = 0f

        override fun onSuccess(data: UploadParams) {
            lastUploadProgress = 0f
            val map = mutableMapOf<String, Any>()
            map["url"] = data.url ?: ""
            // duration is the value of getMediaDuringSecond divided by 1000.
            map["duration"] = MediaUtils.getMediaDuringSecond(mergeFile.path) / 1000f
            baseHandler.successResultCallback("uploadPianoAudioRecordCallback", map)
        }

        override fun onError(code: Int, errmsg: String) {
            lastUploadProgress = 0f
            val map = mutableMapOf<String, Any>()
            // Upload failures carry FailType.HttpFailed together with the server code and message.
            map["type"] = FailType.HttpFailed.type
            baseHandler.failResultCallback("uploadPianoAudioRecordCallback", code, errmsg, map)
        }

        override fun onProgress(current: Long, total: Long) {
            val progress = current.toFloat() / total.toFloat()
            // Throttles progress: a report is sent only after a rise of at least 0.1 since the
            // last one, or on reaching 1. After 0.3, a 0.35 is skipped and a 0.41 is sent.
            if (progress >= 1 || (progress - lastUploadProgress) >= 0.1) {
                lastUploadProgress = progress
                val map = mutableMapOf<String, Any>()
                map["readedBytes"] = current
                map["totalBytes"] = total
                map["progress"] = progress
                baseHandler.successResultCallback("uploadPianoAudioRecordProgressCallback", map)
            }
        }
    }


    /**
     * Timed stop posted by startAudioRecord. It reports stopAudioRecordCallback with
     * STOP_TYPE_SCHEDULE, while a manual stop uses STOP_TYPE_MANUAL. It is initialized after init
     * but before any action can post it.
     */
    private val mStopRecordRunnable = Runnable {
        recorder?.stopRecord()
        val map = mutableMapOf<String, Any>()
        map.put("stopType", GeneralH5MessageHandler.STOP_TYPE_SCHEDULE)
        this@MusicH5MessageHandler.successResultCallback("stopAudioRecordCallback", map)
    }
}
