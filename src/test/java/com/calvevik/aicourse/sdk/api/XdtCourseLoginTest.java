/*
 * Tests the XDT AI-course SDK's login and course opening. The success path logs in by SMS code,
 * trades the user token for an XDT token, logs the SDK in and opens course 2001, expecting the
 * cache activity to start. The second test walks the failure codes in order. Every SDK result
 * lands in results through one listener, and setUp logs out so each test starts without a login.
 */
package com.calvevik.aicourse.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.i61.ailesson.start.AppFixture;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.calvevik.aicourse.sdk.cache.AiCourseCacheActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app hands its XDT login to the embedded AI-course SDK, which then opens a course's loading page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XdtCourseLoginTest extends AppFixture {
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    private final APIExecuteListener listener = new APIExecuteListener() {
        @Override public void onSuccess() { results.add("ok"); }
        @Override public void onFailure(int errorCode) { results.add(String.valueOf(errorCode)); }
    };

    @Before
    public void setUp() throws Exception {
        freshBackend();
        XDTAiCourseSDK.Companion.getInstance().init(ApplicationProvider.getApplicationContext(), false, null);
        // Logging out here means no login carries over from an earlier test in the same process.
        XDTAiCourseAPI.Companion.getInstance().logout(null);
        activity = open(Activity.class);
    }

    private JsonObject post(String path, String body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(base + path).post(RequestBody.create(MediaType.parse("application/json"), body));
        // Calls that need a logged-in user carry its token in the user-auth header.
        if (token != null) b.header("user-auth", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private void open(String courseId) throws InterruptedException {
        int before = results.size();
        XDTAiCourseAPI.Companion.getInstance().openAiCourse(activity, courseId, listener);
        // Waits about five seconds at most for one new result, idling the main looper so posted
        // callbacks run.
        for (int i = 0; i < 500 && results.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void userWithAnXdtTokenOpensACourse() throws Exception {
        post("/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"13800001111\"}", null);
        JsonObject login = post("/pjx-uc/user/loginWithSMSCode",
                "{\"phone\":\"13800001111\",\"code\":\"" + backend.lastSmsCode("13800001111") + "\"}", null).getAsJsonObject("data");
        // Exchanges the app's user token for the XDT token that the SDK login needs.
        String xdtToken = post("/pjx-uc/user/getXdtLoginToken", "{}", login.get("userToken").getAsString()).get("data").getAsString();

        XDTAiCourseAPI.Companion.getInstance().login(login.get("userId").getAsString(), xdtToken, listener);
        assertTrue(XDTAiCourseAPI.Companion.getInstance().checkLogin());
        open("2001");

        // One ok comes from login and one from openAiCourse.
        assertEquals("[ok, ok]", results.toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiCourseCacheActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginNeedsIdAndTokenAndCoursesNeedALoginAnIdAndAReachableHost() throws Exception {
        XDTAiCourseAPI api = XDTAiCourseAPI.Companion.getInstance();
        api.login("42", "", listener);
        assertFalse(api.checkLogin());
        open("2001");
        open("");
        api.login("42", "token-42", listener);
        open("9999");
        backend.stop();
        open("2001");
        api.logout(null);

        // In call order: blank token -10000, open without login -10002, empty course id -10001
        // while still logged out, valid login ok, unknown course 10404, stopped backend -10004.
        // logout(null) adds nothing.
        assertEquals("[-10000, -10002, -10001, ok, 10404, -10004]", results.toString());
        assertFalse(api.checkLogin());
        // None of the failed opens started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
