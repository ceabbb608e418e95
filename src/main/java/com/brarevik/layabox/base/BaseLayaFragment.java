/*
 * Base for fragments that host the Laya engine: it builds JSON commands and sends them through
 * Call.callLaya, forwards audio control to the bound activity's player, and routes finish, pop and
 * back presses into callExitPage. That exit callback takes effect once per Laya container, because
 * the flag set on the first call is cleared only in initLaya. Parser and AI-help getters return
 * null unless a subclass overrides them.
 */
package com.brarevik.layabox.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.brarevik.layabox.audio.AudioPlayer;
import com.brarevik.layabox.audio.AudioPlayerEmptyImpl;
import com.brarevik.layabox.command.receive.communication.ICommunicationParser;
import com.brarevik.layabox.command.receive.mate.IMateParser;
import com.brarevik.layabox.command.receive.record.IRecordParser;
import com.brarevik.layabox.command.sender.Call;
import com.brarevik.layabox.common.aop.Log;
import com.brarevik.layabox.enums.NativeCourseStateEnum;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.ui.laya2.ILayaVase;
import com.brarevik.layabox.ui.laya2.LayaManagerFragment;
import com.brarevik.layabox.ui.laya2.OnAiHelpListener;
import com.brarevik.layabox.ui.view.LayaBoxWrapper;
import com.brarevik.rx.rxbus.RxBus;

import org.json.JSONObject;

public abstract class BaseLayaFragment extends LayaManagerFragment {

    /**
     * Starts as PREPARED; it is public, so other code can read or change it directly.
     */
    public NativeCourseStateEnum mNativeStateEnum = NativeCourseStateEnum.PREPARED;

    /**
     * Set by the first callExitPage and cleared by initLaya; blocks repeated exit callbacks in
     * between.
     */
    private boolean mHasCallExitPage;

    @Override
    @Log
    public void callExitPage() {
        LoggerWriter.i("退出回调.callExitPage()！" + mHasCallExitPage);
        // A back press followed by pop or finish would otherwise trigger the exit callback twice;
        // only the first reaches super.
        if (!mHasCallExitPage) {
            mHasCallExitPage = true;
            super.callExitPage();
        }
    }

    public void callLaya(JsonObject jsonObject) {
        Call.callLaya(jsonObject);
    }

    public void callLaya(JSONObject jsonObject) {
        // The org.json variant is sent as its string form, while the Gson variant is passed to
        // Call.callLaya as an object.
        Call.callLaya(jsonObject.toString());
    }

    public AudioPlayer getAudioPlayer() {
        // Falls back to an empty player so audio methods need no null check when no activity is
        // bound.
        if (getBindingActivity() != null) {
            return getBindingActivity().getMediaPlay();
        }
        return new AudioPlayerEmptyImpl();
    }

    @Log
    public void flashPage() {
        getAudioPlayer().allStop();
        // Audio is stopped before Laya receives {"cmd":"reset"}, so no sound keeps playing across
        // the reset.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "reset");
        callLaya(jsonObject);
    }

    @Override
    public void finish() {
        callExitPage();
    }

    @Override
    public void initLaya(ILayaVase layaVase) {
        // A new Laya container allows the exit callback to run again.
        mHasCallExitPage = false;
        super.initLaya(layaVase);
    }

    @Override
    public boolean isDownloadVideoUrl() {
        return false;
    }

    @Log
    public void jumpToPage(int level, int subj) {
        LoggerWriter.i("jumpToPage: evel:" + level + " subj:" + subj);
        // For level 2 and subj 5 this sends {"action":"jumpToPage","args":{"level":2,"subj":5}}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "jumpToPage");
        JsonObject argsJs = new JsonObject();
        argsJs.addProperty("level", level);
        argsJs.addProperty("subj", subj);
        jsonObject.add("args", argsJs);
        callLaya(jsonObject);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onBackPressedSupport() {
        callExitPage();
        // Back is always consumed here, even when callExitPage ignores a repeated request.
        return true;
    }

    @Override
    public void onCanExit() {
        // The hide event is posted before the superclass handles the exit.
        LayaBoxWrapper.sendHideEvent();
        super.onCanExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isLayaEnable();
    }

    @Override
    public void onResume() {
        super.onResume();
        isLayaEnable();
    }

    /**
     * 向laya发送录音回放指令，timeOffset小于0时不传
     */
    @Log(tag = "H5")
    public void playbackRecordLaya(String type, long timeOffset) {
        // For type "play" and timeOffset 1500 the command is
        // {"cmd":"sendPlaybackDataToLaya","args":{"type":"playbackRecord","action":"play","timeOffset":1500}};
        // with -1 the timeOffset key is left out.
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd", "sendPlaybackDataToLaya");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "playbackRecord");
        jsonObject.addProperty("action", type);
        if (timeOffset >= 0) {
            jsonObject.addProperty("timeOffset", timeOffset);
        }
        cmd.add("args", jsonObject);
        callLaya(cmd);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Log
    public void pauseAudio() {
        getAudioPlayer().pauseMusic();
    }

    @Override
    public void pop() {
        callExitPage();
    }

    @Log
    public void releaseAudio() {
        getAudioPlayer().destroy();
    }

    public void setPausePlay(boolean isEnablePausePlay) {
        isLayaEnable();
    }

    @Log
    public void startAudio() {
        getAudioPlayer().startMusic();
    }

    /**
     * Default of null means no communication parsers; subclasses override to supply them, as with
     * the other getters below.
     */
    @Override
    public ICommunicationParser[] getCommunicationParsers() {
        return null;
    }

    @Override
    public IMateParser[] getMateParsers() {
        return null;
    }

    @Override
    public OnAiHelpListener getOnAiHelpListener() {
        return null;
    }

    @Override
    public IRecordParser[] getRecordParsers() {
        return null;
    }
}
