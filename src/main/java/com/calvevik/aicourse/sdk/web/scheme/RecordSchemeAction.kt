/*
 * Handles the page's recording bridge calls. startRecord2 configures the shared IdealRecorder
 * singleton and starts capturing to a new MP3 file, stopRecord2 stops it, playAudio2 plays the
 * last saved file and stopAudio2 stops playback. The recorder reports back through a
 * StatusListener after the bridge call has returned, so the bridge callback is kept in a field.
 * The save result goes out through whichever callback the latest call stored. The names in
 * schemeNameList must match the when branches.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import android.media.AudioFormat
import android.media.MediaRecorder
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK
import com.calvevik.aicourse.sdk.recorder.IdealRecorder
import com.calvevik.aicourse.sdk.recorder.StatusListener
import com.calvevik.aicourse.sdk.utils.FileManager
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.MediaPlayerHelper
import com.calvevik.aicourse.sdk.web.CommonWebView
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

class RecordSchemeAction(private val webView:CommonWebView) : IXDTSchemeAction { //录音

    /**
     * Overwritten by every scheme call and read later by the listener, so a save result is
     * answered through the most recently stored callback; stopRecord2 stores its callback but
     * never replies directly.
     */
    private var callBack: OnBridgeCallback? = null
    /**
     * Set only in onFileSaveSuccess, so playAudio2 needs a saved recording first; each new save
     * replaces it.
     */
    private var voicePath:String?=null
    private val recorder = IdealRecorder.getInstance()

    /**
     * Uses the SDK's application context rather than the caller's context, and runs for every
     * instance created.
     */
    init {
        IdealRecorder.getInstance().apply {
            init(XDTAiCourseSDK.instance.applicationContext)
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        this.callBack = callBack
        when(schemeName){
            "startRecord2"->{
                startRecord()
            }
            "stopRecord2"->{
               stopRecord()
            }
            "playAudio2" -> {
                playRecord()
            }
            "stopAudio2" -> {
                MediaPlayerHelper.stop()
                // Replies with boolean true, while the save listener below sends success as the
                // string "true" or "false".
                val mapResult = HashMap<String, Any?>()
                mapResult["success"] = true
                callBack?.onCallBack(JSON.toJSONString(mapResult))
            }
        }
    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf(
            "startRecord2",
            "stopRecord2",
            "playAudio2",
            "stopAudio2"
        )
    }

    private fun playRecord(){
        // A null or empty path skips playback but still replies success; when playback ends the
        // page is told through onAudioEnd.
        voicePath?.let {
            if(it.isNotEmpty()){
                MediaPlayerHelper.play(it) {
                    webView.callSchemeAction("onAudioEnd", "", null)
                }
            }
        }
        val mapResult = HashMap<String, Any?>()
        mapResult["success"] = true
        callBack?.onCallBack(JSON.toJSONString(mapResult))
    }

    private fun stopRecord(){
        recorder.apply {
            // Stop failures are only logged, and no reply is sent.
            try {
                stop()
            }catch (e:Exception){
                LogUtil.info("RecordSchemeAction stopRecord exception, ${e.message}")
            }
        }
    }

    private fun startRecord(){
        //文件
        val fileName= "${System.currentTimeMillis()}.mp3"
        // A millisecond timestamp gives each recording its own file name; the path is null if
        // getInternalFile returns null.
        var filePath:String?=FileManager.instance.getInternalFile("ai_course/record",fileName,false)?.absolutePath
        // Captures 48 kHz mono 16-bit PCM from the microphone and encodes it to MP3.
        val config = IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).apply {
            setOutputType(IdealRecorder.RecordConfig.OUTPUT_MP3)
        }
        // 10000*10 = 100000 ms, so a recording is capped at 100 seconds.
        recorder.setRecordConfig(config)
            .setMaxRecordTime((10000*10).toLong()) // 最大录制时长,毫秒为单位
            .setVolumeInterval(200) // 计算音量大小的间隔频率：200毫秒
        recorder.setRecordFilePath(filePath)
        recorder.setStatusListener(object :StatusListener() {
            override fun onStartRecording() {
                super.onStartRecording()
                LogUtil.info("RecordSchemeAction startRecord onStartRecording run")
            }

            override fun onStopRecording() {
                super.onStopRecording()
                LogUtil.info("RecordSchemeAction startRecord onStopRecording run")
            }

            override fun onVoiceVolume(volume: Int) {
                super.onVoiceVolume(volume)
                LogUtil.info("RecordSchemeAction startRecord onVoiceVolume run, volume=${volume}")
            }

            override fun onFileSaveSuccess(fileUri: String?) {
                super.onFileSaveSuccess(fileUri)
                // Stored even when the uri is null or empty, which makes playAudio2 skip playback.
                voicePath=fileUri
                val mapResult = HashMap<String, Any?>()
                if(!fileUri.isNullOrEmpty()){
                    mapResult["success"] = "true"
                    mapResult["url"] = fileUri
                }else{
                    mapResult["success"] = "false"
                }
                val callBackResult = JSON.toJSONString(mapResult)
                callBack?.onCallBack(callBackResult)

                LogUtil.info("RecordSchemeAction onFileSaveSuccess file=${fileUri} callBackResult=$callBackResult")
            }

            override fun onFileSaveFailed(error: String?) {
                super.onFileSaveFailed(error)
                val mapResult = HashMap<String, Any?>()
                mapResult["success"] = "false"
                val callBackResult = JSON.toJSONString(mapResult)
                callBack?.onCallBack(callBackResult)
                LogUtil.info("RecordSchemeAction startRecord onFileSaveFailed error=$error callBackResult=$callBackResult")
            }

            // Errors are only logged; the page gets no reply.
            override fun onRecordError(code: Int, errorMsg: String?) {
                super.onRecordError(code, errorMsg)
                LogUtil.info("RecordSchemeAction startRecord onRecordError errorCode=" + code + ", errorMsg=" + errorMsg)
            }
        })
        recorder.start()
    }

}
