/*
 * Checks that MessageDispatcher routes parsed bridge messages by action name and replies to the
 * page. setUp builds a bare activity whose content is a media layer, plus a CommonWebInterface
 * stub that records every reply in toPage, and hands both to the dispatcher. send parses the JSON,
 * dispatches it and drains the main looper so that replies posted there arrive before any
 * assertion. answer then requires exactly one reply and removes it, so each step of a test starts
 * from an empty list.
 */
package com.i61.aicourse.message.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import com.i61.ailesson.start.AppFixture;
import androidx.appcompat.app.AppCompatActivity;
import com.i61.aicourse.R;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.H5Message;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** H5 bridge messages of the lesson page are routed by name to the general or the music handler, which answer the page. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest extends AppFixture {
    /**
     * Replies the dispatcher sends to the page, in arrival order; answer consumes them one at a
     * time.
     */
    private final List<NativeMessage> toPage = new ArrayList<>();
    private MessageDispatcher dispatcher;

    @Before
    public void setUp() {
        AppCompatActivity activity = open(AppCompatActivity.class);
        FrameLayout media = new FrameLayout(activity); // the lesson page's media layer, which the handlers play into
        // The handlers can only find this view under R.id.layer_media if the id is set before the
        // view becomes the content.
        media.setId(R.id.layer_media);
        activity.setContentView(media);
        // The stub ignores incoming page messages, so the only path into the handlers is the
        // dispatcher call in send.
        CommonWebInterface page = new CommonWebInterface(activity, null) {
            @Override public void onReceiveH5Message(H5Message message) { }
            @Override public void nativeToH5(NativeMessage message) { toPage.add(message); }
        };
        dispatcher = new MessageDispatcher(activity, page);
    }

    /** The page's message, as the bridge parses it from the page's JSON. */
    private boolean send(String json) {
        boolean handled = dispatcher.processH5Message(H5Message.parse(json));
        // Replies may be posted to the main thread rather than sent inline, and idling runs them
        // before the caller inspects toPage.
        ShadowLooper.idleMainLooper();
        return handled;
    }

    private NativeMessage answer(String actionName) {
        // Exactly one reply is expected, so a duplicate or stray answer fails here rather than
        // leaking into the next step.
        assertEquals(1, toPage.size());
        NativeMessage m = toPage.remove(0);
        assertEquals(actionName, m.actionName);
        return m;
    }

    @Test
    public void generalActionIsAnsweredByTheGeneralHandler() {
        assertTrue(send("{\"actionName\":\"gCheckDeviceAuthorizationStatus\",\"actionPramas\":{\"type\":1}}"));
        assertEquals(0, answer("gCheckDeviceAuthorizationStatusCallback").actionPramas.get("state"));

        // Type 1 is answered with state 0, while type 7 gets state 1 with code -1 and the message
        // checked below.
        assertTrue(send("{\"actionName\":\"gCheckDeviceAuthorizationStatus\",\"actionPramas\":{\"type\":7}}"));
        NativeMessage refused = answer("gCheckDeviceAuthorizationStatusCallback");
        assertEquals(1, refused.actionPramas.get("state"));
        assertEquals(-1, refused.actionPramas.get("code"));
        assertEquals("UnHandle Permission Requesst", refused.actionPramas.get("msg"));
    }

    @Test
    public void musicActionIsAnsweredByTheMusicHandler() {
        assertTrue(send("{\"actionName\":\"openPianoRealkeys\"}"));
        assertEquals(0, answer("openPianoRealkeysCallback").actionPramas.get("state"));

        // An audioId that climbs out of its folder with ../ segments must be refused with state 1
        // rather than played.
        assertTrue(send("{\"actionName\":\"playAudioRecord\",\"actionPramas\":{\"audioId\":\"../../shared_prefs/x\"}}"));
        NativeMessage refused = answer("playAudioRecordCallback");
        assertEquals(1, refused.actionPramas.get("state"));
        assertEquals("Invalid audioId", refused.actionPramas.get("msg"));
    }

    @Test
    public void unknownOrNamelessMessagesAreLeftToThePageActivity() {
        // A false result means the dispatcher did not take the message, which leaves it to the
        // page activity; getUserInfo is one of those.
        assertFalse(send("{\"actionName\":\"noSuchAction\",\"actionPramas\":{\"x\":1}}"));
        assertFalse(send("{\"actionPramas\":{\"type\":1}}"));
        assertFalse(send("{\"actionName\":\"getUserInfo\"}"));
        // None of the three refused messages may produce a reply.
        assertTrue(toPage.isEmpty());
    }
}
