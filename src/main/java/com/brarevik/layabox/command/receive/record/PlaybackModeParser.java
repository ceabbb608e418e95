/*
 * Routes record messages of type "playRecord" to listener callbacks, one case for each action
 * string. The payload is converted once into a RecordConfigBean.ArgsBean, and each case reads the
 * fields its callback needs. PlaybackModeParserListenerImpl provides empty callbacks, so a
 * subclass can override only the events it handles.
 */
package com.brarevik.layabox.command.receive.record;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.command.bean.RecordConfigBean;

public class PlaybackModeParser implements IRecordParser {

    /**
     * Without a listener, parse returns at once and does nothing.
     */
    private PlaybackModeParserListener mListener;

    public PlaybackModeParser(PlaybackModeParserListener listener) {
        this.mListener = listener;
    }

    @Override
    public void parse(String type, String action, JsonObject data) {
        if (mListener == null) return;
        // Converts the args JSON before the type check, so this runs for every type. data must be
        // non-null because toString is called on it.
        RecordConfigBean.ArgsBean argsInfo = GsonUtils.getGson().fromJson(data.toString(), RecordConfigBean.ArgsBean.class);
        if ("playRecord".equals(type)) {
                // Switching on a String needs a non-null action. RecordParserDispatcher returns no
                // result when action is empty. Unknown actions fall through to default and are
                // ignored.
                switch (action) {
                    case "insertPlayRecordCmd":
                        mListener.onInsertPlayRecordCmd(argsInfo.getData());
                        break;
                    case "next":
                        mListener.nextPage();
                        break;
                    case "onStage":
                        mListener.onStage();
                        break;
                    case "ready":
                        mListener.onRecordReady(argsInfo.getLevel(), argsInfo.getSubj());
                        break;
                    case "clickCount":
                        mListener.onGetTotalClick(argsInfo.getClickCount(), argsInfo.getLevelClickCount());
                        break;
                    // "wrong" and "right" share one callback, reporting false and true
                    // respectively.
                    case "wrong":
                        mListener.onFeedbackAnswer(false);
                    break;
                    case "right":
                        mListener.onFeedbackAnswer(true);
                     break;
                    case "willShowAnswerFace"://显示答案表情
                        mListener.onWillShowAnswerFace(argsInfo.getResult());
                        break;

                    case "videoTime":
                        mListener.onVideoTimeUpdate();
                        break;
                    case "unLock":
                        mListener.onUnLock();
                        break;
                    default:
                        break;
                }
        }
    }

    public interface PlaybackModeParserListener {
        public void onInsertPlayRecordCmd(RecordConfigBean.ArgsDataBean datas);

        public void onVideoTimeUpdate();

        public void onUnLock();

        public void onFeedbackAnswer(boolean isCorrect);

        public void onStage();

        public void onRecordReady(int level, int subj);

        public void onGetTotalClick(int allCount, int levelClick);

        public void nextPage();

        public void onWillShowAnswerFace(int result);
    }

    /**
     * Has an empty body for each callback, so that anonymous subclasses only override the events
     * they care about.
     */
    public static class PlaybackModeParserListenerImpl implements PlaybackModeParserListener {


        @Override
        public void onInsertPlayRecordCmd(RecordConfigBean.ArgsDataBean datas) {

        }

        @Override
        public void onVideoTimeUpdate() {

        }

        @Override
        public void onUnLock() {

        }

        @Override
        public void onFeedbackAnswer(boolean isCorrect) {

        }

        @Override
        public void onStage() {

        }

        @Override
        public void onRecordReady(int level, int subj) {

        }

        @Override
        public void onGetTotalClick(int allCount, int levelClick) {

        }

        @Override
        public void nextPage() {

        }

        @Override
        public void onWillShowAnswerFace(int result) {

        }
    }
}
