/*
 * Routes H5 messages from the web page to one of two handlers by action name and returns whether
 * the message was handled. Both handlers are built lazily on first use, so a page that sends only
 * media actions never constructs the general handler, and the reverse also holds. Rotation changes
 * always go to the general handler.
 */
package com.i61.aicourse.message.dispatcher

import androidx.appcompat.app.AppCompatActivity
import com.i61.aicourse.inter.CommonWebInterface
import com.i61.aicourse.message.handler.GeneralH5MessageHandler
import com.i61.aicourse.message.handler.MusicH5MessageHandler

/**
 * The activity and web interface are kept only inside the lazy initializers, which pass them to
 * whichever handler is built first.
 */
class MessageDispatcher(activity: AppCompatActivity, webInterface: CommonWebInterface) {

    /**
     * Receives the media, recording, MIDI, MP3, piano and listed miscellaneous actions from the
     * first branch of processH5Message.
     */
    private val mMusicMessageHandler by lazy {
        MusicH5MessageHandler(activity, webInterface)
    }

    /**
     * Receives the g-prefixed actions and updateVideoPlayRate from the second branch.
     */
    private val mGeneralMessageHandler by lazy {
        GeneralH5MessageHandler(activity, webInterface)
    }

    /**
     * Returns false when actionName is null or matches neither list. Otherwise it returns the
     * selected handler's own result, so a handler may still report false for an action listed
     * here. For example, "gSyncPlay" goes to the general handler and "startPlayMIDI" goes to the
     * music handler.
     */
    fun processH5Message(data: CommonWebInterface.H5Message): Boolean {
        val actionName = data.actionName
        // A null action name cannot be routed, so it is treated as unhandled and no handler is
        // created.
        actionName ?: return false
        return when (actionName) {
            // Media
            "playAudioRecord" ,
            "resumePlayAudioRecord" ,
            "pausePlayAudioRecord",
            "startAudioRecord", //开始录音
            "stopAudioRecord", //停止录音
            "startPlayMIDI" ,//开始播放MIDI
            "playMIDINote", //插入播放一个MIDI PLayer
            "pausePlayMIDI" ,//暂停MIDI
            "resumePlayMIDI" ,//恢复MIDI
            "stopPlayMIDI" , //停止MIDI
            "setMIDIPlayerSpeed",
            //音频混合
            "cleanAllAudioRecord",
            "playAllAudioRecord", //开始播放所有音频录制
            "pausePlayAllAudioRecord", //暂停播放所有音频录制
            "resumePlayAllAudioRecord" ,//恢复播放所有音频录制
            //视频编辑录制
            "startVideoRecord"  ,//开始视频录制
            "stopVideoRecord" , //停止视频录制
            "startVideoPreview" , //开始视频预览
            "stopVideoPreview" ,//停止视频预览
            "uploadVideo" ,//上传视频
            "replayVideoRecord",//重新录制视频
            //视频
            "startPlayVideoRecord" ,//开始播放视频
            "stopPlayVideoRecord" ,//结束播放视频
            "pausePlayVideoRecord" , //暂停播放视频
            "resumePlayVideoRecord",
            //MP3
            "playMP3Array", //开始播放MP3数组
            "stopPlayMP3Array",//结束播放MP3数组
            "pausePlayMP3Array" ,//暂停播放MP3数组
            "resumePlayMP3Array" ,//恢复播放MP3数组
            "applyAudioAuthority", //申请录音权限
            //钢琴
            "detectPianoKey" ,//开启钢琴检测
            "detectPianoKeyByDrnn", //深度学习
            "cancelDetectPianoKey",//停止钢琴检测
            "playPianoAudioRecord", //播放钢琴录制
            "startPianoAudioRecord", //开始钢琴录制
            "resumePlayPianoAudioRecord", //继续播放钢琴录制
            "pausePlayPianoAudioRecord", //暂停播放钢琴录制
            "stopPianoAudioRecord",  //停止钢琴录制
            "uploadPianoAudioRecord",//上传钢琴录制
            "openPianoRealkeys" , //打开钢琴实时录制
            "closePianoRealkeys",
            "uploadAudioRecord",
            "appNewVersionDownload",
            "addDeviceCurrentStatusInfoLog"->{
                // Adding a new media action needs its name added to this list as well as handled
                // inside MusicH5MessageHandler; otherwise it falls through to the else branch.
                mMusicMessageHandler.processH5Message(data)
            }

            "gSyncPause",
            "gSyncPlay",
            "gSyncStop",
            "gSyncResume",
            "gSyncSeekTo",
            "gStartRecordAudio",
            "gStartRecordVideo",
            "gStopRecordAudio",
            "gStopRecordVideo",
            "gUploadFileToOSS",
            "gOpenPlaybackVideoPreview",
            "gClosePlaybackVideoPreview",
            "gPlayAudio",
            "gPauseAudio",
            "gResumeAudio",
            "gStopAudio",
            "gSeekToAudio",
            "gPlayAudioGlobal",
            "gPauseAudioGlobal",
            "gResumeAudioGlobal",
            "gStopAudioGlobal",
            "gSeekToAudioGlobal",
            "gSyncAudioGlobal",
            "gCleanAudioRecord",
            "gCheckDeviceAuthorizationStatus",
            "gMergeAudio",
            "gOpenCameraPreview",
            "gCloseCameraPreview",
            "gUploadFileToOSSCancel",
            "updateVideoPlayRate"->{
                // Names missing from both lists never reach either handler, even if a handler
                // knows them.
                mGeneralMessageHandler.processH5Message(data)
            }



            else -> {
                // Unknown actions report false to the caller so it can handle them some other way.
                false
            }
        }
    }

    /**
     * Reading mGeneralMessageHandler here builds it if it does not exist yet, so the first
     * rotation event can construct the general handler.
     */
    fun onRotationChange(rotation:Int) {
        mGeneralMessageHandler.onRotationChange(rotation)
    }


}
