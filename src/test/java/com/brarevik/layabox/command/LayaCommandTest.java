/*
 * Feeds JSON command strings to the record, mate and notice dispatchers and records what their
 * parsers receive. It then checks what native code sends back to the Laya runtime. Each test
 * appends to seen through its parser callbacks and compares the whole list at the end, so both
 * which commands pass and their order are checked. ExportJavaFunction's recorded calls are reset
 * around each test, and the JS bridge is switched off afterwards, so no state carries into the
 * next test.
 */
package com.brarevik.layabox.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;
import com.brarevik.layabox.command.bean.RecordConfigBean;
import com.brarevik.layabox.command.receive.communication.NoticeNativeParserDispatcher;
import com.brarevik.layabox.command.receive.mate.MataParserDispatcher;
import com.brarevik.layabox.command.receive.record.PlaybackModeParser;
import com.brarevik.layabox.command.receive.record.RecordParserDispatcher;
import com.brarevik.layabox.command.sender.RecordCourseCmdGroup;
import com.brarevik.layabox.js.JSInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The Laya runtime's commands are decoded and handed to the right callbacks; malformed and unknown ones are dropped; native commands reach the runtime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayaCommandTest {
    /**
     * Filled by parser callbacks in arrival order and compared whole at the end of each test.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() {
        ExportJavaFunction.reset();
    }

    @After
    public void tearDown() {
        JSInterface.setCallJSEnable(false);
        ExportJavaFunction.reset();
    }

    @Test
    public void recordCommandsReachTheirCallbacksAndMalformedOrUnknownOnesAreDropped() {
        RecordParserDispatcher dispatcher = new RecordParserDispatcher();
        // Throws on action boom. The expected list still holds the later wrong answer, so the
        // dispatcher keeps handling commands after a parser throws.
        dispatcher.addParser((type, action, data) -> { if ("boom".equals(action)) throw new IllegalStateException(); });
        dispatcher.addParser(new PlaybackModeParser(new PlaybackModeParser.PlaybackModeParserListenerImpl() {
            @Override public void onRecordReady(int level, int subj) { seen.add("ready " + level + "/" + subj); }
            @Override public void onFeedbackAnswer(boolean isCorrect) { seen.add("answer " + isCorrect); }
            @Override public void onGetTotalClick(int all, int level) { seen.add("clicks " + all + "/" + level); }
            @Override public void onInsertPlayRecordCmd(RecordConfigBean.ArgsDataBean d) { seen.add("insert " + d.getInsertCmd() + " " + d.isOnLargeStage()); }
            @Override public void nextPage() { seen.add("next"); }
        }));
        // Of these fifteen inputs only six reach a callback. An unknown action, another type, a
        // missing action, null or absent args, broken JSON, an empty string and null are all
        // dropped without failing the test.
        for (String cmd : new String[] {
                "{\"args\":{\"type\":\"playRecord\",\"action\":\"ready\",\"level\":2,\"subj\":3}}",
                "{\"args\":{\"type\":\"playRecord\",\"action\":\"right\"}}",
                "{\"args\":{\"type\":\"playRecord\",\"action\":\"boom\"}}",
                "{\"args\":{\"type\":\"playRecord\",\"action\":\"wrong\"}}",
                "{\"args\":{\"type\":\"playRecord\",\"action\":\"clickCount\",\"clickCount\":9,\"levelClickCount\":4}}",
                "{\"args\":{\"type\":\"playRecord\",\"action\":\"insertPlayRecordCmd\",\"data\":{\"insertCmd\":\"swap\",\"onLargeStage\":true}}}",
                "{\"args\":{\"type\":\"playRecord\",\"action\":\"dance\"}}",
                "{\"args\":{\"type\":\"liveRecord\",\"action\":\"next\"}}",
                "{\"args\":{\"type\":\"playRecord\"}}", "{\"args\":null}", "{\"cmd\":\"next\"}", "{oops", "", null,
                "{\"args\":{\"type\":\"playRecord\",\"action\":\"next\"}}"}) {
            dispatcher.parse(cmd);
        }
        // right and wrong map to onFeedbackAnswer(true) and onFeedbackAnswer(false). clickCount
        // and levelClickCount map to onGetTotalClick(9, 4).
        assertEquals(List.of("ready 2/3", "answer true", "answer false", "clicks 9/4", "insert swap true", "next"), seen);
    }

    @Test
    public void mateAndNoticeMessagesAreDecodedInBothForms() {
        MataParserDispatcher mate = new MataParserDispatcher();
        // Records the minor type, the main type and the data object as JSON text, or null when
        // data is absent.
        mate.addParser((minor, args, none) -> seen.add("mate " + minor + " " + args.getMainType() + " " + args.getData()));
        mate.parse("{\"action\":\"mate\",\"args\":{\"mainType\":1,\"minorType\":\"getStudentLiveScreenshots\",\"data\":{\"uid\":5}}}");
        // A bare object with mainType and minorType at top level is accepted as well as the
        // wrapped action-plus-args form.
        mate.parse("{\"mainType\":2,\"minorType\":\"clearRes\"}");
        // Neither a command without minorType nor a JSON array reaches the parser, per the
        // expected list.
        mate.parse("{\"action\":\"mate\",\"args\":{\"mainType\":1}}");
        mate.parse("[1,2]");

        NoticeNativeParserDispatcher notice = new NoticeNativeParserDispatcher();
        notice.addParser((type, act, args) -> seen.add("notice " + type + " " + act));
        notice.parse("{\"action\":\"noticeNative\",\"args\":{\"type\":\"techVideo\",\"act\":\"play\"}}");
        // type and act are read either straight from args or from args.data.
        notice.parse("{\"action\":\"noticeNative\",\"args\":{\"data\":{\"type\":\"video\",\"act\":\"end\"}}}");
        // A missing type, and below it missing args, are dropped.
        notice.parse("{\"action\":\"noticeNative\",\"args\":{\"data\":{\"act\":\"end\"}}}");
        notice.parse("{\"action\":\"noticeNative\"}");

        assertEquals(List.of("mate getStudentLiveScreenshots 1 {\"uid\":5}", "mate clearRes 2 null",
                "notice techVideo play", "notice video end"), seen);
    }

    @Test
    public void nativeCommandsReachTheRuntimeOnlyWhenItCanTakeThem() {
        JsonObject page = JsonParser.parseString("{\"page\":3}").getAsJsonObject();
        // Wraps the page as playRecord/sendData data under the sendRecordDataToLaya cmd and sends
        // it through ExportJavaFunction, as the first assertion shows.
        RecordCourseCmdGroup.sendData(page);
        JSInterface.nativeCallJSB64("{\"action\":\"pause\"}");
        // Runs the work posted to the main thread so both sends have finished before the
        // assertions.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("callLaya {\"cmd\":\"sendRecordDataToLaya\",\"args\":{\"type\":\"playRecord\",\"action\":\"sendData\",\"data\":{\"page\":3}}}"),
                ExportJavaFunction.callbacks);
        // While JS calls are disabled, nativeCallJSB64 passes no script to ConchJNI.
        assertTrue("sent while the game could not take it", ConchJNI.scripts.isEmpty());

        JSInterface.setCallJSEnable(true);
        JSInterface.nativeCallJSB64("{\"action\":\"pause\"}");
        ShadowLooper.idleMainLooper();
        String script = ConchJNI.scripts.get(0);
        // The script carries the command Base64-encoded between single quotes. Decoding that span
        // must give back the original JSON.
        String b64 = script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\''));
        assertEquals("{\"action\":\"pause\"}", new String(Base64.decode(b64, Base64.DEFAULT), StandardCharsets.UTF_8));
    }
}
