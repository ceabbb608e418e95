package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.ailesson.uploader.http.UploadModel;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.i61.base.util.SharedPreferencesUtil;
import com.liulishuo.okdownload.OkDownload;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/** Jobs 58, 99: the lesson page records the child's voice, then has it uploaded to OSS with an STS token from the gateway; the page gets its URL. */
@RunWith(RobolectricTestRunner.class)
public class H5UploadToOssTest {
    private final BackendServer backend = new BackendServer();
    private final List<NativeMessage> page = new CopyOnWriteArrayList<>();
    private String base;
    private CourseVideoActivity lesson;

    @Before
    public void setUp() throws Exception {
        try { // as AppSdkManager does once the privacy protocol is agreed to
            OkDownload.setSingletonInstance(new OkDownload.Builder(ApplicationProvider.getApplicationContext()).build());
        } catch (IllegalArgumentException alreadySetInThisProcess) { }
        System.setProperty(AppConfig.BASE_URL_PROPERTY, base = backend.start(0));
        RxRetrofitBuilder.retrofit = null;
        Class<?> oss = Class.forName("com.i61.ailesson.uploader.OssTransportManager"); // one per process: bind it to this server
        Field model = oss.getDeclaredField("mModel");
        model.setAccessible(true);
        java.lang.reflect.Method get = oss.getMethod("get");
        get.setAccessible(true);
        model.set(get.invoke(null), new UploadModel());
        logIn("13900004444");
        lesson = Robolectric.buildActivity(CourseVideoActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                CourseVideoActivity.class).putExtra("web_url", base + "/h5/lesson")).setup().get();
        // the page: messages from it go to the lesson as the web view's bridge hands them; its answers are kept
        lesson.webInterface = new CommonWebInterface(lesson, lesson) {
            @Override public void onReceiveH5Message(H5Message m) { lesson.handleH5Message(m); }
            @Override public void nativeToH5(NativeMessage m) { page.add(m); }
        };
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        HostInstrumentation.restore();
        UserInfoManager.getInstance().deleteUserInfo();
        RxRetrofitBuilder.retrofit = null;
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        backend.stop();
    }

    private void logIn(String phone) throws Exception {
        post("/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"" + phone + "\"}");
        JsonObject login = post("/pjx-uc/user/loginWithSMSCode", "{\"phone\":\"" + phone + "\",\"code\":\""
                + backend.lastSmsCode(phone) + "\"}").getAsJsonObject("data");
        UserInfoManager.getInstance().deleteUserInfo();
        UserInfoData user = new UserInfoData();
        user.setUserId(login.get("userId").getAsString());
        user.setAccessToken(login.get("userToken").getAsString());
        SharedPreferencesUtil.getInstance().putString(UserInfoManager.USER_INFO_KEY, new Gson().toJson(user));
    }

    private JsonObject post(String path, String json) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(base + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private NativeMessage answer(String action) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (NativeMessage m : page) if (action.equals(m.actionName)) return m;
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("the page got no " + action + " (got " + page.size() + " messages)");
    }

    private void send(String json) {
        lesson.webInterface.h5ToNative(json);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void voiceIsRecordedThenUploadedInPartsAndItsUrlServesIt() throws Exception {
        byte[] voice = new byte[300 * 1024]; // what the microphone hears: more than two 128 KB parts
        for (int i = 0; i < voice.length; i++) voice[i] = (byte) (i * 31);
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, voice.length - heard.get());
                if (n == 0) { SystemClock.sleep(5); return 0; } // silence until the page stops
                System.arraycopy(voice, heard.getAndAdd(n), data, offset, n);
                return n;
            }
        });
        shadowOf(lesson.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        send("{\"actionName\":\"gStartRecordAudio\",\"actionPramas\":{\"format\":0,\"milliduration\":3000}}");
        assertEquals(0, answer("gStartRecordAudioCallback").actionPramas.get("state"));
        for (int i = 0; i < 500 && heard.get() < voice.length; i++) Thread.sleep(10);
        ShadowLooper.idleMainLooper(3_000, TimeUnit.MILLISECONDS); // the page's time limit stops it
        NativeMessage stopped = answer("gStopRecordAudioCallback");
        assertEquals(1, stopped.actionPramas.get("stopType"));
        byte[] wav = Files.readAllBytes(new File((String) stopped.actionPramas.get("data")).toPath());
        assertArrayEquals(voice, Arrays.copyOfRange(wav, 44, wav.length));

        send("{\"actionName\":\"gUploadFileToOSS\",\"actionPramas\":{\"path\":\"" + stopped.actionPramas.get("data") + "\",\"type\":3}}");
        assertEquals(0, answer("gStartUploadFileToOSSCallback").actionPramas.get("state"));
        NativeMessage done = answer("gFinishUploadFileToOSSCallback");
        assertEquals(0, done.actionPramas.get("state"));
        String url = (String) done.actionPramas.get("url");
        assertTrue(url, url.startsWith(base + "/files/") && url.endsWith(".wav"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(wav, r.body().bytes());
        }
    }

    @Test
    public void missingFileOrUnknownTypeIsRefusedAtOnce() throws Exception {
        send("{\"actionName\":\"gUploadFileToOSS\",\"actionPramas\":{\"path\":\"/no/such.mp3\",\"type\":3}}");
        assertEquals(1, answer("gStartUploadFileToOSSCallback").actionPramas.get("state"));
        page.clear();
        File f = new File(lesson.getCacheDir(), "a.txt");
        Files.write(f.toPath(), new byte[] {1});
        send("{\"actionName\":\"gUploadFileToOSS\",\"actionPramas\":{\"path\":\"" + f.getPath() + "\",\"type\":4}}");
        assertEquals(1, answer("gStartUploadFileToOSSCallback").actionPramas.get("state"));
    }
}
