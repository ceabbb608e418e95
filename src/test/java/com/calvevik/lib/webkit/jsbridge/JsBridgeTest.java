package com.calvevik.lib.webkit.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.LocalStorage;
import com.calvevik.aicourse.sdk.web.scheme.GetTokenSchemeAction;
import com.calvevik.lib.webkit.XDTWebView;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The XDT page bridge — page calls reach the registered scheme action and its answer goes back to the page's callback; native calls wait for the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {
    private XDTWebView web;
    private XDTWebView.XDTWebViewClientImpl client;

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        LocalStorage.init(app); // the key-value store the SDK's user state lives in
        web = new XDTWebView(app);
        client = web.new XDTWebViewClientImpl();
    }

    /**
     * Null until the view has loaded anything.
     */
    private String lastJs() {
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** The message native handed to _handleMessageFromNative('...'), as the page's JS would read it. */
    private JSONObject lastMessage() throws Exception {
        String js = lastJs();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(js, js.startsWith(prefix) && js.endsWith("');"));
        // Dropping the prefix and the trailing three characters "');" leaves the quoted literal;
        // undoing its escapes turns, for example, it\'s into it's.
        String literal = js.substring(prefix.length(), js.length() - 3);
        return new JSONObject(literal.replace("\\'", "'").replace("\\\\", "\\"));
    }

    private boolean pageSends(String queueJson) throws Exception {
        // The queue is URL-encoded into the path the way the page sends it.
        return client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queueJson, "UTF-8"));
    }

    @Test
    public void pageCallReachesTheSchemeActionAndItsAnswerReturnsToTheCallback() throws Exception {
        web.registerSchemeAction(new GetTokenSchemeAction());
        client.onPageFinished(web, "https://web.example/course");
        assertTrue(lastJs().contains("window.WebViewJavascriptBridge={"));

        // true means the client consumed the URL instead of letting the view load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", lastJs());

        // The handler name getToken is routed to the registered GetTokenSchemeAction.
        assertTrue(pageSends("[{\"handlerName\":\"getToken\",\"data\":\"{'a':1}\",\"callbackId\":\"cb_1_7\"}]"));
        JSONObject answer = lastMessage();
        assertEquals("cb_1_7", answer.getString("responseId"));
        // In this setup the answer carries an empty accessToken, inside responseData as a JSON
        // string.
        assertEquals("", new JSONObject(answer.getString("responseData")).getString("accessToken"));
    }

    @Test
    public void nativeCallsWaitForThePageAndTheirAnswersReachTheRightCallback() throws Exception {
        List<String> answers = new ArrayList<>();
        // Called before any page has finished, so nothing is loaded yet.
        web.callSchemeAction("viewWillAppear", "it's \"here\"", answers::add);
        assertNull(lastJs());

        // Finishing the page sends the held call, so the last JS is that call rather than the
        // injected script.
        client.onPageFinished(web, "https://web.example/course");
        JSONObject call = lastMessage();
        assertEquals("viewWillAppear", call.getString("handlerName"));
        // The apostrophe and quotes survive the escaping round trip unchanged.
        assertEquals("it's \"here\"", call.getString("data"));

        // A response with an unknown id is skipped and the matching one reaches the callback.
        pageSends("[{\"responseId\":\"nope\",\"responseData\":\"x\"},{\"responseId\":\""
                + call.getString("callbackId") + "\",\"responseData\":\"done\"}]");
        // A second response with the same id is not delivered; each callback is used once.
        pageSends("[{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"again\"}]");
        assertEquals(List.of("done"), answers);
    }

    @Test
    public void unknownHandlersBadQueuesAndOtherUrlsAreLeftAlone() throws Exception {
        client.onPageFinished(web, "https://web.example/course");
        String injected = lastJs();
        // An unknown handler and an unparsable queue are both consumed, yet nothing new is loaded.
        assertTrue(pageSends("[{\"handlerName\":\"noSuch\",\"callbackId\":\"cb_2\"}]"));
        assertTrue(pageSends("not json"));
        assertEquals(injected, lastJs());
        // An ordinary https link returns false, so the view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://web.example/next"));
    }
}
