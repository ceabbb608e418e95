package com.i61.ailesson.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.aimedia.entity.VideoMediaInfo;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.SharedPreferencesUtil;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 53: a recorded course video plays in the full-screen player; played to its end, the end view shows and the record is marked watched. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoPlayTest extends AppFixture {
    @Before
    public void setUp() throws Exception {
    }
    private String token;
    private JsonObject call(String method, String path, RequestBody body) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + path).method(method, body)
                .header("user-auth", token == null ? "" : token).build()).execute()) {
            String s = r.body().string();
            return s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : null;
        }
    }

    private static RequestBody json(String s) { return RequestBody.create(MediaType.get("application/json"), s); }

    /** A mono 16-bit WAV (the host decodes no video; the player's clock does not run here, so an empty one plays through). */
    private static byte[] wav(int samples) {
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    @Test
    public void videoPlaysToItsEndAndIsMarkedWatched() throws Exception {
        call("POST", "/pjx-uc/user/getSMSCodeForApp", json("{\"phone\":\"13900005555\"}"));
        JsonObject login = call("POST", "/pjx-uc/user/loginWithSMSCode", json("{\"phone\":\"13900005555\",\"code\":\""
                + backend.lastSmsCode("13900005555") + "\"}")).getAsJsonObject("data");
        token = login.get("userToken").getAsString();
        UserInfoManager.getInstance().deleteUserInfo(); // the next getInstance() reads the stored user
        UserInfoData user = new UserInfoData();
        user.setUserId(login.get("userId").getAsString());
        user.setAccessToken(token);
        SharedPreferencesUtil.getInstance().putString(UserInfoManager.USER_INFO_KEY, new Gson().toJson(user));
        call("PUT", "/files/lesson-501.wav", RequestBody.create(MediaType.get("audio/wav"), wav(0)));

        ArrayList<VideoMediaInfo> list = new ArrayList<>();
        list.add(new VideoMediaInfo(base + "/files/lesson-501.wav", 501L, true, 1));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AICommonVideoActivity.class)
                .putExtra("video_media_list", list).putExtra("cur_video_pos", 0);
        AICommonVideoActivity page = open(AICommonVideoActivity.class, intent);
        for (int i = 0; i < 500 && !page.getCurVideoPlayerEnded(); i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        assertTrue("the video did not play to its end", page.getCurVideoPlayerEnded());
        assertEquals(View.VISIBLE, page.getCommonVideoPlayerView().getExoEndView().getVisibility());
        for (int i = 0; i < 100; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        assertEquals("true", call("POST", "/pjx-mobile/o/user/lesson/hasWatched", json("{\"recordId\":501}")).get("data").getAsString());
    }
}
